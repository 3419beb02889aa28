/*
 * Standalone cart screen that places ShopCartFragment in an empty container layout. It turns the
 * title bar's right text into a delete button that forwards to the fragment, and it refreshes the
 * cart every time the screen resumes.
 */
package com.brinomex.mall.cart;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.android.common.utils.ResUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.main.ShopCartFragment;

public class ShopCartActivity extends BaseActivity implements View.OnClickListener {

    private ShopCartFragment mShopCartF;

    @Override
    public int onLayoutId() {
        return R.layout.activity_empty_view;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_shop_cart);
        hideCartIcon();
        mRight.setText(ResUtils.string(R.string.des_delete));
        mRight.setOnClickListener(this);
        mRight.setVisibility(View.VISIBLE);
        mRightIv.setVisibility(View.GONE);
        mShopCartF = ShopCartFragment.newInstance(false,null);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.view_container, mShopCartF);
        transaction.commit();
        // Runs the pending add at once instead of later, so the fragment is already attached when
        // calls such as refreshCart reach it.
        fm.executePendingTransactions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mShopCartF.refreshCart();
    }

    @Override
    public void onClick(View v) {
        // The guard stops a tap that arrives before the fragment exists from throwing.
        if(mShopCartF!=null){
            mShopCartF.onDeleteAction();
        }
    }
}
