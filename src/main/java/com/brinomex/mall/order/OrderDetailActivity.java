/*
 * Shows the full detail of one order passed in through the intent: goods list, delivery address,
 * price breakdown, timestamps and status text. The goods list is given to an adapter that calls
 * back here when a return is requested for a single item. That callback and the logistics link
 * each open another screen and pass the same order object along.
 */
package com.brinomex.mall.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.OrderformAddress;
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.logistic.LogisticsActivity;
import com.brinomex.mall.refund.ApplyAfterSalesActivity;
import com.brinomex.mall.utils.BigDecimalUtils;
import com.brinomex.mall.view.ScrollListView;

import java.math.BigDecimal;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OrderDetailActivity extends BaseActivity implements OrderDetailGoodsShowAdapter.IOrderDetailAdapter {

    @ViewInject(R.id.goodsShow)
    private ScrollListView listView;
    private OrderDetailGoodsShowAdapter mAdapter;

    @ViewInject(R.id.store_name)
    private TextView mStoreName;

    @ViewInject(R.id.info_layout)
    private LinearLayout mInfoLayout;

    @ViewInject(R.id.orderDetailReceiveName)
    private TextView mReceiveName;

    @ViewInject(R.id.orderDetailAddress)
    private TextView mAddress;

    @ViewInject(R.id.orderDetailGoodsTotalPrice)
    private TextView mGoodsTotalPrice;

    @ViewInject(R.id.orderDetailFreight)
    private TextView mFreight;

    @ViewInject(R.id.orderDetailDiscount)
    private TextView mDiscount;

    @ViewInject(R.id.orderDetailTotal)
    private TextView mTotal;

    @ViewInject(R.id.orderDetailOrderNum)
    private TextView mOrderNum;

    @ViewInject(R.id.orderDetailCreateTime)
    private TextView mCreateTime;

    @ViewInject(R.id.orderDetailPayTime)
    private TextView mPayTime;

    @ViewInject(R.id.orderDetailPayTimeRoot)
    private LinearLayout mPayTimeRoot;

    @ViewInject(R.id.orderDetailDealTime)
    private TextView mDealTime;

    @ViewInject(R.id.orderDetailDealTimeRoot)
    private LinearLayout mDealTimeRoot;

    @ViewInject(R.id.orderDetailPayMethod)
    private TextView mPayMethod;

    @ViewInject(R.id.orderDetailPayMethodRoot)
    private LinearLayout mPayMethodRoot;

    @ViewInject(R.id.orderDetailState)
    private TextView mState;

    @ViewInject(R.id.discount_des)
    private TextView mDiscountDes;

    @ViewInject(R.id.orderDetailLogistics)
    private TextView mLogistics;

    /**
     * The order is read from the serializable "order_data" extra. If it is missing, every view is
     * left at its layout defaults.
     */
    private Orderform source;
    private int mOrderState;

    @Override
    public int onLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(ResUtils.string(R.string.des_order_details));
        listView.setFocusable(false);

        source = (Orderform) getIntent().getSerializableExtra("order_data");
        // If the intent has no state, NONE is used, which hides the whole info layout. The same
        // value also decides which adapter rows allow return requests.
        mOrderState = getIntent().getIntExtra("order_state", OrderStates.NONE);

        if (mOrderState == OrderStates.NONE)
            mInfoLayout.setVisibility(View.GONE);

        if (source != null) {
            mAdapter = new OrderDetailGoodsShowAdapter(this, source.getItems(), mOrderState, this);
            mStoreName.setText(source.getStoreName());
            listView.setAdapter(mAdapter);

            initAddressInfo();

            // The goods total is summed from each item's price times its real count, not its
            // ordered count. Example: 12.50 × 2 plus 3.00 × 1 gives 28.00 before
            // BigDecimalUtils.RoundDown is applied.
            BigDecimal originalPrice = BigDecimal.ZERO;
            List<OrderformItem> items = source.getItems();
            for (OrderformItem item : items) {
                originalPrice = originalPrice.add(BigDecimalUtils.multiply(item.getGoodsPrice(),
                        item.getRealCount()));
            }
            BigDecimal totalPrice = source.getTotalPrice();
            BigDecimal freight = source.getShipPrice();

            mGoodsTotalPrice.setText(StringFormatUtils.xmlStrFormat(BigDecimalUtils.RoundDown(originalPrice)
                    .toString(), R.string.param_price));
            mFreight.setText(StringFormatUtils.xmlStrFormat(freight.toString(), R.string.param_price));
            // The amount shown as payable is the order's total price plus freight. Example: 28.00
            // + 6.00 shows 34.00.
            mTotal.setText(StringFormatUtils.xmlStrFormat(totalPrice.add(freight).toString(), R.string
                    .param_price));

            if (!TextUtils.isEmpty(source.getDeductedDescription())) {
                mDiscountDes.setText(source.getDeductedDescription());
            }


            mOrderNum.setText("" + source.getOrderNumber());
            mCreateTime.setText(source.getAddTime());

            String paymentTime = source.getPayOrderTime();
            // The pay-time and deal-time rows are made visible only when their strings are
            // non-empty.
            if (!TextUtils.isEmpty(paymentTime)) {
                mPayTimeRoot.setVisibility(View.VISIBLE);
                mPayTime.setText(paymentTime);
            }

            String endTime = source.getDeliveryEndTime();
            if (!TextUtils.isEmpty(endTime)) {
                mDealTimeRoot.setVisibility(View.VISIBLE);
                mDealTime.setText(endTime);
            }

            Integer status = source.getStatus();

            initState(status);
            // 已发货（30 及以后）的订单可查看物流
            if (status >= OrderStates.HAVE_SEND_GOODS)
                mLogistics.setVisibility(View.VISIBLE);
            //判断是否是待付款，如果是，付款方式就不显示
            if (status == OrderStates.WAIT_PAY)
                mPayMethodRoot.setVisibility(View.GONE);

            // The discount is the order's own originalPrice minus totalPrice, not the goods total
            // computed above.
            mDiscount.setText(StringFormatUtils.xmlStrFormat(BigDecimalUtils.sub(source.getOriginalPrice(),
                    source.getTotalPrice()).toString(), R.string.param_price));
        }
    }

    private void initAddressInfo() {
        OrderformAddress orderformAddress = source.getOrderformAddress();
        if (orderformAddress != null) {
            mReceiveName.setText(orderformAddress.getUserName() + " " + orderformAddress.getPhone());
            mAddress.setText(orderformAddress.getAreaInfo() + " " + orderformAddress.getAddress());
        }
    }

    /**
     * -1 marks "no match": for a status not listed here, the state text keeps its layout value.
     */
    private void initState(int status) {
        int msgId = -1;
        if (status == OrderStates.WAIT_WEIGH)
            msgId = R.string.des_order_to_be_weigh;

        else if (status == OrderStates.WAIT_PAY)
            msgId = R.string.order_to_be_paid;

        else if (status == OrderStates.HAVE_PAY)
            msgId = R.string.order_to_be_receive;

        else if (status == OrderStates.HAVE_SEND_GOODS)
            msgId = R.string.order_to_be_receive;

        else if (status == OrderStates.HAVE_RECEIVE)
            msgId = R.string.order_have_received;

        else if (status == OrderStates.ORDER_FINISH)
            msgId = R.string.order_completed;

        else if (status == OrderStates.ORDER_CANCEL)
            msgId = R.string.order_cancel_order;

        if (msgId != -1) mState.setText(ResUtils.string(msgId));
    }

    @Event(R.id.orderDetailLogistics)
    private void onLogistics(View v) {
        // Passes the whole order under "order_data" to the logistics screen.
        UIUtils.openActivity(this, LogisticsActivity.class, "order_data", source);
    }

    @Override
    public void onApplyReturnGoods(OrderformItem subOrder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_data", source);
        bundle.putSerializable("sub_order", subOrder);
        // The "apply" flag is set to true for every state except APPLY_RETURN_GOODS. For that
        // state the bundle has no flag.
        if (mOrderState != OrderStates.APPLY_RETURN_GOODS) {
            bundle.putBoolean("apply", true);
        }
        UIUtils.openActivityForResult(this, ApplyAfterSalesActivity.class, bundle);
    }

}
