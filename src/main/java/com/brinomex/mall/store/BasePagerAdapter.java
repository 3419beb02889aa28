/*
 * Feeds a ViewPager with fragments and tab titles. The page count comes from the titles array, not
 * from the fragment list.
 */
package com.brinomex.mall.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BasePagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private List<Fragment> mFragments;

    public BasePagerAdapter(FragmentManager fragmentManage, List<Fragment> fragments, String[] titles) {
        super(fragmentManage);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment   fragment;
        // Positions past the end of the fragment list fall back to the first fragment: with three
        // titles and two fragments, position 2 returns fragment 0.
        if (position < mFragments.size()) {
            fragment = mFragments.get(position);
        }else {
            fragment = mFragments.get(0);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && mTitles.length > 0 ? mTitles[position] : "";
    }
}
