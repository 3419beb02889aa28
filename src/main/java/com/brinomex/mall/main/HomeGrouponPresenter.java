/*
 * Fetches the group-buy class list from the "featured/list" endpoint through the OkBasePresenter
 * framework and relays the outcome to an IHomeGrouponClass view. bindModel supplies the model for
 * that endpoint, and transformationClass names the type to parse. List results and failures are
 * forwarded to the view, while single-object responses are ignored.
 */
package com.brinomex.mall.main;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

public class HomeGrouponPresenter extends OkBasePresenter<String, HomeGrouponClass> {

    public IHomeGrouponClass mIHomeGrouponClass;

    public HomeGrouponPresenter(IHomeGrouponClass iHomeGrouponClass) {
        super(iHomeGrouponClass);
        // The view is kept under its narrower interface type so the callbacks can call the
        // group-buy methods without casting.
        mIHomeGrouponClass = iHomeGrouponClass;
    }

    public interface IHomeGrouponClass extends OkBaseView {
        void getGrouponClassSuccess(List<HomeGrouponClass> list);

        void getGrouponClassFailure(String msg);
    }

    @Override
    public Class<HomeGrouponClass> transformationClass() {
        return HomeGrouponClass.class;
    }

    @Override
    public OkBaseModel<String, HomeGrouponClass> bindModel() {
        return new OkSimpleModel<>("featured/list", this);
    }

    @Override
    public void onOkSuccess(HomeGrouponClass responseVo) {

    }

    @Override
    public void onOkList(String api, List<HomeGrouponClass> listData) {
        // The base handling runs first, and then the same list is passed to the view unchanged.
        super.onOkList(api, listData);
        mIHomeGrouponClass.getGrouponClassSuccess(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mIHomeGrouponClass.getGrouponClassFailure(msg);
    }
}
