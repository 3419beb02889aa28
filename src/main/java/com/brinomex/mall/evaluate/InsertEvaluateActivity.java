package com.brinomex.mall.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 评价商品：extra "order_item_data" 为待评价的商品（OrderformItem）。评价成功后以结果码 108 返回。
 */
public class InsertEvaluateActivity extends BaseActivity implements IOkBaseView {

    @ViewInject(R.id.insert_evaluate_img)
    private ImageView mImg;
    @ViewInject(R.id.insert_evaluate_name)
    private TextView mName;
    @ViewInject(R.id.insert_evaluate_content)
    private EditText mContent;

    private OrderformItem mItem;

    @Override
    public int onLayoutId() {
        return R.layout.activity_insert_evaluate;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("评价商品");
        mItem = (OrderformItem) getIntent().getSerializableExtra("order_item_data");
        mName.setText(mItem.getGoodsName());
        GlideHelper.displayImage(this, GoodsPhotoSplit.getFirstPhoto(mItem.getGoodsPhoto()), mImg);
    }

    @Event(R.id.insert_evaluate_commit)
    private void commit(View v) {
        OrderformComment vo = new OrderformComment();
        vo.setOrderNumber(mItem.getOrderNumber());
        vo.setGoodsId(mItem.getGoodsId());
        vo.setContext(mContent.getText().toString());
        new AddGoodsEvaluatePresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onResult(String tag, String msg, boolean isOk) {
        ShowInfo(msg);
        if (isOk) {
            setResult(108);
            onBaseClosePage();
        }
    }
}
