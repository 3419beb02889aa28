/*
 * Reuses the goods-evaluation form for a whole order: it loads the Orderform from the intent and
 * shows the store name and the first item's first photo. It overrides submit to post to the
 * store-comment endpoint with only the order number, so goodsId stays null.
 */
package com.brinomex.mall.evaluate;

import android.os.Bundle;

import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.utils.GoodsPhotoSplit;

/**
 * 服务评价（评价订单的店铺与服务）：extra "order_data" 为要评价的订单。
 * 与评价商品同一张表单（打星、内容、照片），提交到店铺评价。评价成功后以结果码 108 返回。
 */
public class InsertServiceEvaluateActivity extends InsertEvaluateActivity {

    private Orderform mOrder;

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("服务评价");
        mOrder = (Orderform) getIntent().getSerializableExtra("order_data");
        mName.setText(mOrder.getStoreName());
        // With no items the image view is left untouched rather than indexing into an empty list.
        if (mOrder.getItems() != null && !mOrder.getItems().isEmpty()) {
            GlideHelper.displayImage(this, GoodsPhotoSplit.getFirstPhoto(mOrder.getItems().get(0).getGoodsPhoto()), mImg);
        }
    }

    @Override
    protected void submit(OrderformComment vo) {
        vo.setOrderNumber(mOrder.getOrderNumber());
        // The inherited onResult still handles the reply, closing the screen with refreshOrder on
        // success.
        new AddStoreEvaluatePresenter(this).POST(getClass(), vo, true);
    }
}
