/*
 * Shows the goods category screen. It places a CategoryFragment with no header of its own into the
 * empty container layout and passes on the identify and classify_position extras the activity was
 * started with.
 */
package com.brinomex.mall.category;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

/**
 * 商品分类
 */

public class CategoryActivity extends BaseActivity {

    CategoryFragment mf;

    @Override
    public int onLayoutId() {
        return R.layout.activity_empty_view;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("商品分类");
        String classify_position = getIntent().getStringExtra("classify_position");
        mf = CategoryFragment.newInstance(false, getIntent().getStringExtra("identify"),classify_position);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.view_container, mf);
        fragmentTransaction.commit();
        // Runs the add at once, so the fragment is attached before this method returns rather than
        // on a later main-thread pass.
        fm.executePendingTransactions();
    }



}
