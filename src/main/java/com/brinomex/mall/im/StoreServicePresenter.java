/*
 * Loads a store's online service accounts from "sellerstore/storeServiceList", with the store id
 * as the String GET argument. It hands the parsed StoreService list, or the failure message, to
 * the view.
 */
package com.brinomex.mall.im;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

/**
 * 店铺在线客服列表，GET 参数为店铺 id
 */
public class StoreServicePresenter extends OkBasePresenter<String, StoreService> {

    private IServiceListView iServiceListView;

    public StoreServicePresenter(IServiceListView iServiceListView) {
        super(iServiceListView);
        this.iServiceListView = iServiceListView;
    }

    @Override
    public OkBaseModel<String, StoreService> bindModel() {
        return new OkSimpleModel<>("sellerstore/storeServiceList", this);
    }

    @Override
    public Class<StoreService> transformationClass() {
        return StoreService.class;
    }

    /**
     * Empty, since the reply is a list.
     */
    @Override
    public void onOkSuccess(StoreService responseVo) {
    }

    @Override
    public void onOkList(String api, List<StoreService> listData) {
        // Unlike the health presenters, this override does not call super.onOkList, so the list
        // goes straight to the view.
        iServiceListView.onServiceList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iServiceListView.onServiceListFail(msg);
    }

    public interface IServiceListView extends OkBaseView {
        void onServiceList(List<StoreService> data);

        void onServiceListFail(String msg);
    }
}
