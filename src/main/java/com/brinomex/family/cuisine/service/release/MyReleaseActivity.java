/*
 * Shows the user's own published entries and switches between a customer-requests list and, for
 * chefs, a chef-services list. It first asks CheckIsChefPresenter whether the user is a chef.
 * Either answer attaches the radio listener and checks the requests button, which creates and
 * shows the first fragment. Fragments are created lazily and then hidden or shown, never replaced,
 * so each keeps the pages it has loaded.
 */
package com.brinomex.family.cuisine.service.release;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinomex.family.cuisine.ServiceIdentify;
import com.brinomex.family.cuisine.chef.bean.ChefInfoBean;
import com.brinomex.family.cuisine.chef.presenter.CheckIsChefPresenter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.cache.UserCache;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的发布
 */

public class MyReleaseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CheckIsChefPresenter.ICheckIsChefView {

    @ViewInject(R.id.release_type)
    private RadioGroup mType;
    @ViewInject(R.id.release_required)
    private RadioButton mRequired;
    /**
     * Fragment now visible; it is hidden before the next one is shown.
     */
    private MyReleaseFragment currentFragment;
    private MyReleaseFragment mRequiredF;
    private MyReleaseFragment mServiceF;

    @Override
    public int onLayoutId() {
        return R.layout.activity_my_release;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_my_release);
        checkChef();
    }

    private void checkChef() {
        // When the user is not logged in no request is sent, so neither callback runs and no list
        // is shown.
        if (UserCache.getLoginState()) {
            new CheckIsChefPresenter(this).GET(getClass(), "", true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        // Null only before the first selection.
        if (currentFragment != null) {
            beginTransaction.hide(currentFragment);
        }
        switch (checkedId) {
            case R.id.release_required:
                if (mRequiredF == null) {
                    mRequiredF = MyReleaseFragment.newInstance(ServiceIdentify.CUSTOMER);
                    beginTransaction.add(R.id.release_container, mRequiredF);
                }
                currentFragment = mRequiredF;
                break;
            case R.id.release_service:
                if (mServiceF == null) {
                    mServiceF = MyReleaseFragment.newInstance(ServiceIdentify.CHEF);
                    beginTransaction.add(R.id.release_container, mServiceF);
                }
                currentFragment = mServiceF;
                break;
            default:
                break;
        }
        beginTransaction.show(currentFragment);
        beginTransaction.commit();
    }

    @Override
    public void getChefInfoSuccess(ChefInfoBean chefInfoBean) {
        // Only chefs see the switch between the two lists; other users see the requests list
        // alone.
        mType.setVisibility(chefInfoBean.isIsChef() ? View.VISIBLE : View.GONE);
        // The listener is attached before setChecked so that checking the button runs
        // onCheckedChanged and loads the first fragment.
        mType.setOnCheckedChangeListener(this);
        mRequired.setChecked(true);
    }

    @Override
    public void getChefInfoFailure(String error) {
        // On failure the switch keeps its layout visibility and the requests list is shown.
        mType.setOnCheckedChangeListener(this);
        mRequired.setChecked(true);
    }
}
