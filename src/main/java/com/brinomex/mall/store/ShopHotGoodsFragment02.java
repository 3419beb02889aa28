/*
 * Shows a store's hot-selling goods as a zooming card pager, built from the store passed in its
 * arguments. A card's cart action adds one unit of that goods item to the cart and, on success,
 * opens the cart screen. With no store or no hot goods it shows the empty root view, and the pager
 * gets an empty list.
 */
package com.brinomex.mall.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.cart.AddGoodsToCartPresenter;
import com.brinomex.mall.cart.IGoodListToCartView;
import com.brinomex.mall.cart.ShopCartActivity;
import com.brinomex.mall.category.ZoomOutPageTransformer;
import com.brinomex.mall.store.gallery.ShopHotGoodsAdapter02;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ShopHotGoodsFragment02 extends BaseFragment implements IGoodListToCartView, AddGoodsToCartPresenter.IAddGoodsToCartView {
    @ViewInject(R.id.ll_layout)
    private LinearLayout ll_layout;

    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;
    private List<Goods> mData;

    public Fragment newInstance(SellerStore sellerStore) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("store_id", sellerStore);
        ShopHotGoodsFragment02 fragment = new ShopHotGoodsFragment02();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_hot_goods02;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        SellerStore sellerStore = (SellerStore) getArguments().getSerializable("store_id");
        // Starts empty so the adapter always gets a list, even when initData finds nothing.
        mData = new ArrayList<>();

        //初始化数据
        initData(sellerStore);
        //设置适配数据
        ShopHotGoodsAdapter02 adapter = new ShopHotGoodsAdapter02(mData, this);
        mViewPager.setAdapter(adapter);

        // With three or more goods the adapter is refreshed and the pager opens on the second
        // item, so there is an item on each side of the start page; with one or two goods it
        // starts at the first.
        if (mData.size() > 2) {
            adapter.refresh(mData);
            mViewPager.setCurrentItem(1);
        }

        mViewPager.setPageMargin(20);
        // The offscreen limit equals the number of goods, which keeps every card's page alive.
        mViewPager.setOffscreenPageLimit(mData.size());
        //Banner设置切换模式
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        // Touches on the surrounding layout are passed to the pager, so drags outside the pager's
        // own bounds still move it.
        ll_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });
    }

    private void initData(SellerStore sellerStore) {
        if (sellerStore == null || sellerStore.getHotSellGoodsList() == null || sellerStore.getHotSellGoodsList().isEmpty()) {
            showRootEmptyView();
        } else {
            mData = sellerStore.getHotSellGoodsList();
        }
    }

    @Override
    public void toCartList(Goods goods) {
        GoodsCart vo = new GoodsCart();
        vo.setGoodsId(goods.getId());
        vo.setStoreId(goods.getSellerStoreId());
        vo.setGoodsCount(1);

        new AddGoodsToCartPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onAddGoodsToCartSuccess(String cartId) {
        hideLoading();
        UIUtils.openActivity(this, ShopCartActivity.class);
    }

    @Override
    public void addToCartErr(String msg) {
        hideLoading();
        ShowInfo(msg);
    }
}
