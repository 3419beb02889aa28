/*
 * Lets the user pick a payment method for one or more orders, shows the total including freight,
 * and starts the payment. On commit, the chosen type and the order ids go to PayPresenter. Its
 * code arrives in onPayCode, which hands it to the matching third-party SDK through
 * ThirdPartyPaymentUtils. The SDK outcome returns through the ThirdPartPayResult callbacks, or
 * through onActivityResult for union pay. The WeChat broadcast is registered when the view is set
 * up and unregistered in onSubDestroy, so those two calls must stay paired.
 */
package com.brinomex.mall.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.utils.StringFormatUtils;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.view.PayStyleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class PayActivity extends BaseActivity implements View.OnClickListener, IPayView, ThirdPartyPaymentUtils.ThirdPartPayResult {
    @ViewInject(R.id.psv_pay_unionpay)
    private PayStyleView mUnionPay;//银联支付

    @ViewInject(R.id.psv_pay_wxpay)
    private PayStyleView mWxPay;//微信

    @ViewInject(R.id.psv_recharge_alipay)
    private PayStyleView mAliPay;//支付宝支付

    @ViewInject(R.id.psv_pay_balancepay)
    private PayStyleView mBalancePay;//余额支付

    @ViewInject(R.id.payTotal) private TextView mTvMoney;
    @ViewInject(R.id.payFreight) private TextView mPayFreight;//运费

    @ViewInject(R.id.bt_pay_commit) private Button mBtCommit;

    /**
     * True when the page is opened to pay again for a single order; in that case the id comes from
     * the pay_order_id extra instead of the pay_ids list.
     */
    private boolean onlyPay = false;
    /**
     * Filled only when onlyPay is false; otherwise it stays null.
     */
    private List<Long> ids;//订单Id集合
    private List<Orderform> mSelectedData = new ArrayList<>();
    private ThirdPartyPaymentUtils paymentUtils;

    @Override
    public int onLayoutId() {
        return R.layout.activity_orderpay;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {

        paymentUtils = new ThirdPartyPaymentUtils(this, this);
        paymentUtils.registerWxBroadcast();
        onlyPay = getIntent().getBooleanExtra("onlyPay", false);
        initData();
        initEvent();
    }

    @Override
    public void onSubDestroy() {
        paymentUtils.unRegisterWxBroadcast();
    }

    private void initData() {
        setBaseTitle("支付");
        mUnionPay.setImageRource(R.drawable.pay_img_union);
        mBalancePay.setImageRource(R.drawable.onlinepay_img_07);
        mWxPay.setImageRource(R.drawable.pay_img_wx);

        // 隐藏银联支付和余额支付
        mUnionPay.setVisibility(View.GONE);
        mBalancePay.setVisibility(View.GONE);


        // getExtras() is used without a null check, so the activity must be started with extras.
        Bundle bundle = getIntent().getExtras();
        String totalPrice = bundle.getString("pay_sum");
        String freight = bundle.getString("pay_freight");

        if (!onlyPay) {
            ids = new ArrayList<>();
            // Ids travel as strings and are parsed to long, so a non-numeric entry makes
            // Long.parseLong throw NumberFormatException. If the list is missing, ids stays empty.
            ArrayList<String> idData = bundle.getStringArrayList("pay_ids");
            if (idData != null) {
                for (String id: idData) {
                    ids.add(Long.parseLong(id));
                }
            }
        }

        // Both strings are required; if either one is empty, the amount labels keep their layout
        // text. BigDecimal adds the values exactly, so "99.50" plus "10" gives "109.50".
        if (!TextUtils.isEmpty(totalPrice) && !TextUtils.isEmpty(freight)) {
            BigDecimal totalPayPrice = new BigDecimal(totalPrice).add(new BigDecimal(freight));
            mTvMoney.setText(StringFormatUtils.xmlStrFormat(totalPayPrice.toString(), R.string.param_price));
            mPayFreight.setText(StringFormatUtils.xmlStrFormat(freight, R.string.param_include_freight));
        }

    }

    private void initEvent() {
        mUnionPay.setOnClickListener(this);
        mWxPay.setOnClickListener(this);
        mAliPay.setOnClickListener(this);
        mBalancePay.setOnClickListener(this);
        mBtCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psv_pay_unionpay: //银联支付
                // Every option is cleared first, so the toggle that follows always reads false and
                // sets the tapped option to true. Exactly one method ends up selected, and tapping
                // it again keeps it selected.
                setAllNotChecked();
                mUnionPay.setChecked(mUnionPay.isChecked() ? false : true);
                break;
            case R.id.psv_pay_wxpay:    //微信支付
                setAllNotChecked();
                mWxPay.setChecked(mWxPay.isChecked() ? false : true);
                break;
            case R.id.psv_recharge_alipay: //支付宝支付
                setAllNotChecked();
                mAliPay.setChecked(mAliPay.isChecked() ? false : true);
                break;
            case R.id.bt_pay_commit:    //支付
                payCommit();
                break;
            // Reached by the balance option, whose view is hidden, and by any other view that
            // carries this listener.
            default:
                ShowInfo("支付正在开发中，敬请期待");
                break;
        }
    }

    private void payCommit() {
        if (!mWxPay.isChecked() && !mUnionPay.isChecked() && !mAliPay.isChecked() && !mBalancePay.isChecked()) {
            ShowInfo("请选择支付方式");
        } else {
            if (onlyPay) { //订单列表重新支付
                // -1 is the default when the extra is missing, and it doubles as the failure
                // marker.
                long orderId = getIntent().getLongExtra("pay_order_id", -1);
                if (orderId == -1) {
                    ShowInfo("订单获取失败");
                } else {
                    ArrayList<Long> orderIds = new ArrayList<>();
                    orderIds.add(orderId);
                    onPayMethod(orderIds);
                }
            } else {
                onPayMethod(ids);
            }
        }
    }

    private void setAllNotChecked() {
        // Any method selection enables the commit button again.
        mBtCommit.setEnabled(true);
        mUnionPay.setChecked(false);
        mWxPay.setChecked(false);
        mAliPay.setChecked(false);
        mBalancePay.setChecked(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            hideLoading();
            // Runs only when a result intent is returned; its pay_result string is handed to the
            // utility for union pay evaluation.
            paymentUtils.UnionPayResultHandle(data.getExtras().getString("pay_result"));
        }
    }

    private void switchToPayResultView(final int tag) {
        toastMsg(tag);
    }

    /**
     * Tag 1 means success, 2 cancelled and 3 failed; any other value shows an empty string.
     */
    private void toastMsg(int tag) {
        String msg = "";
        if (1 == tag) {
            msg = "支付成功";
        } else if (2 == tag) {
            msg = "支付已取消";
        } else if (3 == tag) {
            msg = "支付失败";
        }
        ShowInfo(msg);
    }

    private void onPayMethod(List<Long> orderIds) {
        ToPayOrderform vo = new ToPayOrderform();
        // onClick leaves at most one method checked, so only one branch of the type lookup can
        // match.
        vo.setPayType(getPayTypeDescription());
        vo.setOrderNumbers(orderIds);
        vo.setChannel(3);
        // The reply is handled by this activity's IPayView methods, onPayCode and onPayMsg.
        new PayPresenter(this).POST(getClass(), vo, false);
    }

    private String getPayTypeDescription() {
        String payType = "";
        if (mAliPay.isChecked()) {
            payType = "alipay";
        } else if (mUnionPay.isChecked()) {
            payType = "unionpay";
        } else if (mWxPay.isChecked()) {
            payType = "wxpay";
        }
        return payType;
    }

    @Override
    public void onPayCode(String code) {
        hideLoading();
        // The server code is opened with the SDK of whichever method is checked; if none is
        // checked, nothing happens.
        if (mUnionPay.isChecked()) {
            paymentUtils.awakenUnionPay(code);
        } else if (mAliPay.isChecked()) {
            paymentUtils.awakenAliPay(code);
        } else if (mWxPay.isChecked()) {
            paymentUtils.awakenWxPay(code);
        }
    }

    @Override
    public void onPayMsg(String msg) {
        hideLoading();
        ShowInfo("支付失败");
        // An error message from the server closes the page, whereas onPayFail leaves it open for
        // another try.
        onBaseClosePage();
    }

    @Override
    public void onPaySuccess() {
        hideLoading();
        toastMsg(1);
        onBaseClosePage();
    }

    @Override
    public void onPayFail() {
        hideLoading();
        toastMsg(3);
    }

    @Override
    public void onPayCancel() {
        // Cancelling neither hides the loading indicator nor closes the page.
        toastMsg(2);
    }

    @Override
    public void onPayWillConfirm() {
        Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void notInstalledWx() {
        hideLoading();
        ShowInfo("您的手机未安装微信！");
    }

    @Override
    public void onPayFinally() {
        hideLoading();
        // Sets refreshOrder as the result code whatever the outcome, so the calling screen always
        // receives it.
        setResult(Constants.ReturnCode.refreshOrder);
    }
}
