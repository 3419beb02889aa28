/*
 * Sends one OrderformComment to "orderformcomment/saveGoodsComment" and routes both outcomes into
 * IOkBaseView.onResult: success carries the server's reply text, failure the error text.
 * InsertEvaluateActivity builds the comment and handles the result.
 */
package com.brinomex.mall.evaluate;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 提交商品评价 "orderformcomment/saveGoodsComment"，结果经 onResult 返回（tag 为本类简名）
 */
public class AddGoodsEvaluatePresenter extends OkBasePresenter<OrderformComment, String> {

    private IOkBaseView mView;

    public AddGoodsEvaluatePresenter(IOkBaseView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<OrderformComment, String> bindModel() {
        return new OkSimpleModel<>("orderformcomment/saveGoodsComment", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // isOk true here and false in onOkFailed is the only thing that tells the view which case
        // it got.
        mView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onResult(getClass().getSimpleName(), msg, false);
    }
}
