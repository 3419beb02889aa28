/*
 * Main screen with four bottom tabs backed by a four-slot fragment array, plus a separate button
 * that opens the family cuisine map. Each fragment is created the first time its tab is chosen and
 * is then only shown or hidden, so its state survives tab switches. Index positions in mTabs,
 * mFragments and newTab must agree.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.brinomex.family.cuisine.FamilyCuisineMapActivity;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 主界面：底部标签 首页 / 健康餐 / 购物车 / 我的，各 Fragment 只创建一次，切换时 show/hide；
 * 中间的“家厨”打开家厨地图页
 */
public class MainUI extends BaseActivity {

    @ViewInject(R.id.main_tab_home)
    private TextView mTabHome;
    @ViewInject(R.id.main_tab_meals)
    private TextView mTabMeals;
    @ViewInject(R.id.main_tab_cart)
    private TextView mTabCart;
    @ViewInject(R.id.main_tab_personal)
    private TextView mTabPersonal;

    private TextView[] mTabs;
    private final Fragment[] mFragments = new Fragment[4];
    /**
     * -1 means no tab has been shown yet, so the first switchTab call has nothing to hide.
     */
    private int mCurrent = -1;                  //当前显示的标签

    @Override
    public int onLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        hideHeadGone();
        hideCartIcon();
        setDoubleKeyDownExit(true);
        // Built here, after view injection, because switchTab iterates over it; its order must
        // match the index cases in newTab.
        mTabs = new TextView[]{mTabHome, mTabMeals, mTabCart, mTabPersonal};
        switchTab(0);
    }

    @Event({R.id.main_tab_home, R.id.main_tab_meals, R.id.main_tab_cart, R.id.main_tab_personal})
    private void onTabClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            // Compared by reference; a click on the tab already shown returns early inside
            // switchTab.
            if (mTabs[i] == v) switchTab(i);
        }
    }

    /**
     * 家厨
     */
    @Event(R.id.main_tab_family)
    private void onFamilyCuisine(View v) {
        UIUtils.openActivity(this, FamilyCuisineMapActivity.class);
    }

    /**
     * The cast is safe because newTab builds a PersonalFragment for index 3, and that slot is
     * filled once mCurrent has reached 3; while mCurrent is -1 nothing is refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 从登录、设置等页面回来时刷新“我的”
        if (mCurrent == 3) ((PersonalFragment) mFragments[3]).refresh();
    }

    private void switchTab(int index) {
        if (index == mCurrent) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // For example, going from home (0) to cart (2) the first time hides slot 0, creates and
        // adds the cart fragment, commits, and sets mCurrent to 2.
        if (mCurrent >= 0) ft.hide(mFragments[mCurrent]);
        if (mFragments[index] == null) {
            mFragments[index] = newTab(index);
            ft.add(R.id.main_container, mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commit();
        mCurrent = index;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(ResUtils.color(i == index ? R.color.app_style_main_color : R.color.app_text_mirror_color));
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return HomeFragment03.newInstance(null);
            case 1:
                return HealthyMealsFragment.newInstance();
            case 2:
                return ShopCartFragment.newInstance(true, null);   //true: 自带标题栏和删除按钮
            default:
                return new PersonalFragment();
        }
    }
}
