/*
 * Order screen with two tabs, for unfinished and finished orders, switched by a RadioGroup. Each
 * tab is a FamilyOrderFragment created on first selection with the caller's identify value and its
 * order state. After that it is kept and shown or hidden rather than recreated. Checking the first
 * button at start drives the first switch.
 */
package com.brinomex.family.cuisine.order;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

public class FamilyOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.order_type)
    private RadioGroup mOrderType;

    @ViewInject(R.id.order_type_no_completed)
    private RadioButton mOrderNoCom;

    private int identify;

    private FamilyOrderFragment mNoCompletedF;
    private FamilyOrderFragment mCompletedF;
    private FamilyOrderFragment currentFragment;

    @Override
    public int onLayoutId() {
        return R.layout.activity_family_order;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_my_order);
        // Defaults to 0 when the launching Intent has no identify extra.
        identify = getIntent().getIntExtra("identify", 0);
        mOrderType.setOnCheckedChangeListener(this);
        // The listener has to be set before this line, so that checking the button creates and
        // shows the first tab.
        mOrderNoCom.setChecked(true);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        // Hiding the old tab and showing the new one in a single transaction keeps only one
        // fragment visible.
        if (currentFragment != null) {
            beginTransaction.hide(currentFragment);
        }
        // 10: 未完成订单, 20: 已完成订单
        switch (checkedId) {
            case R.id.order_type_no_completed:
                // Created only once; later switches reuse the same instance, so the fragment is
                // not rebuilt on tab changes.
                if (mNoCompletedF == null) {
                    mNoCompletedF = FamilyOrderFragment.newInstance(identify, FamilyOrderState.NO_COMPLETED);
                    beginTransaction.add(R.id.order_container, mNoCompletedF);
                }
                currentFragment = mNoCompletedF;
                break;
            case R.id.order_type_completed:
                if (mCompletedF == null) {
                    mCompletedF = FamilyOrderFragment.newInstance(identify, FamilyOrderState.COMPLETED);
                    beginTransaction.add(R.id.order_container, mCompletedF);
                }
                currentFragment = mCompletedF;
                break;
        }
        beginTransaction.show(currentFragment);
        beginTransaction.commit();
    }
}
