/*
 * Reads the store info answer as one SellerStore and hands it to onStoreInfo, or hands the failure
 * message to onStoreInfoErr. The view interface is nested in this class, and the constructor takes
 * that type rather than a plain OkBaseView so both callbacks can be called without a cast.
 */
package com.brinomex.mall.store;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 店铺基本信息：GET "sellerstore/info" with the store id as the param; the store carries the user's
 * collect flag.
 */
public class GetStoreInfoPresenter extends OkBasePresenter<String, SellerStore> {

    private IGetStoreInfoView mIGetStoreInfoView;

    public GetStoreInfoPresenter(IGetStoreInfoView iBaseView) {
        super(iBaseView);
        mIGetStoreInfoView = iBaseView;
    }

    @Override
    public OkBaseModel<String, SellerStore> bindModel() {
        return new OkSimpleModel<>("sellerstore/info", this);
    }

    @Override
    public Class<SellerStore> transformationClass() {
        return SellerStore.class;
    }

    @Override
    public void onOkSuccess(SellerStore responseVo) {
        mIGetStoreInfoView.onStoreInfo(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        mIGetStoreInfoView.onStoreInfoErr(msg);
    }

    /**
     * Extends OkBaseView so the same object can also be passed to the base presenter's
     * constructor.
     */
    public interface IGetStoreInfoView extends OkBaseView {
        void onStoreInfo(SellerStore store);

        void onStoreInfoErr(String msg);
    }
}
