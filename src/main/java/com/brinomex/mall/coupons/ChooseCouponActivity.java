/*
 * Lets the user pick at most one coupon for an order and hands it back to the calling screen.
 * Setup reads the coupon kind from the "type" extra, styles the list and posts the "to_cart" order
 * form to AllowCouponPresenter. onAllowedCoupon then fills a ChooseCouponAdapter with either the
 * platform list or the store list, depending on that kind. Row taps toggle the choice through the
 * adapter, and confirm returns the kind plus any chosen coupon under Constants.ReturnCode.Coupon.
 */
package com.brinomex.mall.coupons;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.ToOrderForm;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChooseCouponActivity extends BaseActivity implements AllowCouponPresenter.IAllowCouponView, AdapterView.OnItemClickListener {

    @ViewInject(R.id.coupon_list)
    private ListView mCoupon;

    @Override
    public int onLayoutId() {
        return R.layout.activity_choose_coupon;
    }

    private ChooseCouponAdapter mAdapter;
    private int couponType;

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // Defaults to 1 (platform coupons) when no type is passed; 2 selects store coupons, and
        // any other value leaves couponList null, so the empty view is shown.
        couponType = getIntent().getIntExtra("type", 1);
        setBaseTitle(R.string.des_choose_coupon);
        // Padding with clipToPadding off lets rows scroll through the padded band, and the
        // transparent divider of the same height spaces the cards.
        mCoupon.setPadding(0, UIUtils.px2Dp(30), 0, UIUtils.px2Dp(30));
        mCoupon.setClipToPadding(false);
        mCoupon.setDivider(new ColorDrawable(ResUtils.color(R.color.transparent)));
        mCoupon.setDividerHeight(UIUtils.px2Dp(30));
        mCoupon.setOnItemClickListener(this);
        requestAllowCoupon();
    }

    private void requestAllowCoupon() {
        ToOrderForm vo = (ToOrderForm) getIntent().getSerializableExtra("to_cart");
        // Without the order form no request is sent, so the list simply stays blank with no
        // loading indicator.
        if (vo != null) {
            showLoading();
            new AllowCouponPresenter(this).POST(getClass(), vo, false);
        }
    }


    @Override
    public void onAllowedCoupon(AllowCoupon coupon) {
        hideLoading();
        List<SellerStoreCoupon> couponList = null;
        if (couponType == 1) {// 优惠券
            couponList = coupon.getPlatformCoupon();
        } else if (couponType == 2) {
            couponList = coupon.getSellerStoreCoupon();
        }

        if (couponList != null && !couponList.isEmpty()) {
            mAdapter = new ChooseCouponAdapter(this, couponList);
            mCoupon.setAdapter(mAdapter);
        } else {
            showRootEmptyView();
        }
    }

    @Override
    public void onAllowedCouponFail(String msg) {
        hideLoading();
        ShowInfo(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.changeChoose(position);
    }

    @Event(R.id.btn_confirm)
    private void confirm(View v) {
        Intent intent = new Intent();
        intent.putExtra("type", couponType);
        // If nothing was loaded or chosen, the result still carries the type but no "coupon"
        // extra, so the caller must read a missing extra as no coupon.
        SellerStoreCoupon coupon = mAdapter != null ? mAdapter.getCoupon() : null;
        if (coupon != null) {
            intent.putExtra("coupon", coupon);
        }
        setResult(Constants.ReturnCode.Coupon, intent);
        finish();
    }
}
