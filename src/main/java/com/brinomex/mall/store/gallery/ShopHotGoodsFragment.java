/*
 * Shows a seller store's hot-selling goods as a horizontally scrolling card list and adds a tapped
 * item to the cart. initSuccessView reads the SellerStore from the arguments. initData takes the
 * store's hot goods list or shows the empty view, and initRecyclerView hands that list to
 * ShopHotGoodsAdapter with this fragment as the cart callback. A cart tap builds a one-piece
 * GoodsCart and posts it through AddGoodsToCartPresenter, whose success and error callbacks hide
 * the loading state and show a message.
 */
package com.brinomex.mall.store.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.cart.AddGoodsToCartPresenter;
import com.brinomex.mall.cart.IGoodListToCartView;
import com.brinomex.mall.store.SellerStore;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ShopHotGoodsFragment extends BaseFragment implements IGoodListToCartView, AddGoodsToCartPresenter.IAddGoodsToCartView {

    private List<Goods> mData;

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    private CardScaleHelper mCardScaleHelper = null;

    public Fragment newInstance(SellerStore sellerStore) {
        Bundle bundle = new Bundle();
        // The whole SellerStore is stored under the key store_id, and initSuccessView reads it
        // back by that key.
        bundle.putSerializable("store_id", sellerStore);

        ShopHotGoodsFragment fragment = new ShopHotGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_hot_goods;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        SellerStore sellerStore = (SellerStore) getArguments().getSerializable("store_id");
        mData = new ArrayList<>();
        // initData has to run first because it may replace mData with the store's list, and the
        // adapter keeps whichever list object it is given; in the other order the adapter would
        // stay on the empty list.
        initData(sellerStore);
        initRecyclerView();
    }

    //绑定数据
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(new ShopHotGoodsAdapter(mContext, mData, this));
        mCardScaleHelper = new CardScaleHelper();
        //第二个为初始位置的index
        mCardScaleHelper.setCurrentItemPos(1);
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);
    }

    private void initData(SellerStore sellerStore) {
        // A null store, a null list and an empty list all end in the empty view, and mData then
        // stays the empty ArrayList, so the adapter still gets a non-null list with zero items.
        if (sellerStore == null || sellerStore.getHotSellGoodsList() == null || sellerStore.getHotSellGoodsList().isEmpty()) {
            showRootEmptyView();
        } else {
            mData = sellerStore.getHotSellGoodsList();
        }
    }

    //加入到购物车
    @Override
    public void toCartList(Goods goods) {
        // Exactly one piece is added, under the store the goods itself belongs to.
        GoodsCart vo = new GoodsCart();
        vo.setGoodsId(goods.getId());
        vo.setStoreId(goods.getSellerStoreId());
        vo.setGoodsCount(1);
        new AddGoodsToCartPresenter(this).POST(this.getClass(), vo, true);
    }

    @Override
    public void onAddGoodsToCartSuccess(String cartId) {
        // The returned cart id is not used; only the fixed success message is shown.
        hideLoading();
        ShowInfo(getStr(R.string.des_add_cart));
    }

    @Override
    public void addToCartErr(String msg) {
        hideLoading();
        ShowInfo(msg);
    }

}
