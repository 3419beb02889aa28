/*
 * Binds each order to a row with its date, status text, totals, joined goods names and a
 * horizontal strip of goods photos, and shows action buttons that depend on the order's status
 * unless the list is in NONE mode. Taps on a row, its photos or its buttons lead to the detail
 * screen, the refund, pay or evaluation screens, a cancel/confirm dialog, or the Bluetooth
 * callbacks of IOrderOperate. In a WAIT_PAY list, each order's checkbox feeds a running selection
 * held in fields: a count, a summed price, freight charged once per store, and the checked orders.
 * That selection goes to PaidSelectedListener after each change; onSelectAll, resetState and
 * resetAllState rewrite the same state. Rows of a WAIT_PAY list also run a 30-minute payment
 * countdown from the order's add time.
 */
package com.brinomex.mall.order.newly;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.ShowToast;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.ble.BleStateHelper;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.cart.PaidSelectedListener;
import com.brinomex.mall.evaluate.InsertServiceEvaluateActivity;
import com.brinomex.mall.main.RefundManageActivity;
import com.brinomex.mall.order.IOrderOperate;
import com.brinomex.mall.order.OrderDetailActivity;
import com.brinomex.mall.order.OrderStates;
import com.brinomex.mall.pay.PayActivity;
import com.brinomex.mall.utils.BigDecimalUtils;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新的订单adapter
 */
public class NewOrderListAdapter extends BaseQuickAdapter<Orderform, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, OrderInnerListAdapter.InnerRcy {

    /**
     * Receives the cancel, confirm-receipt and Bluetooth actions; only the dialog's confirm
     * callback checks it for null.
     */
    private IOrderOperate iOperate;
    /**
     * Mode of the list this adapter serves, as an OrderStates value; it picks the date shown,
     * parts of the button setup and status text, and whether the countdown runs, apart from each
     * order's own status.
     */
    private int mOrderState;
    /**
     * Position of the last child click; the confirm dialog reads it when pressed to tell
     * IOrderOperate which order to act on.
     */
    private int groupEditPosition;
    /**
     * The list handed to the base adapter; used for indexOf to find a row's position and as the
     * size the all-checked test compares against.
     */
    private List<Orderform> mData;
    /**
     * May be null; every use below checks it first.
     */
    private PaidSelectedListener mPaidSelectedListener;

    //蓝牙默认支持
    private boolean showBle = true;

    public void setShowBle(boolean showBle) {
        this.showBle = showBle;
    }


    /**
     * Registers the adapter as its own row and child click listener, so onItemClick and
     * onItemChildClick below receive the events.
     */
    public NewOrderListAdapter(@Nullable List<Orderform> data, int orderState, IOrderOperate iOperate, PaidSelectedListener paidSelectedListener) {
        super(R.layout.item_new_order, data);
        this.mOrderState = orderState;
        this.iOperate = iOperate;
        this.setOnItemChildClickListener(this);
        this.setOnItemClickListener(this);
        this.mData = data;
        this.mPaidSelectedListener = paidSelectedListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Orderform item) {

            // The service list shows the delivery end time and hides the price; every other list
            // shows the order's add time.
            if (mOrderState == OrderStates.SERVICE_STATE) {
                helper.setText(R.id.order_head_des1, item.getDeliveryEndTime());
                helper.setGone(R.id.item_order_price, false);
            } else {
                helper.setText(R.id.order_head_des1, item.getAddTime());//显示下单时间
            }

        helper.setText(R.id.item_order_state, orderStateDescription(item.getStatus()));
        helper.setText(R.id.item_order_ble, item.getOpened() ? R.string.des_close_ble : R.string.des_open_ble);
        helper.setText(R.id.tv_shop_title,item.getStoreName());
        // In NONE mode the button row is hidden and no child click ids are registered, so no
        // button clicks arrive from these rows.
        if (mOrderState == OrderStates.NONE) {
            helper.setGone(R.id.orderBtnRoot, false);
        } else {
            TextView mBtn1 = helper.getView(R.id.item_order_btn1);
            TextView mBtn2 = helper.getView(R.id.item_order_btn2);
            TextView mBleBtn = helper.getView(R.id.item_order_ble);
            CheckBox cb_check=helper.getView(R.id.cb_check);
            TextView tv_down_time=helper.getView(R.id.tv_down_time);
            // The checkbox is driven by the order's own flag, so after notifyDataSetChanged a
            // recycled row shows that order's state.
            cb_check.setChecked(item.getCheck());
            configOperateBtn(mBtn1, mBtn2, mBleBtn, item,cb_check,tv_down_time);
            // Registering these ids sends their clicks to onItemChildClick with the row's
            // position.
            helper.addOnClickListener(R.id.item_order_btn1);
            helper.addOnClickListener(R.id.item_order_btn2);
            helper.addOnClickListener(R.id.item_order_ble);
            helper.addOnClickListener(R.id.cb_check);
        }

        // The shown total is goods total plus shipping, e.g. 25.00 and 5.00 give 30.00 in the
        // amount format; the freight line shows the 5.00 alone.
        helper.setText(R.id.item_order_total, StringFormatUtils.xmlStrFormat(BigDecimalUtils.add(
                item.getTotalPrice(), item.getShipPrice()).toString(), R.string.param_amount_x));
        helper.setText(R.id.item_order_freight,StringFormatUtils.xmlStrFormat(item.getShipPrice().toString(),R.string.param_include_freight));

        RecyclerView mInnerRcy = helper.getView(R.id.order_inner_rec);
        List<OrderformItem> items = item.getItems();
            helper.setText(R.id.goods_names,getNameDescription(items));
        // The inner adapter is created once per row view; when the view is recycled it gets the
        // new items and group position instead of being replaced. The position comes from indexOf,
        // so it is -1 if the order is not found in mData.
        if (mInnerRcy.getAdapter() == null) {
            mInnerRcy.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mInnerRcy.setAdapter(new OrderInnerListAdapter(items, this, mData.indexOf(item)));
        } else {
            OrderInnerListAdapter adapter = (OrderInnerListAdapter) mInnerRcy.getAdapter();
            adapter.setNewData(items);
            adapter.setGroupPosition(mData.indexOf(item));
        }

        // A recycled row could keep the previous order's scroll offset in the photo strip, so it
        // is reset to the start.
        mInnerRcy.scrollToPosition(0);

        // Depends on the list mode, not on this order's status.
        if (mOrderState==OrderStates.WAIT_PAY) {
            TextView tv_down_time=helper.getView(R.id.tv_down_time);
            initTime(item,tv_down_time);

        }
    }

    /**
     * Joins goods names with '、' between them, e.g. [A, B, C] gives A、B、C; an empty list gives an
     * empty string.
     */
    private String getNameDescription(List<OrderformItem> items) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        int last = items.size() - 1;
        for (OrderformItem item : items) {
            builder.append(item.getGoodsName());
            if (index != last) {
                builder.append("、");
            }
            index ++;
        }
        return builder.toString();
    }

    /**
     * 订单状态对应的描述文字
     * @param status
     * @return
     */
    private String orderStateDescription(int status) {
        int msgId = -1;//默认Id的资源文件应该不存在
        if (status == OrderStates.WAIT_WEIGH) {
            msgId = R.string.des_order_to_be_weigh;
        } else if (status == OrderStates.WAIT_PAY) {
            msgId = R.string.order_to_be_paid;
        } else if (status == OrderStates.HAVE_SEND_GOODS || status == OrderStates.HAVE_PAY) {
            msgId = R.string.order_to_be_receive;
        } else if (status == OrderStates.HAVE_RECEIVE) {
            msgId = R.string.order_have_received;
        } else if (status == OrderStates.ORDER_CANCEL) {
            msgId = R.string.order_cancel_order;
        } else if (isToBeEvaluate(status)) {
            msgId = R.string.order_to_be_evaluate;
        } else if (isFinish(status)) {
            msgId = R.string.order_completed;
        }
        return ResUtils.string(msgId);
    }

    /**
     * 根据订单状态配置操作按钮
     * @param mBtn1
     * @param mBtn2
     * @param mBleBtn
     * @param item
     * @param cb_check
     * @param tv_down_time
     */
    private void configOperateBtn(TextView mBtn1, TextView mBtn2, TextView mBleBtn,
                                  Orderform item, CheckBox cb_check,TextView tv_down_time) {
        // Boxed status is unboxed by each == comparison with the int constants below, so a null
        // status throws there.
        Integer status = item.getStatus();
        // Both buttons, the checkbox and the countdown are hidden and the buttons cleared first
        // because row views are recycled; otherwise a previous order's ones would stay visible.
        mBtn1.setVisibility(View.GONE);
        mBtn2.setVisibility(View.GONE);
        cb_check.setVisibility(View.GONE);
        tv_down_time.setVisibility(View.GONE);

        mBtn1.setText(null);
        mBtn2.setText(null);

        if (status == OrderStates.WAIT_WEIGH) {
            mBtn1.setVisibility(View.VISIBLE);
            mBtn1.setText(R.string.des_cancel_order);
        }
        else if (status == OrderStates.WAIT_PAY) {
            mBtn1.setVisibility(View.VISIBLE);
            mBtn1.setText(R.string.des_cancel_order);

            mBtn2.setVisibility(View.GONE);
            mBtn2.setText(R.string.des_to_pay);
            cb_check.setVisibility(View.VISIBLE);

                tv_down_time.setVisibility(View.VISIBLE);
        } else if (status == OrderStates.HAVE_SEND_GOODS || mOrderState == OrderStates.ORDER_FINISH || mOrderState == OrderStates.ORDER_CANCEL || status == OrderStates.HAVE_PAY) {
            if (status == OrderStates.HAVE_SEND_GOODS) { // 已发货：确认收货
                mBtn1.setVisibility(View.VISIBLE);
                mBtn1.setText(R.string.des_confirm_receive);
            }
            mBtn2.setVisibility(View.VISIBLE);
            mBtn2.setText(R.string.des_check_detail);
        } else if (status == OrderStates.HAVE_RECEIVE) {//待评价允许售后
            // After-sale is offered only if at least one item has return status 0, e.g. item
            // statuses [1, 0] show it, [1, 1] do not.
            List<OrderformItem> orderformItems = checkData(item);
            if(orderformItems != null && orderformItems.size() > 0 ) {
                mBtn1.setVisibility(View.VISIBLE);
                mBtn1.setText(R.string.des_after_sale);
            }
            mBtn2.setVisibility(View.VISIBLE);
            mBtn2.setText(R.string.des_check_detail);
        } else if (isFinish(status)) {  //已完成不允许售后
            mBtn1.setVisibility(View.GONE);
            mBtn2.setVisibility(View.VISIBLE);

            mBtn1.setText(R.string.des_after_sale);
            mBtn2.setText(R.string.des_check_detail);
        } else if (mOrderState == OrderStates.SERVICE_STATE) {//显示评价
            mBtn2.setVisibility(View.VISIBLE);
            mBtn2.setText(R.string.des_to_evaluate);
        }
    }

    /**
     * 筛选出退款状态为0的商品
     */
    private List<OrderformItem> checkData(Orderform item) {
        // Never returns null: a null order or a null or empty item list gives an empty list. Both
        // printouts go to standard output.
        List<OrderformItem> orderformItemList = new ArrayList<>();
        if(item != null && item.getItems() != null && item.getItems().size() > 0) {
            for(int i = 0 ;i<item.getItems().size();i++){
                OrderformItem orderformItem = item.getItems().get(i);
                System.out.println(item.getOrderNumber() + ",type:"+orderformItem.getReturnStatus());
                if(orderformItem.getReturnStatus() == 0){//退款状态为0
                    orderformItemList.add(orderformItem);
                }
            }
        }

       System.out.println(new Gson().toJson(orderformItemList));
        return orderformItemList;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before any branch so a dialog opened from this click confirms against this row.
        this.groupEditPosition = position;
        Orderform orderform = (Orderform) adapter.getItem(position);
        // Stays -1 when the adapter has no item at this position, and the bundle then holds a null
        // order.
        int orderState = -1;
        if (orderform != null) {
            orderState = orderform.getStatus();
        }
        Bundle bundle = new Bundle();
        // Every screen opened below gets the order and its status under these same keys.
        bundle.putInt("order_state", orderState);
        bundle.putSerializable("order_data", orderform);
      switch (view.getId()) {
            case R.id.cb_check:
                CheckBox checkBox=(CheckBox)view;
                // CheckBox toggles itself before the click listener runs, so isChecked is already
                // the new state.
                calculatePrice(orderform,checkBox.isChecked());
                break;
            case R.id.item_order_btn1:
                // Group orders placed by another user are blocked with a toast before any action.
                if(canNotOperateGroupOrder(orderform)){
                    return;
                }
                    // Received or evaluated orders open the refund screen as an after-sale
                    // application; other statuses get the cancel or confirm-receipt dialog.
                    if(orderState == OrderStates.HAVE_RECEIVE || orderState == OrderStates.HAVE_EVALUATE) {
                        bundle.putBoolean("apply", true);
                        bundle.putInt("AfterSaleType", 2);
                      bundle.putSerializable("order_data", orderform);
                    UIUtils.openActivityForResult(mContext, RefundManageActivity.class, bundle);
                } else {
                        showDialog(orderState);
                }
                break;

            case R.id.item_order_btn2:
                if (orderState == OrderStates.WAIT_PAY) {
                    if(canNotOperateGroupOrder(orderform)){
                        return;
                    }
                    // Pays this one order: goods total and freight go as strings, with the order
                    // number as the id.
                    bundle.putString("pay_sum", orderform.getTotalPrice().toString());
                    bundle.putString("pay_freight", orderform.getShipPrice().toString());
                    bundle.putLong("pay_order_id",orderform.getOrderNumber());
                    bundle.putBoolean("onlyPay", true);//只支付一个订单
                    UIUtils.openActivityForResult(mContext, PayActivity.class, bundle);
                } else if(mOrderState == OrderStates.SERVICE_STATE) {
                    if(canNotOperateGroupOrder(orderform)){
                        return;
                    }
                    UIUtils.openActivityForResult(mContext, InsertServiceEvaluateActivity.class, bundle);
                } else {
                    // Any other button 2 is the detail button.
                    checkOrderDetail(position);
                }
                break;
            case R.id.item_order_ble://蓝牙开锁
                //判断是否可以使用蓝牙开锁（根据蓝牙状态）
                if (BleStateHelper.getInstance().canOpenBle(orderform.getOrderNumber())) {
                    // BleStateHelper decides by order number whether this click opens or closes
                    // the lock; the adapter only forwards the choice.
                    iOperate.onOpenBle(orderform);
                } else {
                    iOperate.onCloseBle();
                }
                break;
        }
    }

    /**
     * Both dialog buttons only dismiss the dialog.
     */
    private void showVersionDialog() {
        final DialogUtils dialogUtils = new DialogUtils(mContext);
        dialogUtils.createDialog("确定", "取消", "提示", "当前手机系统过低，暂时不支持蓝牙开锁功能，请将手机系统升级到4.3及以上版本再使用");
        dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                dialogUtils.dismiss();
            }
        });
        dialogUtils.setOnCancelClickListener(new DialogUtils.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                dialogUtils.dismiss();
            }
        });
    }

    /**
     * Does nothing for a position with no item or in the service list. In the NONE list the detail
     * screen receives NONE as the order state instead of the order's own status.
     */
    private void checkOrderDetail(int groupPosition) {
        Orderform item = getItem(groupPosition);
        if (item != null) {
            if (mOrderState != OrderStates.SERVICE_STATE){
                Bundle bundle = new Bundle();
                bundle.putInt("order_state", mOrderState != OrderStates.NONE ? item.getStatus() : OrderStates.NONE);
                bundle.putSerializable("order_data", item);
                UIUtils.openActivity(mContext, OrderDetailActivity.class, bundle);
            }
        }
    }

    /**
     * 弹出取消订单或确认收货的确认对话框
     * @param orderState
     */
    private void showDialog(final int orderState){
        // Statuses other than the four listed keep the empty title and the generic message.
        String title = "";
        String msg = "是否确认";
        if(orderState == OrderStates.WAIT_WEIGH || orderState == OrderStates.WAIT_PAY) {
            title = "取消订单";
            msg = "确认取消该订单？";
        } else if (orderState == OrderStates.HAVE_SEND_GOODS || orderState == OrderStates.HAVE_PAY) {
            title = "确认收货";
            msg = "确认收货？";
        }
        DialogUtils utils = new DialogUtils(mContext);
        utils.createDialog(title, msg);
        utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                // groupEditPosition is read when confirm is pressed, not when the dialog opened.
                // Only WAIT_WEIGH and WAIT_PAY map to cancel, and HAVE_SEND_GOODS to
                // confirm-receipt.
                if(iOperate != null){
                    if(orderState == OrderStates.WAIT_WEIGH || orderState == OrderStates.WAIT_PAY) {
                        iOperate.onCancelOperate(groupEditPosition);
                    } else if (orderState == OrderStates.HAVE_SEND_GOODS) {
                        iOperate.onConfirmOperate(groupEditPosition);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转到详情界面
        checkOrderDetail(position);
    }



    /**
     * @param status
     * @return
     */
    private boolean isToBeEvaluate(int status) {
        // True only for a HAVE_RECEIVE order outside the finished list.
        return mOrderState != OrderStates.ORDER_FINISH && status == OrderStates.HAVE_RECEIVE;
    }

    private boolean isFinish(int status) {
        // In the finished list every status counts as finished; in the NONE list only
        // HAVE_EVALUATE does; in other lists none.
        return mOrderState == OrderStates.ORDER_FINISH || (mOrderState == OrderStates.NONE && OrderStates.HAVE_EVALUATE == status);
    }

    @Override
    public void innerCheckOrderDetail(int position) {
        checkOrderDetail(position);
    }

    /**
     * 是否可以操作该团购订单
     *
     * @param orderform
     * @return
     */
    private boolean canNotOperateGroupOrder(Orderform orderform) {
        // Blocks only group orders (non-empty user group) whose user id differs from the cached
        // one; getUserId is unboxed, so a null id throws here.
        boolean canNotOperate = (!TextUtils.isEmpty(orderform.getUserGroup())) && (UserCache.getUserId() != orderform.getUserId().longValue());//团购订单
        if (canNotOperate) {
            ShowToast.show(mContext, "您没有操作权限");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sum of the goods totals of checked orders, freight excluded; together with the fields below
     * it persists across rebinds.
     */
    private BigDecimal totalPrice=new BigDecimal("0.00");//总价
    private BigDecimal totalFreight=new BigDecimal("0.00");//总运费
    /**
     * Counted up or down per click rather than taken from checkedData, and compared with
     * mData.size() for all-checked.
     */
    private int checkCount;//总共个数
    private boolean haveCheckAll=false;//是否都选中
    private List<Orderform> checkedData=new ArrayList<>();

    /**
     * 结算所有选中商品的总价格
     *
     * @param isChecked true:为选中该商品  false：为取消选中该商品
     */
    private void calculatePrice(Orderform data,boolean isChecked) {
        // The flag is stored on the order so a rebind shows it. E.g. checking orders of 20.00 and
        // 15.50 gives totalPrice 35.50 and checkCount 2; unchecking the first leaves 15.50 and 1.
        data.setCheck(isChecked);
        notifyDataSetChanged();
        BigDecimal goodsPrice = data.getTotalPrice();
        if(isChecked){
            if(!checkedData.contains(data)){
                checkedData.add(data);
            }
            checkCount++;
            totalPrice=totalPrice.add(goodsPrice);
        }else {
            if(checkedData.contains(data)){
                checkedData.remove(data);
            }
            checkCount--;
            totalPrice=totalPrice.subtract(goodsPrice);
        }
        judgeCheckAllAndChange();
    }

    /**
     * 判断是否全部选中并且更改状态栏
     */
    private void judgeCheckAllAndChange(){
        // E.g. with 3 orders a checkCount of 3 reports all checked; any other count reports false.
        if(checkCount==mData.size()){
            haveCheckAll=true;
        }else {
            haveCheckAll=false;
        }
        // Freight is recomputed from checkedData on every change, then the listener gets the
        // all-checked flag, the totals and the checked list.
        initFreightPrice(checkedData);
        System.out.println("checkCount:"+checkCount+",mData.size():"+mData.size()+",checkedData:"+checkedData.size()+",totalFreight:"+totalFreight);
        if(mPaidSelectedListener!=null){
            mPaidSelectedListener.checkBoxStateChange(haveCheckAll);
            mPaidSelectedListener.changeTotalPrice(totalPrice,totalFreight);
            mPaidSelectedListener.showNormalCheckedGoodsList(checkedData);
        }
    }

    /**
     * Keeps the first shipping price seen per store name and sums those, so freight counts once
     * per store: A (store X, 5.00), B (store X, 6.00), C (store Y, 3.00) give 5.00 + 3.00 = 8.00.
     * It indexes checkedData with the loop over data; every call here passes checkedData.
     */
    private void initFreightPrice(List<Orderform> data) {
        Map<String ,BigDecimal> map=new HashMap<>();
        if(data != null && data.size() > 0){
            for(int i = 0 ;i<data.size();i++) {
                if(!map.containsKey(data.get(i).getStoreName())){
                    map.put(checkedData.get(i).getStoreName(),checkedData.get(i).getShipPrice());
                    System.out.println(map.size()+data.get(i).getStoreName());

                }
            }

            // 每个店铺的运费只计一次
            totalFreight=new BigDecimal("0.00");
            for (Map.Entry<String ,BigDecimal> entry:map.entrySet()){
                totalFreight=totalFreight.add(entry.getValue());
            }
        }else {
            totalFreight=new BigDecimal("0.00");
        }

    }

    /**
     * @param isCheckAll true：为选中所有  false:为将所有已选中的商品都取消选中
     */
    public void onSelectAll(boolean isCheckAll){
        // Selecting all restarts the sum, sets the count to the list size and adds every order's
        // total; checkedData is not cleared, only kept free of repeats by contains. Deselecting
        // clears everything through resetState.
        if(isCheckAll){
            totalPrice=new BigDecimal("0.00");
            checkCount=mData.size();
        }else {
            resetState();
        }
        for(Orderform data:mData){
            data.setCheck(isCheckAll);
            if(isCheckAll){
                BigDecimal goodsPrice = data.getTotalPrice();
                totalPrice=totalPrice.add(goodsPrice);
                if(!checkedData.contains(data)){
                    checkedData.add(data);
                }
            }
        }
        notifyDataSetChanged();
        judgeCheckAllAndChange();
    }

    /**
     * Clears the selection totals and list but not the orders' own check flags.
     */
    public void resetState(){
        checkCount=0;
        totalPrice=new BigDecimal("0.00");
        totalFreight=new BigDecimal("0.00");
        haveCheckAll=false;
        checkedData.clear();
    }

    /**
     * @param totalCount 总个数
     * @param newTotalPrice 结算商品的总价
     * @param datas  结算商品列表
     */
    public void resetAllState(int totalCount, BigDecimal newTotalPrice, List<Orderform> datas) {
        // Takes the caller's values as they are; freight and the all-checked flag are not
        // recomputed, and checkedData now refers to the caller's list.
        checkCount=totalCount;
        totalPrice=newTotalPrice;
        checkedData=datas;
        notifyDataSetChanged();
    }
    private void initTime(Orderform item, final TextView tv_down_time) {
        // The row view is recycled: the timer of the order it showed before is stopped first.
        if (tv_down_time.getTag() instanceof CountDownTimer) {
            ((CountDownTimer) tv_down_time.getTag()).cancel();
        }
        // Without an add time no timer starts and the view keeps its current text.
        if(item != null && !TextUtils.isEmpty(item.getAddTime())) {
            // leadTime counts as milliseconds against the 30-minute window: an order added 12
            // minutes ago (720000) counts down from 1080000, ticking each second.
            final long leadTime = TimeUtils.timeDifference(item.getAddTime(),TimeUtils.getCurrentTime());
            final int payTime= 30 *60*1000;
            if((payTime - leadTime) >0) {
                CountDownTimer countDownTimer = new CountDownTimer(payTime-leadTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_down_time.setText("剩余支付时间：" + TimeUtils.getStringTime((millisUntilFinished / 1000),false));
                    }

                    @Override
                    public void onFinish() {
                        if(null != mPaidSelectedListener){

                        }
                        tv_down_time.setText("剩余支付时间：" +"支付超时");
                    }
                };
                countDownTimer.start();
                // Kept on the view's tag so the next bind of this view can cancel it.
                tv_down_time.setTag(countDownTimer);
            } else {
                if(null != mPaidSelectedListener){

                }
                // A window already used up shows the timeout text at once.
                tv_down_time.setText("剩余支付时间：" +"支付超时");
            }
        }
    }

}
