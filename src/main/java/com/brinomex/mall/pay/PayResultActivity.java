/*
 * Shows the outcome of a payment together with the receiving name, address and price, and opens
 * the order list for the matching order state. The pay_result_tag extra chooses the text, the icon
 * and the state, and onCheck passes that state to OrderActivity.
 */
package com.brinomex.mall.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.UserAddress;
import com.brinomex.mall.order.OrderActivity;
import com.brinomex.mall.order.OrderStates;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PayResultActivity extends BaseActivity {
    @ViewInject(R.id.payResultTip)
    private TextView payResultTip;//支付结果

    @ViewInject(R.id.payResultTipImg) private ImageView payResultTipImg; //支付结果对应的小图标

    @ViewInject(R.id.recevieName)
    private TextView mRecevieName;

    @ViewInject(R.id.address)
    private TextView mAddress;

    @ViewInject(R.id.payResultPrice)
    private TextView payResultPrice;

    /**
     * Stays HAVE_PAY for success; cancel and failure switch it to WAIT_PAY before onCheck reads
     * it.
     */
    private int orderstate = OrderStates.HAVE_PAY;

    @Override
    public int onLayoutId() {
        return R.layout.activity_pay_result_show;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("支付结果");

        // A missing tag defaults to 1, which shows success; any value other than 2 or 3 also shows
        // success.
        int tag = getIntent().getIntExtra("pay_result_tag", 1);
        // address_data is required, because the lines below dereference it without a null check.
        UserAddress useraddress = (UserAddress) getIntent().getSerializableExtra("address_data");
        String price = getIntent().getStringExtra("pay_price");

        String name = useraddress.getUserName() + " " + useraddress.getPhone();
        String address = useraddress.getAddress();

        String tip = "支付成功";
        int src = R.drawable.ic_pay_result_success;
        if (2 == tag) {
            tip = "支付取消";
            orderstate = OrderStates.WAIT_PAY;
            src = R.drawable.ic_pay_result_fail;
        } else if (3 == tag) {
            tip = "支付失败";
            orderstate = OrderStates.WAIT_PAY;
            src = R.drawable.ic_pay_result_fail;
        }

        payResultTip.setText(tip);
        payResultTipImg.setImageResource(src);
        mRecevieName.setText(name);
        mAddress.setText(address);
        payResultPrice.setText(price);
    }

    @Event(value = R.id.checkOrderform)
    private void onCheck(View v) {
        UIUtils.openActivity(this, OrderActivity.class, OrderStates.ORDER_STATE_KEY,orderstate);
        // This page closes once the order list has been opened.
        finish();
    }
}
