/*
 * Hosts the footprint screen: on successful init it sets the title and places one
 * FootprintFragment in the flMainContainer frame, and that fragment does all loading and display.
 */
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
     * Created lazily in gotoFootprintFragment and kept for the life of this activity.
     */
    private FootprintFragment mFootprintFragment;

    @Override
    public int onLayoutId() {
        return R.layout.activity_footprint;
    }

    @Override
    public void initSuccessView(final Bundle savedInstanceState) {
        setBaseTitle(R.string.des_my_footprint);
        gotoFootprintFragment();
    }

    /**
     * Adds the fragment only on the first call and shows it on every call, so repeated calls reuse
     * one instance instead of stacking copies; TRANSIT_NONE skips any animation.
     */
    private void gotoFootprintFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (mFootprintFragment == null) {
            mFootprintFragment = FootprintFragment.newInstance();
            ft.add(R.id.flMainContainer, mFootprintFragment);
        }
        ft.show(mFootprintFragment);
        ft.commit();
    }

}
