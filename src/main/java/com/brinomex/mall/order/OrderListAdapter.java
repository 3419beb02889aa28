/*
 * Renders orders as an expandable list: each group is an order header, and each group's children
 * are goods rows followed by one operate row (total, freight, two buttons) and one spacer row. One
 * order state, fixed at construction, applies to every group and decides the header label, which
 * buttons show, their text and what a tap does. Header and goods taps open the order detail with
 * the order from helper.getSourceData. A button tap stores its group in groupEditPosition and then
 * launches a screen or shows a confirm dialog. Confirming that dialog passes the stored position
 * to IOrderOperate, so onConfirmClick depends on the onClick that came before it.
 */
package com.brinomex.mall.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseForExpandableListAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.evaluate.EvaluateCenterActivity;
import com.brinomex.mall.evaluate.InsertServiceEvaluateActivity;
import com.brinomex.mall.pay.PayActivity;
import com.brinomex.mall.refund.ApplyAfterSalesActivity;
import com.brinomex.mall.utils.BigDecimalUtils;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.util.List;

public class OrderListAdapter extends BaseForExpandableListAdapter<Orderform, OrderformItem> implements OnClickListener, DialogUtils.OnConfirmListener {

    private static final int VIEW_TYPE_OPERATE = 0;
    private static final int VIEW_TYPE_GOODS = 1;
    private static final int VIEW_TYPE_SPACE = 2;

    /**
     * The same state is used for every group, so all headers and operate rows are configured the
     * same way.
     */
    private int mOrderState;
    /**
     * Written by onClick and read later by onConfirmClick, so it must hold the group whose button
     * opened the dialog.
     */
    private int groupEditPosition;
    private IOrderOperate iOperate;
    /**
     * Supplies the Serializable order put into bundles, while mGroupsData supplies only the
     * displayed fields.
     */
    private OrderListHelper helper;

    public OrderListAdapter(Context mContext, List<Orderform> mGroupsData, List<List<OrderformItem>> mChildData, int addChildCount,
            int orderState, IOrderOperate operate, OrderListHelper helper) {
        super(mContext, mGroupsData, mChildData, addChildCount);
        mOrderState = orderState;
        iOperate = operate;
        this.helper = helper;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_head, parent, false);
        }

        TextView mDes = SuperViewHolder.get(convertView, R.id.order_head_des1);
        TextView mOrderStateV = SuperViewHolder.get(convertView, R.id.item_order_state);

        mDes.setText(mGroupsData.get(groupPosition).getBzOrderNumber());

        configState(mOrderStateV);

        // A new listener is set on each bind so a recycled header captures the current
        // groupPosition, not the one it was first built for.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrderDetail(groupPosition);
            }
        });
        return convertView;
    }

    private void configState(TextView mOrderStateV) {
        // -1 marks "no label"; states such as SERVICE_STATE or HAVE_EVALUATE leave the text the
        // layout already has.
        int msgId = -1;
        if (mOrderState == OrderStates.WAIT_WEIGH) {
            msgId = R.string.des_order_to_be_weigh;
        } else if (mOrderState == OrderStates.WAIT_PAY) {
            msgId = R.string.order_to_be_paid;
        } else if (mOrderState == OrderStates.HAVE_PAY) {
            msgId = R.string.order_to_be_ship;
        } else if (mOrderState == OrderStates.HAVE_SEND_GOODS) {
            msgId = R.string.order_to_be_receive;
        } else if (mOrderState == OrderStates.HAVE_RECEIVE) {
            msgId = R.string.order_to_be_evaluate;
        }

        if (msgId != -1) {
            mOrderStateV.setText(ResUtils.string(msgId));
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (getChildType(groupPosition, childPosition) == VIEW_TYPE_OPERATE) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_btn, parent, false);
            }

            TextView mTotal = SuperViewHolder.get(convertView, R.id.item_order_total);
            TextView mBtn1 = SuperViewHolder.get(convertView, R.id.item_order_btn1);
            TextView mBtn2 = SuperViewHolder.get(convertView, R.id.item_order_btn2);
            TextView mFreight = SuperViewHolder.get(convertView, R.id.item_order_freight);

            // Service orders hide total and freight. Because the state is fixed per adapter, these
            // views are never set back to visible.
            if (OrderStates.SERVICE_STATE == mOrderState) {
                mTotal.setVisibility(View.GONE);
                mFreight.setVisibility(View.GONE);
            }

            configOperateBtn(mBtn1, mBtn2);
            Orderform data = mGroupsData.get(groupPosition);

            // The shown total includes freight, e.g. totalPrice 100.00 plus shipPrice 8.00 gives
            // "108.00" inserted into param_amount_x.
            mTotal.setText(StringFormatUtils.xmlStrFormat(BigDecimalUtils.add(data.getTotalPrice(), data.getShipPrice()).toString(), R.string.param_amount_x));

            mFreight.setText(StringFormatUtils.xmlStrFormat(data.getShipPrice().toString(), R.string.param_include_freight));

            // The tag carries the group to the shared onClick, which reads it back with an int
            // cast.
            mBtn1.setTag(groupPosition);
            mBtn2.setTag(groupPosition);
            mBtn1.setOnClickListener(this);
            mBtn2.setOnClickListener(this);
        } else if (getChildType(groupPosition, childPosition) == VIEW_TYPE_SPACE) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_expand_space, parent, false);
            }
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, parent, false);
            }
            ImageView mGoodsImg = SuperViewHolder.get(convertView, R.id.order_goods_img);
            TextView mGoodsName = SuperViewHolder.get(convertView, R.id.order_goods_name);
            TextView mGoodsPrice = SuperViewHolder.get(convertView, R.id.order_goods_price);
            TextView mGoodsNumber = SuperViewHolder.get(convertView, R.id.order_goods_number);
            TextView mProperty = SuperViewHolder.get(convertView, R.id.order_goods_property);

            if (OrderStates.SERVICE_STATE == mOrderState) {
                mGoodsNumber.setVisibility(View.GONE);
            }

            OrderformItem data = mChildsData.get(groupPosition).get(childPosition);
            GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(data.getGoodsPhoto()), mGoodsImg);
            mGoodsName.setText(data.getGoodsName());

            // For example, goodsCount 3 and realCount 2 give "x3（称重量x2）". WAIT_WEIGH orders show
            // only "x3", since nothing has been weighed yet.
            String number = "x" + data.getGoodsCount();
            if (OrderStates.WAIT_WEIGH != mOrderState) {
                number = number + "（称重量x" + data.getRealCount() + "）";
            }
            mGoodsNumber.setText(number);

            mGoodsPrice.setText(StringFormatUtils.xmlStrFormat(data.getGoodsPrice().toString(), R.string.param_price));
            mProperty.setText(data.getGoodsSku());
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkOrderDetail(groupPosition);
                }
            });
        }
        return convertView;
    }

    private void checkOrderDetail(int groupPosition) {
        // Service orders have no detail screen, so taps on them do nothing.
        if (mOrderState != OrderStates.SERVICE_STATE) {
            Bundle bundle = new Bundle();
            bundle.putInt("order_state", mOrderState);
            bundle.putSerializable("order_data", helper.getSourceData(groupPosition));
            UIUtils.openActivity(mContext, OrderDetailActivity.class, bundle);
        }
    }

    /**
     * Only the views a state needs are changed; the rest keep their layout defaults, e.g. HAVE_PAY
     * changes only button 2's text.
     */
    private void configOperateBtn(TextView mBtn1, TextView mBtn2) {
        if (mOrderState == OrderStates.WAIT_WEIGH) {
            mBtn1.setVisibility(View.VISIBLE);
            mBtn2.setVisibility(View.GONE);
        } else if (mOrderState == OrderStates.WAIT_PAY) {
            mBtn1.setVisibility(View.VISIBLE);
            mBtn2.setText(R.string.des_to_pay);
        } else if (mOrderState == OrderStates.HAVE_PAY) {
            mBtn2.setText(R.string.des_apply_refund);
        } else if (mOrderState == OrderStates.HAVE_SEND_GOODS) {
            mBtn1.setVisibility(View.VISIBLE);
            mBtn1.setText(R.string.des_confirm_receive);
        } else if (mOrderState == OrderStates.HAVE_RECEIVE) {
            mBtn1.setVisibility(View.VISIBLE);
            mBtn1.setText(R.string.des_after_sale);
            mBtn2.setText("去评价");
        } else if (mOrderState == OrderStates.SERVICE_STATE) {
            mBtn2.setText("去评价");
        }
    }

    @Override
    public void onClick(View v) {
        groupEditPosition = (int) v.getTag();
        Bundle bundle = new Bundle();
        bundle.putInt("order_state", mOrderState);
        Orderform orderform = helper.getSourceData(groupEditPosition);
        bundle.putSerializable("order_data", orderform);
        switch (v.getId()) {
            case R.id.item_order_btn1:
                // Button 1 opens after-sale type 2 for received or evaluated orders; every other
                // state goes through the confirm dialog.
                if (mOrderState == OrderStates.HAVE_RECEIVE || mOrderState == OrderStates.HAVE_EVALUATE) {
                    bundle.putInt("AfterSaleType", 2);
                    UIUtils.openActivityForResult(mContext, ApplyAfterSalesActivity.class, bundle);
                } else {
                    showDialog();
                }
                break;
            case R.id.item_order_btn2:
                // Button 2 for WAIT_PAY opens payment with the goods sum and freight passed
                // separately, and onlyPay set.
                if (mOrderState == OrderStates.WAIT_PAY) {
                    bundle.putString("pay_sum", orderform.getTotalPrice().toString());
                    bundle.putString("pay_freight", orderform.getShipPrice().toString());
                    bundle.putLong("pay_order_id", orderform.getOrderNumber());
                    bundle.putBoolean("onlyPay", true);
                    UIUtils.openActivityForResult(mContext, PayActivity.class, bundle);
                } else if (mOrderState == OrderStates.HAVE_RECEIVE) {
                    // The cast requires mContext to be an Activity; the host is finished after the
                    // evaluate center opens.
                    UIUtils.openActivity(mContext, EvaluateCenterActivity.class);
                    ((Activity) mContext).finish();
                } else if (mOrderState == OrderStates.HAVE_PAY) {
                    // After-sale type 1 with apply set is used for paid orders that have not
                    // shipped yet.
                    bundle.putBoolean("apply", true);
                    bundle.putInt("AfterSaleType", 1);
                    UIUtils.openActivityForResult(mContext, ApplyAfterSalesActivity.class, bundle);
                } else if (mOrderState == OrderStates.SERVICE_STATE) {
                    UIUtils.openActivityForResult(mContext, InsertServiceEvaluateActivity.class, bundle);
                } else {
                    checkOrderDetail(groupEditPosition);
                }
                break;
        }
    }

    private void showDialog() {
        // Other states get an empty title and a generic prompt, and onConfirmClick does nothing
        // for them.
        String title = "";
        String msg = "是否确认";
        if (mOrderState == OrderStates.WAIT_WEIGH || mOrderState == OrderStates.WAIT_PAY) {
            title = "取消订单";
            msg = "确认取消该订单？";
        } else if (mOrderState == OrderStates.HAVE_SEND_GOODS) {
            title = "确认收货";
            msg = "确认收货？";
        }
        // A new DialogUtils is made on each call, with this adapter as its confirm listener.
        DialogUtils utils = new DialogUtils(mContext);
        utils.createDialog(title, msg);
        utils.setOnConfirmClickListener(this);
    }

    @Override
    public void onConfirmClick(DialogInterface dialog, int which) {
        if (iOperate != null) {
            // Cancelling applies to WAIT_WEIGH and WAIT_PAY, and confirming receipt to
            // HAVE_SEND_GOODS; these match the dialogs built in showDialog.
            if (mOrderState == OrderStates.WAIT_WEIGH || mOrderState == OrderStates.WAIT_PAY) {
                iOperate.onCancelOperate(groupEditPosition);
            } else if (mOrderState == OrderStates.HAVE_SEND_GOODS) {
                iOperate.onConfirmOperate(groupEditPosition);
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The last two children of each group are always the operate row and then the spacer. With 5
     * children, positions 0–2 are goods, 3 is operate and 4 is spacer; with 2 children there are
     * no goods rows.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return (childPosition == getChildrenCount(groupPosition) - 2) ? VIEW_TYPE_OPERATE :
                (childPosition == getChildrenCount(groupPosition) - 1) ? VIEW_TYPE_SPACE :
                        VIEW_TYPE_GOODS;
    }
}
