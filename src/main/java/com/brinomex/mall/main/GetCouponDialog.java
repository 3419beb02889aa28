/*
 * Shows a dialog that lists seller store coupons and reports the coupon the user picks. show()
 * inflates the layout, lets xUtils fill the annotated view fields, sets up the list and displays
 * the first coupon's price. Tapping the container or a child view of a list item hands the current
 * coupon to the ITakeCouponView callback. mItem is the state these handlers share: it starts as
 * the first coupon and changes on each item-child click. dismiss() closes the dialog, and does
 * nothing before show().
 */
package com.brinomex.mall.main;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.coupons.CouponAdapter;
import com.brinomex.mall.coupons.SellerStoreCoupon;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.RecyclerUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类描述：领取优惠券弹出框
 */

public class GetCouponDialog implements BaseQuickAdapter.OnItemChildClickListener {

    @ViewInject(R.id.tv_coupon_price)
    private TextView mTv_coupon_price;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    //上下文
    private Context mContext;
    /**
     * Kept here but not read by any code in this class.
     */
    private DialogUtils mDialogUtils;
    /**
     * The constructor replaces this empty list with the caller's list, which the adapter then uses
     * as its data.
     */
    private List<SellerStoreCoupon> mData = new ArrayList<>();
    private CouponAdapter mAdapter;
    /**
     * The coupon a container tap reports: the first coupon after show(), then whichever item last
     * had a child view clicked.
     */
    private SellerStoreCoupon mItem;
    /**
     * May be null, and every handler checks for that before calling it.
     */
    private ITakeCouponView mITakeCouponView;
    /**
     * Stays null until show() runs, which is why dismiss() checks it.
     */
    private Dialog mDialog;

    public GetCouponDialog(Context context, DialogUtils dialogUtils, List<SellerStoreCoupon> data
            , ITakeCouponView takeCouponView) {
        mContext = context;
        mDialogUtils = dialogUtils;
        mData = data;
        mITakeCouponView = takeCouponView;
    }

    public void show(final String title) {
        // The list must not be empty, since get(0) throws IndexOutOfBoundsException on an empty
        // list.
        mItem = mData.get(0);
        View view = View.inflate(mContext, R.layout.dialog_coupon, null);
        // The injected fields are null until this call, so it must come before initRecycler() and
        // setText().
        x.view().inject(this, view);
        initRecycler();
        // The first coupon's price must not be null, or toString() throws.
        mTv_coupon_price.setText(mItem.getPrice().toString());
        mDialog = new Dialog(mContext, R.style.dialog_style);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        mDialog.show();
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                System.out.println("删除");
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_container).setOnClickListener(new View.OnClickListener() {//优惠间
            @Override
            public void onClick(View v) {
                System.out.println("优惠间");
                // Same check and callback as onButtonClick and onItemChildClick, so a container
                // tap reports the current mItem.
                if (mITakeCouponView != null && mItem != null)
                    mITakeCouponView.onTakeCouponView(mItem);
            }
        });
    }


    private void initRecycler() {
        // Sets 30 px, converted by px2Dp, as top and bottom padding. Turning clipping off lets
        // items scroll through that padding instead of being cut off at its edge.
        mRecyclerView.setPadding(0, UIUtils.px2Dp(30), 0, UIUtils.px2Dp(30));
        mRecyclerView.setClipToPadding(false);
        // Puts a divider of the same size between rows, drawn in the app's main background color.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(ResUtils.color(R.color.app_bg_main_color))
                .size(UIUtils.px2Dp(30))
                .build());
        mAdapter = new CouponAdapter(mData, 0, true);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearRecycler(mContext, mRecyclerView, mAdapter);
        // A tap on a child view of any item is routed to onItemChildClick below.
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * xUtils binds this method to both ids, but it only acts on ll_container; iv_delete falls
     * through to default.
     */
    @Event(value = {R.id.ll_container, R.id.iv_delete}/*控件的id们直接以逗号分隔输入*/)
    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.ll_container://优惠间
                System.out.println("优惠间");
                if (mITakeCouponView != null && mItem != null)
                    mITakeCouponView.onTakeCouponView(mItem);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped coupon becomes mItem, so a later container tap reports it again. A null item
        // is stored but not reported.
        mItem = (SellerStoreCoupon) adapter.getItem(position);
        if (mITakeCouponView != null && mItem != null)
            mITakeCouponView.onTakeCouponView(mItem);
    }

    /**
     * Implemented by the caller to receive the chosen coupon.
     */
    public interface ITakeCouponView {
        void onTakeCouponView(SellerStoreCoupon item);
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }
}
