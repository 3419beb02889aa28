/*
 * Shows one tab of orders, filtered by the order state passed to newInstance; in the WAIT_PAY
 * state the same screen works as a cart with select-all, price and freight totals and a payment
 * bar. refresh builds a page request and hands it to a list presenter, which answers through
 * onOrderList or onOrderErr; inLoading and reloadPending keep one request in flight and replay a
 * reload from page 1 that arrived meanwhile. Cancel and confirm go through their presenters and
 * come back in onOrderOperateResult, which reloads the list. Payment sends the selected order
 * numbers to PayPresenter and passes the returned code to ThirdPartyPaymentUtils. A local
 * broadcast plus BleStateHelper keep track of which order has its Bluetooth device opened.
 */
package com.brinomex.mall.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.utils.ResUtils;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vise.baseble.BleHelper;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.ToOrderForm;
import com.brinomex.mall.bean.page.request.OrderPageRequest;
import com.brinomex.mall.ble.BleStateHelper;
import com.brinomex.mall.ble.OrderBleListener;
import com.brinomex.mall.cart.PaidSelectedListener;
import com.brinomex.mall.coupons.ChooseCouponActivity;
import com.brinomex.mall.coupons.SellerStoreCoupon;
import com.brinomex.mall.family.order.ShareOrderListPresenter;
import com.brinomex.mall.order.newly.NewOrderListAdapter;
import com.brinomex.mall.pay.IPayView;
import com.brinomex.mall.pay.PayPresenter;
import com.brinomex.mall.pay.ThirdPartyPaymentUtils;
import com.brinomex.mall.pay.ToPayOrderform;
import com.brinomex.mall.utils.RecyclerUtils;
import com.brinomex.mall.view.SettingCenterItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the adapter, presenter, cart and payment callback interfaces, so all of those report
 * back into this one object and share its fields.
 */
public class OrderFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        IOrderOperateView, IOrderListView, IOrderOperate, ExpandableListView.OnGroupClickListener,
        PaidSelectedListener, View.OnClickListener, IPayView, ThirdPartyPaymentUtils.ThirdPartPayResult, BaseQuickAdapter.RequestLoadMoreListener {
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private NewOrderListAdapter mAdapter;

    /**
     * Read from the arguments in initSuccessView. It picks cart mode or paged mode and is passed
     * to every presenter, which echoes it back as orderState.
     */
    private int mOrderStates;/** 订单状态*/

    private List<Orderform> mData;
    /**
     * When non-empty the list is a shared group list: Bluetooth controls are hidden,
     * ShareOrderListPresenter is used and six states are queried at once.
     */
    private String identify;
    /**
     * Set only in refresh and consumed only in sendPendingReload.
     */
    private boolean reloadPending;//加载中又要求了从第一页重新加载

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_order;
    }

    /**
     * Static, so the listener from the most recent newInstance call is the one used by every
     * instance of this fragment.
     */
    private static OrderBleListener mOrderBle;

    /**
     * State and identify go into the argument Bundle, so they come back when the system recreates
     * the fragment. The listener cannot go in the Bundle and is kept in the static field instead.
     */
    public static OrderFragment newInstance(int orderState, String identify, OrderBleListener iOrderBle) {
        mOrderBle = iOrderBle;
        Bundle args = new Bundle();
        args.putInt("order_state", orderState);
        args.putString("identify", identify);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initSuccessView(@Nullable Bundle savedInstanceState) {
        Bundle arg = getArguments();
        // Falls back to WAIT_PAY, that is cart mode, when no state was given.
        mOrderStates = arg.getInt("order_state", OrderStates.WAIT_PAY);
        identify = arg.getString("identify");

        // initRecycle has to run before any refresh, because it creates mData and mAdapter, which
        // onResume and refresh use.
        registerBroadcast();
        initRecycle();

        /** 10是购物车的功能，查询购物车的列表*/
        if (mOrderStates == OrderStates.WAIT_PAY)
            initPay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the fragment is hidden; onHiddenChanged does the same reload once it is
        // shown again. The list is cleared first because non-cart pages are appended to mData.
        if (!hidden) {
            page = 1;
            mData.clear();
            mAdapter.notifyDataSetChanged();
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            page = 1;
            mData.clear();
            mAdapter.notifyDataSetChanged();
            refresh();
        }
    }

    /**
     * The adapter holds the same mData list, so changing mData and then calling
     * notifyDataSetChanged updates the screen.
     */
    private void initRecycle() {
        mData = new ArrayList<>();
        mAdapter = new NewOrderListAdapter(mData, mOrderStates, this, this);
        if (!TextUtils.isEmpty(identify)) {
            mAdapter.setShowBle(false);
        }
        mRecyclerView.setAdapter(mAdapter);
        if (mOrderStates == OrderStates.WAIT_PAY) {/** 如果是购物车*/
            // Cart mode gets a plain linear list. The other states get the load-more variant with
            // this fragment as listener, so reaching the end calls onLoadMoreRequested.
            RecyclerUtils.initDefaultSpaceLinearRecycler(mContext, mRecyclerView, mAdapter);
        } else
            RecyclerUtils.initDefaultSpaceLinearLoadMordRecycler(mContext, mRecyclerView, mAdapter, this);
    }

    public void refresh() {
        // While a request is in flight, further load-more calls are dropped. The flag is cleared in
        // onOrderList and onOrderErr; a reload from page 1 asked for meanwhile is sent then instead.
        if (inLoading && page == 1) reloadPending = true;
        // In cart mode the requested page is always 1 with a limit of 1000, whatever page holds;
        // other states send the current page with a limit of 15, e.g. page 3 with limit 15.
        if (!inLoading) {/** 没有在下载*/
            OrderPageRequest vo = new OrderPageRequest();
            if (mOrderStates == OrderStates.WAIT_PAY) {
                mAdapter.resetState();
                // The adapter state and select-all box are reset here; onOrderList checks
                // everything again when the data arrives.
                mCb_all.setChecked(false);// 每次刷新的时候，先把所有选中取消了
                mLl_pay.setVisibility(View.VISIBLE);// 显示购物车下方的选项栏
                vo.setPage(1);
                vo.setLimit(1000);/** 这里都先加载1000个购物车数据*/
                mData.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mLl_pay.setVisibility(View.GONE);// 隐藏购物车下方的选项栏
                vo.setPage(page);
                vo.setLimit(15);
            }
            // Set before the POST, so a second call made before the answer arrives does nothing.
            inLoading = true;
            List<Integer> states = new ArrayList<>();
            if (TextUtils.isEmpty(identify)) {
                // The HAVE_PAY and HAVE_SEND_GOODS tabs both ask for both states, so these two
                // tabs list the same orders.
                if (OrderStates.HAVE_PAY == mOrderStates || OrderStates.HAVE_SEND_GOODS == mOrderStates) {
                    states.add(OrderStates.HAVE_PAY);
                    states.add(OrderStates.HAVE_SEND_GOODS);
                } else
                    states.add(mOrderStates);
            } else {
                // The group identify is sent with the request and all six states are requested
                // together, so a shared list shows every order of the group.
                vo.setUserGroup(identify);
                states.add(OrderStates.ORDER_ALL);
                states.add(OrderStates.WAIT_PAY);
                states.add(OrderStates.HAVE_SEND_GOODS);
                states.add(OrderStates.HAVE_RECEIVE);
                states.add(OrderStates.ORDER_FINISH);
                states.add(OrderStates.ORDER_CANCEL);
            }
            vo.setStatus(states);

            // The presenter is built with mOrderStates, which onOrderList and onOrderErr later
            // compare against this fragment's own state.
            if (TextUtils.isEmpty(identify))
                new OrderListPresenter(this, mOrderStates).POST(getClass(), vo, true);
            else
                new ShareOrderListPresenter(this, mOrderStates).POST(getClass(), vo, true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page moves forward before refresh; onOrderErr moves it back if that page fails.
        page++;
        refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items from this adapter are expected to be Orderform objects.
        Orderform item = (Orderform) parent.getAdapter().getItem(position);
        // The clicked order is passed to the detail screen under the key "order_data".
        UIUtils.openActivity(getActivity(), OrderDetailActivity.class, "order_data", item);
    }

    /**
     * 订单操作结果，成功时刷新列表
     */
    @Override
    public void onOrderOperateResult(String tag, int orderState, boolean rs, String msg) {
        // Ends the loading shown by onCancelOperate or onConfirmOperate. On success the list
        // restarts from page 1 so the changed order shows its new state; the message is shown
        // either way.
        hideLoading();
        if (rs) {
            page = 1;
            mData.clear();
            mAdapter.notifyDataSetChanged();
            refresh();
        }
        ShowInfo(msg);
    }

    @ViewInject(R.id.cb_all)
    private CheckBox mCb_all;// 全选 UI

    @ViewInject(R.id.tv_price)
    private TextView mTv_price;    //总

    @ViewInject(R.id.tv_freight)
    private TextView mTv_freight; //运费
    /**
     * BigDecimal keeps sums of prices exact to the cent.
     */
    private BigDecimal totalPrice = new BigDecimal("0.00");//总价格
    private BigDecimal totalFreight = new BigDecimal("0.00");

    /**
     * The orders that tv_to_pay pays for. onOrderList replaces it with the full cart, and
     * showNormalCheckedGoodsList replaces it with the adapter's current selection.
     */
    private List<Orderform> mSelectedData = new ArrayList<>();

    @ViewInject(R.id.ll_pay)
    private LinearLayout mLl_pay;//下单的购物车中的结算框

    @ViewInject(R.id.ll_bottom)
    private LinearLayout mLl_bottom;

    @Override
    public void onOrderList(int orderState, List<Orderform> datas) {
        // Cleared before sendPendingReload, because the refresh it may start only sends when
        // inLoading is false.
        inLoading = false;
        // The answer is to a request from before a reload: it is dropped and the reload is sent.
        if (sendPendingReload()) return;
        // Reset on every answer so that the totals are summed fresh and do not add to the last
        // ones.
        totalPrice = new BigDecimal("0.00");
        if (mOrderStates == OrderStates.WAIT_PAY) {
            if (datas != null && !datas.isEmpty()) {
                mCb_all.setChecked(true);
                showRootSuccessView();
                mSelectedData.clear();/** 清除全部选中项*/
                // mSelectedData now points to the same list as datas, so the check flags set below
                // are also seen through it.
                mSelectedData = datas;/** 添加当前选中项，因为此列表默认全部选中*/
                // Freight is counted once per store name, using the first order of that store.
                // Orders of store A with freight 5 and 8 and one of store B with 10 give A=5,
                // B=10, total freight 15.
                Map<String, BigDecimal> map = new HashMap<>();
                for (int i = 0; i < datas.size(); i++) {
                    Orderform bean = datas.get(i);
                    bean.setCheck(true);/** 默认全部选中*/
                    BigDecimal price = bean.getTotalPrice();// 获取总金额
                    totalPrice = totalPrice.add(price);
                    if (!map.containsKey(bean.getStoreName())) {
                        map.put(datas.get(i).getStoreName(), datas.get(i).getShipPrice());//处理多店铺运费
                    }
                }

                initFreightPrice(map);/** 处理运费*/
                // Passes the row count, the summed price and the list, so the adapter starts with
                // all rows checked.
                mAdapter.resetAllState(datas.size(), totalPrice, datas);

                // Only an answer for this fragment's own state replaces the shown list.
                if (orderState == mOrderStates) {
                    mData.clear();

                    // The order whose number BleStateHelper records as opened is marked, so the
                    // adapter shows it as open after the reload. The loop stops at the first
                    // match.
                    Long bleOpenedOrderNumber = BleStateHelper.getInstance().getBleOpenedOrderNumber();
                    if (null != bleOpenedOrderNumber) {
                        for (Orderform data : datas) {
                            if (data.getOrderNumber().equals(bleOpenedOrderNumber)) {
                                data.setOpened(true);
                                break;
                            }
                        }
                    }

                    mData.addAll(datas);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreComplete();
                }

            } else {
                //如果返回空数据，说明购物车里面确实没有东西了
                showRootEmptyView();
            }
        } else if (datas != null && !datas.isEmpty()) {
            // Rows are appended to what is already in mData; callers that restart at page 1 clear
            // mData first.
            showRootSuccessView();
            mData.addAll(datas);
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreComplete();
        } else {
            // An empty answer on page 1 means there are no orders at all; on a later page it ends
            // the load-more footer.
            if (page == 1) {
                showRootEmptyView();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    //初始化商品  运费
    private void initFreightPrice(Map<String, BigDecimal> map) {
        // Called only after totalPrice has been summed, because both text views are written here.
        totalFreight = new BigDecimal("0.00");
        for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
            totalFreight = totalFreight.add(entry.getValue());
        }
        mTv_price.setText(StringFormatUtils.xmlStrFormat(totalPrice.toString(), R.string.param_price_RMB));
        mTv_freight.setText(StringFormatUtils.xmlStrFormat(totalFreight.toString(), R.string.param_price_RMB));
    }

    /** Sends the reload from page 1 asked for while a page was in flight; true if there was one. */
    private boolean sendPendingReload() {
        if (!reloadPending) return false;
        // Cleared before calling refresh, so the reload started here is not itself treated as
        // pending.
        reloadPending = false;
        refresh();
        return true;
    }

    @Override
    public void onOrderErr(int orderState, String msg) {
        inLoading = false;
        if (sendPendingReload()) return;
        // A failed later page is asked for again when the load-more footer is tapped.
        if (page > 1) {
            // Stepping back means the next load-more request asks for the same page again rather
            // than skipping it.
            page--;
            mAdapter.loadMoreFail();
        }
        //状态匹配 差错显示
        if (orderState == mOrderStates) {
            // Errors for another state's request are not shown on this tab.
            ShowInfo(msg);
        }
    }

    /** -----------------下单处理-----------------------*/

    /**
     * 选择优惠券、全选、去支付
     * @param view
     */
    @Event({R.id.sc_choose_platform_coupon, R.id.cb_all, R.id.tv_to_pay})
    private void onPayClick(View view) {
        // Bound through the xUtils @Event annotation for the coupon row, the select-all box and
        // the pay button.
        switch (view.getId()) {
            case R.id.sc_choose_platform_coupon:// 选择优惠券
                ToOrderForm vo = new ToOrderForm();
                //TODO  获取支付的商品
                Bundle bundle = new Bundle();
                // Type 1 asks for a platform coupon; onActivityResult reads the same "type" extra
                // back.
                bundle.putInt("type", 1);//平台
                bundle.putSerializable("to_cart", vo);
                UIUtils.openActivityForResult(this, ChooseCouponActivity.class, bundle);
                break;
            case R.id.cb_all: // 全选
                // Uses the state the box has just switched to, and the adapter applies it to every
                // row.
                mAdapter.onSelectAll(mCb_all.isChecked());
                break;
            case R.id.tv_to_pay: // 去支付
                if (mSelectedData != null && !mSelectedData.isEmpty()) {
                    ArrayList<String> payIds = new ArrayList<>();// 支付承载数据
                    for (Orderform bean : mSelectedData) {
                        payIds.add("" + bean.getOrderNumber());
                    }

                    // Stored in the field because payCommit takes no arguments and passes ids on
                    // to onPayMethod.
                    ids = new ArrayList<>();
                    for (String id : payIds) {
                        ids.add(Long.parseLong(id));
                    }

                    payCommit();
                } else {
                    ShowInfo("请选择要付款的商品！");
                }
                break;
        }
    }

    private SellerStoreCoupon mPlatformCoupon;

    @ViewInject(R.id.sc_choose_platform_coupon)
    private SettingCenterItem mScPlatformCoupon;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with data and the coupon return code are handled. The type defaults to 1,
        // and types other than 1 fall through without effect.
        if (data != null && Constants.ReturnCode.Coupon == resultCode) {
            int couponType = data.getIntExtra("type", 1);
            SellerStoreCoupon coupon = (SellerStoreCoupon) data.getSerializableExtra("coupon");
            switch (couponType) {
                case 1:
                    // A null coupon means none was picked, so the row shows the unused label.
                    mPlatformCoupon = coupon;/** 平台优惠券*/
                    if (mPlatformCoupon != null) {
                        mScPlatformCoupon.setInfo(StringFormatUtils.xmlStrFormat(mPlatformCoupon.getPrice().toString(), R.string.param_discount_x_money));
                    } else {
                        mScPlatformCoupon.setInfo(ResUtils.string(R.string.des_unused));
                    }
                    break;
            }
        }
    }

    @Override
    public void showNormalCheckedGoodsList(List<Orderform> data) {
        System.out.println("选择数据：" + data.size());
        mSelectedData = data;
    }

    @Override
    public void checkBoxStateChange(boolean haveCheckAll) {
        System.out.println("是否全选：" + haveCheckAll);
        mCb_all.setChecked(haveCheckAll);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void changeTotalPrice(BigDecimal totalPrice, BigDecimal totalFreight) {
        mTv_price.setText(StringFormatUtils.xmlStrFormat(totalPrice.toString(), R.string.param_price_RMB));
        mTv_freight.setText(StringFormatUtils.xmlStrFormat(totalFreight.toString(), R.string.param_price_RMB));
    }

    @Override
    public void refreshData() {
        page = 1;
        refresh();
    }

    @Override
    public void onCancelOperate(int position) {
        showLoading();
        new CancelOrderPresenter(this, mOrderStates).GET(getClass(), String.valueOf(mAdapter.getItem(position).getOrderNumber()), true);
    }

    @Override
    public void onConfirmOperate(int position) {
        showLoading();
        new ConfirmReceivePresenter(this, mOrderStates).GET(getClass(), String.valueOf(mAdapter.getItem(position).getOrderNumber()), true);
    }

    /**
     * The order whose Bluetooth open was requested here or found by searchConnectOrder;
     * connectChange updates its opened flag.
     */
    private Orderform operateOrder;

    @Override
    public void onOpenBle(Orderform orderform) {
        if (BleHelper.getInstance().isConnected() && null != BleStateHelper.getInstance().getBleOpenedOrderNumber()) {
            ShowInfo("请先断开其他蓝牙连接");
            return;
        }
        operateOrder = orderform;
        if (null != mOrderBle)
            mOrderBle.orderOpenBle(orderform);
    }

    @Override
    public void onCloseBle() {
        if (null != mOrderBle)
            mOrderBle.orderCloseBle();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * Does nothing when no order is tracked. Connecting records the order number in
     * BleStateHelper, so a later onOrderList marks it open; disconnecting drops the tracked order
     * and the record.
     */
    public void connectChange(final boolean connected) {
        if (operateOrder != null) {
            operateOrder.setOpened(connected);
            // 在主线程刷新列表
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
            if (connected) {
                BleStateHelper.getInstance().setOpenedOrderNumber(operateOrder.getOrderNumber());
            } else {
                operateOrder = null;
                BleStateHelper.getInstance().removeOpenedOrderNumber();
            }
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When this instance did not start the connection, the recorded opened order is looked
            // up in mData first. If it is not found, connectChange does nothing.
            if (operateOrder == null) {
                searchConnectOrder();//从当前列表数据中寻找已连接的订单
            }
            connectChange(intent.getBooleanExtra("connected", false));
        }
    };

    private void registerBroadcast() {
        // The action string has to match the one used by the sender. It is registered in
        // initSuccessView and unregistered in onDestroy.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        broadcastManager.registerReceiver(receiver, new IntentFilter("com.yxy.mall.ble_connect_change"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    private void searchConnectOrder() {
        // Orders are matched by Long.equals on the order number.
        Long bleOpenedOrderNumber = BleStateHelper.getInstance().getBleOpenedOrderNumber();

        if (operateOrder == null) {
            if (null != bleOpenedOrderNumber) {
                for (Orderform orderform : mData) {
                    if (orderform.getOrderNumber().equals(bleOpenedOrderNumber)) {
                        operateOrder = orderform;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 支付-----------------------------------
     */
    @ViewInject(R.id.psv_pay_wxpay)
    private CheckBox mWxPay;

    @ViewInject(R.id.psv_recharge_alipay)
    private CheckBox mAliPay;

    private List<Long> ids;
    private ThirdPartyPaymentUtils paymentUtils;

    private void initPay() {
        // Runs only in cart mode. The null check creates the payment helper and registers its
        // broadcast only once; WeChat Pay starts out selected.
        if (paymentUtils == null) {
            paymentUtils = new ThirdPartyPaymentUtils(this, this);
            paymentUtils.registerWxBroadcast();
        }
        mWxPay.setChecked(true);
        initPayEvent();
    }

    private void initPayEvent() {
        mWxPay.setOnClickListener(this);
        mAliPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psv_pay_wxpay:
                // Both boxes are cleared and the tapped one is then toggled, so the tapped box
                // ends up checked and the other unchecked, like a radio group.
                setAllNotChecked();
                mWxPay.setChecked(!mWxPay.isChecked());
                break;
            case R.id.psv_recharge_alipay:
                setAllNotChecked();
                mAliPay.setChecked(!mAliPay.isChecked());
                break;
            default:
                ShowInfo("其他支付方式，敬请期待");
                break;
        }
    }

    private void payCommit() {
        // Payment needs one method chosen; onPayMethod then sends the ids stored by onPayClick.
        if (!mWxPay.isChecked() && !mAliPay.isChecked()) {
            ShowInfo("请选择支付方式");
            return;
        }
        onPayMethod(ids);
    }

    private void setAllNotChecked() {
        mWxPay.setChecked(false);
        mAliPay.setChecked(false);
    }

    /**
     * @param tag 1Success,2cancel,3err
     */
    private void toastMsg(int tag) {
        // Any tag other than 1, 2 or 3 shows an empty message.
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
        // The presenter answers with onPayCode when it succeeds, or with onPayMsg.
        ToPayOrderform vo = new ToPayOrderform();
        vo.setPayType(getPayTypeDescription());
        vo.setOrderNumbers(orderIds);
        vo.setChannel(3);

        new PayPresenter(this).POST(getClass(), vo, false);
    }

    private String getPayTypeDescription() {
        // Alipay wins when it is checked; otherwise the value is "wxpay", even when neither box is
        // checked.
        String payType = "wxpay";
        if (mAliPay.isChecked())
            payType = "alipay";
        else if (mWxPay.isChecked()) {
            payType = "wxpay";
        }
        return payType;
    }

    @Override
    public void onPayCode(String code) {
        hideLoading();
        // Uses the same box order as getPayTypeDescription, so the code goes to the payment app
        // that matches the requested pay type.
        if (mAliPay.isChecked()) {
            paymentUtils.awakenAliPay(code);
        } else if (mWxPay.isChecked()) {
            paymentUtils.awakenWxPay(code);
        }
    }

    @Override
    public void onPayMsg(String msg) {
        hideLoading();
    }

    @Override
    public void onPaySuccess() {
        hideLoading();
        toastMsg(1);
    }

    @Override
    public void onPayFail() {
        hideLoading();
        toastMsg(3);
    }

    @Override
    public void onPayCancel() {
        toastMsg(2);
    }

    @Override
    public void onPayWillConfirm() {
        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void notInstalledWx() {
        hideLoading();
        ShowInfo("您的手机未安装微信！");
    }

    @Override
    public void onPayFinally() {
        // After a payment finishes the list is requested again through refresh.
        hideLoading();
        refresh();
    }
}
