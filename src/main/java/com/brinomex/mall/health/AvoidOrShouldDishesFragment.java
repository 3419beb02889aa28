/*
 * Hosts two AvoidDishesFragment children for the same disease in R.id.container_f: the avoid list
 * (is_should false) and the should-eat list (true). The radio group switches between them. Each
 * child is created and added the first time its button is checked; after that it is only hidden
 * and shown, so it keeps its loaded list. initSuccessView registers the listener before checking
 * rb_avoid, so that first check runs onCheckedChanged and puts the avoid list on screen.
 */
package com.brinomex.mall.health;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;

public class AvoidOrShouldDishesFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.rg_disease)
    private RadioGroup rg_disease;
    @ViewInject(R.id.rb_avoid)
    private RadioButton rb_avoid;
    @ViewInject(R.id.rb_should)
    private RadioButton rb_should;
    private Long diseaseId;
    private AvoidDishesFragment mAvoidDishesFragment;
    private AvoidDishesFragment mShouldDishesFragment;
    /**
     * The child shown now. It is null until the first check, so the first transaction has nothing
     * to hide.
     */
    private BaseFragment mCurrentFragment;

    public static AvoidOrShouldDishesFragment newInstance(long diseaseId) {
        Bundle args = new Bundle();
        args.putLong("disease_id", diseaseId);
        AvoidOrShouldDishesFragment fragment = new AvoidOrShouldDishesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_avoid_or_should_dishes;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        diseaseId = getArguments().getLong("disease_id");
        rg_disease.setOnCheckedChangeListener(this);
        // This must come after setOnCheckedChangeListener. Otherwise the initial check would not
        // reach onCheckedChanged and the container would stay empty.
        rb_avoid.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Hiding the previous child before showing the next one keeps exactly one list visible in
        // the shared container.
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        switch (checkedId) {
            case R.id.rb_avoid:{
                if (mAvoidDishesFragment == null) {
                    mAvoidDishesFragment = AvoidDishesFragment.newInstance(diseaseId, false);
                }
                // The isAdded check stops the same instance from being added to the container a
                // second time when its tab is checked again.
                if (!mAvoidDishesFragment.isAdded()) {
                    fragmentTransaction.add(R.id.container_f, mAvoidDishesFragment);
                }
                mCurrentFragment = mAvoidDishesFragment;
                break;
            }
            case R.id.rb_should: {
                if (mShouldDishesFragment == null) {
                    mShouldDishesFragment = AvoidDishesFragment.newInstance(diseaseId, true);
                }
                if (!mShouldDishesFragment.isAdded()) {
                    fragmentTransaction.add(R.id.container_f, mShouldDishesFragment);
                }
                mCurrentFragment = mShouldDishesFragment;
                break;
            }
        }
        // If checkedId matches neither button, mCurrentFragment still holds the previous child,
        // which is hidden above and shown again here.
        fragmentTransaction.show(mCurrentFragment);
        fragmentTransaction.commit();
    }
}
