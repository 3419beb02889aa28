/*
 * Shows the child categories of one goods category passed in the intent as swipeable tabs.
 * initSuccessView reads the category and falls back to the root empty view when the category or
 * its child list is missing or empty. Otherwise it builds a title array and a fragment list in the
 * same index order, one entry per child, and the pager adapter pairs them up. The tab layout is
 * then bound to the pager.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.category.CategoryGoodsFragment;
import com.brinomex.mall.category.ChildGoodsClass;
import com.brinomex.mall.category.GoodsClass;
import com.brinomex.mall.store.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 *  菜单栏分类点击进入的页面
 */
public class MenuCategoryActivity extends BaseActivity {

    @ViewInject(R.id.tabLayout)
    private TabLayout mTabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;
    private String[] mTitles;
    private int mPosition;
    private List<Fragment> mFragments = new ArrayList<>();
    private GoodsClass mGoodsClass;

    @Override
    public int onLayoutId() {
        return R.layout.activity_menu_category;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        mPosition = getIntent().getIntExtra("classify_position", 0);
        mGoodsClass = (GoodsClass) getIntent().getSerializableExtra("go_category");
        // Null and empty child lists are checked before any child is read; returning here leaves
        // the title, tabs and pager unset.
        if (mGoodsClass == null || mGoodsClass.getChildGoodsClassList() == null || mGoodsClass.getChildGoodsClassList().isEmpty()) {
            showRootEmptyView();
            return;
        }
        setBaseTitle(mGoodsClass.getClassName());
        List<ChildGoodsClass> childGoodsClassList = mGoodsClass.getChildGoodsClassList();
        mTitles = new String[childGoodsClassList.size()];
        for (int i = 0; i < childGoodsClassList.size(); i++) {
            ChildGoodsClass childGoodsClass = childGoodsClassList.get(i);
            mTitles[i] = childGoodsClass.getClassName();
            // Each child needs a non-null id, since it is unboxed with longValue to build the
            // fragment for that tab.
            CategoryGoodsFragment instance = CategoryGoodsFragment.newInstance(childGoodsClass.getId().longValue(), null, true);
            mFragments.add(instance);
        }
        mTabLayout.setSelectedTabIndicatorColor(ResUtils.color(R.color.app_style_main_color));
        mTabLayout.setSelectedTabIndicatorHeight(UIUtils.dp2Px(1));
        mViewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        // Called after the adapter is set, so the tabs are created from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
