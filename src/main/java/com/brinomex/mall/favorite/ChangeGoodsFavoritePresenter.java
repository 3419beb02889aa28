package com.brinomex.mall.favorite;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 收藏/取消收藏商品：GET "goods/goodscollect" with the goods id as the param. The server toggles the
 * favourite and answers the new state ("true" collected, "false" not); success and failure both
 * reach the view through onResult with this presenter's simple name as the tag.
 */
public class ChangeGoodsFavoritePresenter extends OkBasePresenter<String, String> {

    private IOkBaseView mIOkBaseView;

    public ChangeGoodsFavoritePresenter(IOkBaseView iBaseView) {
        super(iBaseView);
        mIOkBaseView = iBaseView;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("goods/goodscollect", this);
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
