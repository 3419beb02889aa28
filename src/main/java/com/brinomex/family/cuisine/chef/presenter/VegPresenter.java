/*
 * Fetches the menu list from servicecomment/menulist, parsing items as VegListBean, and reports
 * them to an IVegPresenterView through getVegListSuccess or getVegListFailure. Single-object and
 * raw-string results are dropped.
 */
package com.brinomex.family.cuisine.chef.presenter;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.chef.bean.VegListBean;

import java.util.List;

public class VegPresenter extends OkBasePresenter<String, VegListBean> {

    private IVegPresenterView mIVegPresenterView;

    /**
     * Replaces only the view that receives the list and failure callbacks; the view handed to the
     * base class in the constructor stays as it was.
     */
    public void setIVegPresenterView(IVegPresenterView iVegPresenterView) {
        mIVegPresenterView = iVegPresenterView;
    }

    public VegPresenter(IVegPresenterView iBaseView) {
        super(iBaseView);
        mIVegPresenterView = iBaseView;
    }

    @Override
    public Class<VegListBean> transformationClass() {
        return VegListBean.class;
    }

    @Override
    public OkBaseModel<String, VegListBean> bindModel() {
        return new OkSimpleModel<>("servicecomment/menulist", this);
    }

    @Override
    public void onOkSuccess(VegListBean responseVo) {

    }

    @Override
    public void onOkList(String api, List<VegListBean> listData) {
        super.onOkList(api, listData);
        mIVegPresenterView.getVegListSuccess(listData);
    }

    @Override
    public void onOkList(String listData) {
    }

    @Override
    public void onOkFailed(String msg) {
        mIVegPresenterView.getVegListFailure(msg);
    }

    /**
     * Callback contract for screens using this presenter. It extends OkBaseView so that the same
     * object can also be passed to the base presenter.
     */
    public interface IVegPresenterView extends OkBaseView{
        void getVegListSuccess(List<VegListBean> listData);
        void getVegListFailure(String msg);
    }
}
