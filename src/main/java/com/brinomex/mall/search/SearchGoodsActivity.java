/*
 * Searches goods by name and shows them in a list that loads further pages as the user scrolls. A
 * request goes out on opening, on every text change and on the search button, and each of these
 * starts again at page 1. Scrolling to the end moves to the next page. Page 1 replaces the list
 * and toggles the empty notice, while later pages are appended until an empty page ends loading.
 * Every request carries the cached community id.
 */
package com.brinomex.mall.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.goods.GoodsListPresenter;
import com.brinomex.mall.goods.IGoodsListView;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.utils.RecyclerUtils;
import com.brinomex.mall.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchGoodsActivity extends BaseActivity implements IGoodsListView, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.et_search)
    private ClearEditText mSearchContent;
    @ViewInject(R.id.no_search_content)
    private TextView mNo_search_content;
    private SearchGoodsAdapter mAdapter;
    /**
     * This list backs the adapter, and requestGoods clears it before each request.
     */
    private List<Goods> mData;

    @Override
    public int onLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        hideHeadGone();
        mData = new ArrayList<>();
        mAdapter = new SearchGoodsAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLoadMordRecyclerNotDivider(this, mRecyclerView, mAdapter, this);
    }

    private void initEvent() {
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit goes back to page 1 and sends a request, so typing sends one request
                // per change.
                page = 1;
                requestGoods();
            }
        });
    }

    @Event({R.id.searchDo, R.id.searchBack})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchBack:
                onBaseClosePage();
                break;
            case R.id.searchDo:
                // A new search starts again at page 1.
                page = 1;
                requestGoods();
                break;
            default:
                break;
        }
    }

    private void initData() {
        requestGoods();
    }

    private void requestGoods() {
        GoodsPageRequest vo = new GoodsPageRequest();
        mData.clear();
        // Each request asks for 20 goods, and the page number is the shared page field that the
        // search, text changes and load-more all set.
        vo.setLimit(20);
        vo.setPage(page);
        vo.setGoodsName(mSearchContent.getText().toString().trim());
        //小区id
        vo.setCommunityId(UserCache.getCommunityId());
        new GoodsListPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onGoodsList(GoodsPage goodsPage) {
        List<Goods> goodsList = goodsPage.getList();
        // Page 1 replaces the list, and any later page is appended. An empty later page calls
        // loadMoreEnd, which stops the adapter from asking for more.
        if (page != 1) {
            if (goodsList == null || goodsList.isEmpty()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.addData(goodsList);
                mAdapter.loadMoreComplete();
            }
        } else {
            // setNewData swaps in the new list, so page 1 of a new query drops the earlier
            // results. The empty notice follows whether that list has items.
            mAdapter.setNewData(goodsList);
            if (goodsList != null && goodsList.size() > 0) {
                mNo_search_content.setVisibility(View.GONE);
            } else {
                mNo_search_content.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGoodsListErr(String msg) {
        ShowInfo(msg);
        // The error is shown, and the load-more footer is marked as failed.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Goods goods = (Goods) adapter.getItem(position);
        if (goods != null) {
            Bundle bundle = new Bundle();
            // The goods id is sent as a long, and identify is always "0" from this page.
            bundle.putLong("goods_id", goods.getId());
            bundle.putString("identify", "0");
            UIUtils.openActivity(this, McGoodsDetailActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request, so requestGoods asks for the next page. Because the
        // new value is no longer 1, onGoodsList appends the results instead of replacing the list.
        page++;
        requestGoods();
    }
}
