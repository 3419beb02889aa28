/*
 * Shows after-sale requests in one of two layouts, chosen by whether an order came in the intent.
 * Without an order, a pager with two tabs holds an application fragment and a history fragment.
 * With an order, the tabs and pager are hidden and a single application fragment for that order
 * fills a container. onActivityResult uses the same test: on a refresh result code the tab layout
 * jumps to the history tab and reloads both fragments, while the single-order layout closes.
 */
package com.brinomex.mall.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.refund.AfterSaleHistoryFragment;
import com.brinomex.mall.store.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 售后管理页面
 */

public class RefundManageActivity extends BaseActivity {

    @ViewInject(R.id.tabLayout)
    private TabLayout mTabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager mViewPage;
    @ViewInject(R.id.view_container)
    private FrameLayout mContainer;
    private List<Fragment> fragments = new ArrayList<>();

    private AfterSaleFragment mAfterSaleFragment;
    private AfterSaleHistoryFragment mAfterSaleHistoryFragment;

    /**
     * Tab titles, in the same order as the fragments added to the pager.
     */
    private String[] titles = {"售后申请", "申请记录"};
    private Orderform mOrderform;

    @Override
    public int onLayoutId() {
        return R.layout.activity_tablayout_viewpager;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {

        setBaseTitle("售后管理");
        getIntent().getBooleanExtra("apply", true);
        getIntent().getIntExtra("AfterSaleType", 2);
        mOrderform = (Orderform) getIntent().getSerializableExtra("order_data");

        // No order was passed, so the application tab is built with a null order.
        if (mOrderform == null) {
            mAfterSaleFragment = AfterSaleFragment.newInstance(mOrderform);
            mAfterSaleHistoryFragment = AfterSaleHistoryFragment.newInstance(2);

            fragments.add(mAfterSaleFragment);
            fragments.add(mAfterSaleHistoryFragment);

            mViewPage.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), fragments, titles));
            mTabLayout.setupWithViewPager(mViewPage);
            mViewPage.setOffscreenPageLimit(2);
        } else {
            mTabLayout.setVisibility(View.GONE);
            mViewPage.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
            AfterSaleFragment f = AfterSaleFragment.newInstance(mOrderform);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Committing and then executing pending transactions adds the fragment at once, while
            // setup is still running.
            fragmentManager.beginTransaction().add(R.id.view_container, f).commit();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Constants.ReturnCode.refreshOrder == resultCode || Constants.ReturnCode.RefreshRefund == resultCode) {
            if (mOrderform == null) {
                // Both fragments exist only in this branch, because they are created only when no
                // order was passed; page 1 is the history tab.
                mViewPage.setCurrentItem(1);
                mTabLayout.getTabAt(1).select();
                mAfterSaleFragment.refresh(1);
                mAfterSaleHistoryFragment.refresh(1);
            } else {
                finish();
            }
        }
    }
}
