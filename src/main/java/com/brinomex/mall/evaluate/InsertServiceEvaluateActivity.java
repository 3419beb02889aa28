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
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 服务评价（评价订单的店铺与服务）：extra "order_data" 为要评价的订单。评价成功后以结果码 108 返回。
 */
public class InsertServiceEvaluateActivity extends BaseActivity implements IOkBaseView {

    @ViewInject(R.id.insert_evaluate_img)
    private ImageView mImg;
    @ViewInject(R.id.insert_evaluate_name)
    private TextView mName;
    @ViewInject(R.id.insert_evaluate_content)
    private EditText mContent;

    private Orderform mOrder;

    @Override
    public int onLayoutId() {
        return R.layout.activity_insert_evaluate;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("服务评价");
        mOrder = (Orderform) getIntent().getSerializableExtra("order_data");
        mName.setText(mOrder.getStoreName());
        if (mOrder.getItems() != null && !mOrder.getItems().isEmpty()) {
            GlideHelper.displayImage(this, GoodsPhotoSplit.getFirstPhoto(mOrder.getItems().get(0).getGoodsPhoto()), mImg);
        }
    }

    @Event(R.id.insert_evaluate_commit)
    private void commit(View v) {
        OrderformComment vo = new OrderformComment();
        vo.setOrderNumber(mOrder.getOrderNumber());
        vo.setContext(mContent.getText().toString());
        new AddStoreEvaluatePresenter(this).POST(getClass(), vo, true);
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
