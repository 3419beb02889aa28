package com.brinomex.mall.favorite;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 收藏/取消收藏店铺：GET "sellerstore/storecollect" with the store id as the param. The server
 * toggles the favourite and answers the new state ("true" collected, "false" not); success and failure both
 * reach the view through onResult with this presenter's simple name as the tag.
 */
public class ChangeStoreFavoritePresenter extends OkBasePresenter<String, String> {

    private IOkBaseView mIOkBaseView;

    public ChangeStoreFavoritePresenter(IOkBaseView iBaseView) {
        super(iBaseView);
        mIOkBaseView = iBaseView;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("sellerstore/storecollect", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        mIOkBaseView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mIOkBaseView.onResult(getClass().getSimpleName(), msg, false);
    }
}
