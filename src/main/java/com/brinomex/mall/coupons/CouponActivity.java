/*
 * Hosts the user's coupon lists as RadioGroup tabs, each backed by a CouponFragment of one kind:
 * to claim, claimed, or invalid. Each check change hides the visible fragment, creates and adds
 * the chosen tab's fragment on first use, and shows it, all in one transaction. Checking the first
 * button during setup fires that listener, so the claimable tab is built first.
 */
package com.brinomex.mall.coupons;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 用户优惠券列表
 */
public class CouponActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Override
    public int onLayoutId() {
        return R.layout.activity_coupon;
    }


    @ViewInject(R.id.coupon_type)
    private RadioGroup mCouponType;

    @ViewInject(R.id.coupon_will_take)
    private RadioButton mWillTakeCoupon;///   待领取

    /**
     * The fragment now shown; null until the first check event, so the first transaction has
     * nothing to hide.
     */
    private CouponFragment mCurrentF;

    private CouponFragment mHaveCouponF;   //已领取待兑

    private CouponFragment mInvalidF;   ///无效优惠券

    private CouponFragment mWillTakeCouponF;

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_coupon);
        mCouponType.setOnCheckedChangeListener(this);
        // Called after the listener is attached, so it fires onCheckedChanged and loads the first
        // tab.
        mWillTakeCoupon.setChecked(true);
    }

    ///待领取0
//已领取待兑1
    //无效优惠券4
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        if (mCurrentF != null)
            beginTransaction.hide(mCurrentF);
        switch (checkedId) {
            case R.id.coupon_will_take:
                // Each fragment is created once and afterwards only hidden or shown, so it keeps
                // its state; CouponFragment reloads itself through onHiddenChanged when it is
                // shown again.
                if (mWillTakeCouponF == null) {
                    mWillTakeCouponF = CouponFragment.newInstance(CouponFragment.WILL_TAKE_COUPON);
                    beginTransaction.add(R.id.coupon_container, mWillTakeCouponF);
                }
                mCurrentF = mWillTakeCouponF;
                break;
            case R.id.coupon_have_coupon_redemption:
                if (mHaveCouponF == null) {
                    mHaveCouponF = CouponFragment.newInstance(CouponFragment.HAVE_COUPON);
                    beginTransaction.add(R.id.coupon_container, mHaveCouponF);
                }
                mCurrentF = mHaveCouponF;
                break;
            case R.id.coupon_invalid:
                if (mInvalidF == null) {
                    mInvalidF = CouponFragment.newInstance(CouponFragment.INVALID);
                    beginTransaction.add(R.id.coupon_container, mInvalidF);
                }
                mCurrentF = mInvalidF;
                break;
            default:
                break;
        }
        beginTransaction.show(mCurrentF);
        beginTransaction.commit();
    }

}
