/*
 * Requests a page of stores with a ShowStoreRequest from the "sellerstore/queryStoreList" endpoint
 * and parses the reply as a StoreListPage. It hands only the page's list of stores to the view, or
 * passes the failure message on error.
 */
package com.brinomex.mall.store;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

/**
 * 显示店铺的列表信息
 */
public class ShowStoreListPresenter extends OkBasePresenter<ShowStoreRequest, StoreListPage> {
    private IShowStoreListView mIShowStoreListView;

    /**
     * The view is also kept as its own typed field, so results can reach the IShowStoreListView
     * callbacks that the base view lacks.
     */
    public ShowStoreListPresenter(IShowStoreListView iBaseView) {
        super(iBaseView);
        mIShowStoreListView = iBaseView;
    }

    @Override
    public Class<StoreListPage> transformationClass() {
        return StoreListPage.class;
    }

    @Override
    public OkBaseModel<ShowStoreRequest, StoreListPage> bindModel() {
        return new OkSimpleModel<>("sellerstore/queryStoreList", this);
    }

    @Override
    public void onOkSuccess(StoreListPage responseVo) {
        // Only the list is passed on; the page's other fields are not used here.
        mIShowStoreListView.getShowStoreListSuccess(responseVo.getList());
    }

    @Override
    public void onOkFailed(String msg) {
        mIShowStoreListView.getShowStoreListFailure(msg);
    }

    /**
     * 显示店铺的列表信息
     */
    public interface IShowStoreListView extends OkBaseView {
        /**
         * 获取店铺信息成功
         */
        void getShowStoreListSuccess(List<SellerStore> list);

        /**
         * 获取店铺信息失败
         */
        void getShowStoreListFailure(String error);
    }
}
