/*
 * Shows one store. It reads the store id from the launching intent and fetches the store through
 * StoreInfoPresenter. On success it fills the header with the name and logo and builds three
 * tabbed pages (hot goods, all goods, details), each given the loaded store. Share needs the
 * loaded store, while consult needs only the id. A missing id or a failed fetch shows the empty
 * root view with a message.
 */
package com.brinomex.mall.store;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.im.CheckChatServiceActivity;
import com.brinomex.mall.store.gallery.ShopHotGoodsFragment;
import com.brinomex.mall.utils.ShareSDKUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ShopActivity extends BaseActivity implements StoreInfoPresenter.IStoreInfoView {
    @ViewInject(R.id.iv_shop_logo)
    private ImageView iv_shop_logo;
    @ViewInject(R.id.tv_shop_name)
    private TextView tv_shop_name;
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    @ViewInject(R.id.tv_consult)
    private TextView tv_consult;
    @ViewInject(R.id.tv_share)
    private TextView tv_share;

    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Tab titles, in the same order as the fragments that getStoreInfoSuccess adds.
     */
    private String[] titles = {"热销商品", "全部商品", "店铺详情"};

    /**
     * Store id from the intent extra "shop_id"; -1 means the extra was absent, and then no fetch
     * is sent.
     */
    private long mShop_id;
    /**
     * Null until getStoreInfoSuccess runs, which is why the share button checks it.
     */
    private SellerStore mSellerStore;

    @Override
    public int onLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("店铺");

        mShop_id = getIntent().getLongExtra("shop_id", -1);

        if (mShop_id == -1) {
            ShowInfo("商品信息获取失败!");
            showRootEmptyView();
        } else {
            // The id is sent as a string; the result arrives in getStoreInfoSuccess or
            // getStoreInfoFailure.
            new StoreInfoPresenter(this).GET(getClass(), String.valueOf(mShop_id), true);
        }

    }

    @Event(value = {R.id.tv_share, R.id.tv_consult})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // Shares the loaded store (its name, introduction and logo); there is no store
                // link, so none is sent. Before the store arrives there is nothing to share.
                if (mSellerStore != null) {
                    ShareSDKUtils.getInstance().showShare(this, mSellerStore.getName(),
                            mSellerStore.getIntro(), mSellerStore.getLogIcon(), null, false);
                }
                break;
            case R.id.tv_consult:
                // Uses the intent id rather than the fetched store, so the chat opens even if the
                // fetch has not finished or has failed.
                UIUtils.openActivity(this, CheckChatServiceActivity.class, "store_id", mShop_id);
                break;
            default:
                break;
        }
    }

    @Override
    public void getStoreInfoSuccess(SellerStore sellerStore) {
        hideLoading();
        mSellerStore = sellerStore;

        mFragments.add(new ShopHotGoodsFragment().newInstance(sellerStore));
        mFragments.add(new ShopAllGoodsFragment().newInstance(sellerStore));
        mFragments.add(new ShopDetailFragment().newInstance(sellerStore));

        viewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), mFragments, titles));
        // With only three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild them or repeat their requests.
        viewPager.setOffscreenPageLimit(3);

        // The tabs take their labels from the adapter's page titles, so this must run after the
        // adapter is set.
        tabLayout.setupWithViewPager(viewPager);

        tv_shop_name.setText(sellerStore.getName());

        GlideHelper.displayImage(this, sellerStore.getLogIcon(), iv_shop_logo);
    }

    @Override
    public void getStoreInfoFailure(String error) {
        showRootEmptyView();
        ShowInfo(error);
        hideLoading();
    }
}
