package com.brinomex.mall.footprint;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

/**
 * Describe: 我的足迹
 */
public class FootprintActivity extends BaseActivity {

    /**
     * Created lazily in gotoScheduleFragment and kept for the life of this activity.
     */
    private FootprintFragment mScheduleFragment;

    @Override
    public int onLayoutId() {
        return R.layout.activity_footprint;
    }

    @Override
    public void initSuccessView(final Bundle savedInstanceState) {
        setBaseTitle(R.string.des_my_footprint);
        gotoScheduleFragment();
    }

    /**
     * Adds the fragment to flMainContainer only on the first call, so calling this again just
     * shows the same instance instead of stacking another one.
     */
    private void gotoScheduleFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (mScheduleFragment == null) {
            mScheduleFragment = FootprintFragment.newInstance();
            ft.add(R.id.flMainContainer, mScheduleFragment);
        }
        ft.show(mScheduleFragment);
        ft.commit();
    }

}
