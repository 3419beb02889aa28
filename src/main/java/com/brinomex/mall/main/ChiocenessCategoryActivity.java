/*
 * Shows one featured category passed in the intent: its name as the title, its banner image in a
 * list header and its goods in a list. Tapping a goods row opens the goods detail screen. Tapping
 * a row's cart icon posts a one-unit add-to-cart request, and the result arrives through
 * onAddGoodsToCartSuccess or addToCartErr.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.cart.AddGoodsToCartPresenter;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页精选分类查看
 */
public class ChiocenessCategoryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,AddGoodsToCartPresenter.IAddGoodsToCartView  {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.iv_head)
    private ImageView mIv_head;

    private ChiocenessCategoryAdapter mAdapter;
    private List<HomeChosClass.CategoryGoodsListBean> mData;
    private HomeChosClass mHomeChosClass;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // Without the category, or with an empty goods list, only the empty view is shown and no
        // list is built.
        mHomeChosClass = (HomeChosClass) getIntent().getSerializableExtra("chioceness_category");
        if (mHomeChosClass!=null&&mHomeChosClass.getCategoryGoodsList()!=null&&!mHomeChosClass.getCategoryGoodsList().isEmpty()){
            setBaseTitle(mHomeChosClass.getName());
            initRecycler();
            // Runs after initRecycler because mIv_head is injected from the header view that
            // initRecycler inflates.
            GlideHelper.displayImage(this,mHomeChosClass.getBannerImage(),mIv_head);
        }else {
            showRootEmptyView();
        }

    }

    private void initRecycler() {
        mData = new ArrayList<>();
        View viewHead = View.inflate(this, R.layout.head_chioceness_category, null);
        x.view().inject(this,viewHead);
        // The adapter shows the category's own goods list, with identify null and ranking badges
        // off.
        mAdapter = new ChiocenessCategoryAdapter(mHomeChosClass.getCategoryGoodsList(),null,false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(viewHead);
        RecyclerUtils.initDefaultLinearRecycler(this, mRecyclerView, mAdapter);
        // These calls replace the item-click listener the adapter sets on itself, so row taps
        // reach this activity's onItemClick instead of the adapter's.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // adapter items wrap the goods
        HomeChosClass.CategoryGoodsListBean bean = (HomeChosClass.CategoryGoodsListBean) adapter.getItem(position);
        // The adapter registers child clicks only on the cart icon; an entry without goods is
        // ignored.
        Goods goods = bean != null ? bean.getGoods() : null;
        if (goods == null) {
            return;
        }
        GoodsCart vo = new GoodsCart();
        vo.setGoodsId(goods.getId());
        vo.setStoreId(goods.getSellerStoreId());
        // The request names the goods by id and its seller store, for one unit.
        vo.setGoodsCount(1);
        new AddGoodsToCartPresenter(this).POST(getClass(),vo,true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeChosClass.CategoryGoodsListBean bean = (HomeChosClass.CategoryGoodsListBean) adapter.getItem(position);
        Goods item = bean != null ? bean.getGoods() : null;
        if (item!=null){
            Bundle bundle = new Bundle();
            bundle.putLong("goods_id",item.getId());
            bundle.putString("identify",null);
            UIUtils.openActivity(this, McGoodsDetailActivity.class,bundle);
        }
    }

    @Override
    public void onAddGoodsToCartSuccess(String cartId) {
        // Both cart callbacks hide the loading indicator before showing their message.
        hideLoading();
        ShowInfo(getStr(R.string.des_add_cart));
    }

    @Override
    public void addToCartErr(String msg) {
        hideLoading();
        ShowInfo(msg);
    }
}
