/*
 * Hosts two review tabs in a radio group: goods awaiting review and service reviews. Each fragment
 * is created and added on its first selection and is only hidden and shown after that, so
 * switching tabs keeps the instance and its loaded list. Checking the first button in
 * initSuccessView fires onCheckedChanged, which shows the goods tab.
 */
package com.brinomex.mall.evaluate;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;

public class EvaluateCenterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.be_evaluate)
    private RadioButton mBeEvaluate;
    @ViewInject(R.id.evaluate_type)
    private RadioGroup mEvaluateType;
    private long mOrder_number;

    @Override
    public int onLayoutId() {
        return R.layout.activity_evaluate_center;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_evaluate_center);

        // This is -1 when the activity is launched without an order; it is passed on to
        // BeEvaluateFragment, which then lists every order.
        mOrder_number = getIntent().getLongExtra("order_id", -1);

        mEvaluateType.setOnCheckedChangeListener(this);
        // The listener must be set first, or this initial check would not show any fragment.
        mBeEvaluate.setChecked(true);
    }

    BeEvaluateFragment mBeEvaluateF;
    ServiceEvaluateFragment mServiceEvaluateF;
    /**
     * The fragment currently shown; it is null until the first tab is picked.
     */
    BaseFragment currentFragment;

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        // Hiding the previous fragment and showing the new one in the same transaction switches
        // tabs with a single commit.
        if (currentFragment != null) {
            beginTransaction.hide(currentFragment);
        }
        switch (checkedId) {
            case R.id.be_evaluate:

                if (mBeEvaluateF == null) {
                    mBeEvaluateF = BeEvaluateFragment.newInstance(mOrder_number);
                    beginTransaction.add(R.id.evaluate_content, mBeEvaluateF);
                }
                currentFragment = mBeEvaluateF;

                break;
            case R.id.be_service_evaluate:
                if (mServiceEvaluateF == null) {
                    mServiceEvaluateF = ServiceEvaluateFragment.newInstance();
                    beginTransaction.add(R.id.evaluate_content, mServiceEvaluateF);
                }
                currentFragment = mServiceEvaluateF;
                break;
        }

        beginTransaction.show(currentFragment);
        beginTransaction.commit();
    }
}
