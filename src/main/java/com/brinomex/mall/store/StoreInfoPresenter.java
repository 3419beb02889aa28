/*
 * Fetches one store's details from the "sellerstore/queryStore" endpoint, with a String request
 * and a SellerStore response, and passes the outcome to an IStoreInfoView. bindModel supplies the
 * model and transformationClass names the type to parse. The success and failure hooks forward to
 * the view's two callbacks.
 */
package com.brinomex.mall.store;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 获取店铺信息
 */

public class StoreInfoPresenter extends OkBasePresenter<String, SellerStore> {

    /**
     * Kept as the narrower interface type so its callbacks can be called without a cast.
     */
    private IStoreInfoView mIStoreInfoView;

    public StoreInfoPresenter(IStoreInfoView iStoreInfoView) {
        super(iStoreInfoView);
        mIStoreInfoView = iStoreInfoView;
    }

    @Override
    public Class<SellerStore> transformationClass() {
        return SellerStore.class;
    }

    @Override
    public OkBaseModel<String, SellerStore> bindModel() {
        return new OkSimpleModel<>("sellerstore/queryStore", this);
    }

    @Override
    public void onOkSuccess(SellerStore responseVo) {
        mIStoreInfoView.getStoreInfoSuccess(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        mIStoreInfoView.getStoreInfoFailure(msg);
    }


    public interface IStoreInfoView extends OkBaseView {
        void getStoreInfoSuccess(SellerStore store);

        void getStoreInfoFailure(String msg);
    }
}
