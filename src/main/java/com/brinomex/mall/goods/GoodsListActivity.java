/*
 * Shows a two-column grid of goods filtered by class id or goods name, or all goods, as set in the
 * launching intent. Each request asks for the current page of 20 through a GoodsListPresenter.
 * Reaching the last visible item requests again, and onGoodsList appends non-empty pages and
 * advances page, or shows the no-more footer on an empty one. Errors only end the refresh
 * indicator and show the message.
 */
package com.brinomex.mall.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.android.common.utils.UIUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GoodsListActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener, IGoodsListView {

    @ViewInject(R.id.global_ptr_gridview)
    private PullToRefreshGridView mPtrView;

    private GoodsListOtherAdapter mAdapter;
    private List<Goods> mData;

    /**
     * -100 marks an absent id or type code, matching the defaults read from the intent.
     */
    private Long requestId;
    private boolean requestAllGoods;
    private int requestCode;

    private int page = 1;
    private String goodsName = "";

    @Override
    public int onLayoutId() {
        return R.layout.global_ptr_gridview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {

        requestCode = getIntent().getIntExtra("GoodsKey", -100);
        requestId = getIntent().getLongExtra("id", -100L);
        requestAllGoods = getIntent().getBooleanExtra("all_goods", false); // 获取全部的时候
        setBaseTitle(getIntent().getStringExtra("title")); // 获取名字的时候
        // goods_name may be absent, leaving goodsName null; request() treats null the same as
        // empty.
        goodsName = getIntent().getStringExtra("goods_name");

        initPtrView();
        request();
    }

    private void initPtrView() {
        // Only end-of-list loading is wired here, and nothing in this class resets page back to 1.
        mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
        mPtrView.setOnLastItemVisibleListener(this);
        GridView refreshableView = mPtrView.getRefreshableView();
        refreshableView.setPadding(UIUtils.dp2Px(6), 0, UIUtils.dp2Px(6), 0);
        refreshableView.setNumColumns(2);
        refreshableView.setVerticalSpacing(UIUtils.dp2Px(6));
        refreshableView.setHorizontalSpacing(UIUtils.dp2Px(6));

        mData = new ArrayList<>();
        mAdapter = new GoodsListOtherAdapter(this, mData);
        refreshableView.setAdapter(mAdapter);
    }

    /**
     * Requests the current page. Shows a failure message instead unless all goods were asked for,
     * or a type code was given together with an id or a non-empty goods name.
     */
    private void request() {

        // 需要显示的类型
        if (!requestAllGoods && (requestCode == -100 || (requestId == -100 && TextUtils.isEmpty(goodsName)))) {
            ShowInfo("请求失败");
            return;
        }
        // 按分类（id）或商品名称分页请求，每页 20 件
        GoodsPageRequest vo = new GoodsPageRequest();
        vo.setLimit(20);
        vo.setPage(page);
        // The class id is sent only when one was given; the name is always set, even if empty or
        // null.
        if (requestId != -100) vo.setGoodsClassId(requestId);
        vo.setGoodsName(goodsName);
        new GoodsListPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onLastItemVisible() {
        request();
    }


    @Override
    public void onGoodsList(GoodsPage goodsPage) {
        // 非空页追加并翻到下一页，空页显示没有更多
        mPtrView.onRefreshComplete();
        List<Goods> list = goodsPage.getList();
        if (list != null && !list.isEmpty()) {
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
            // page advances only on a non-empty result, so after an error or an empty page the
            // next request asks for the same page.
            this.page++;
        } else {
            mPtrView.showNoMoreView();
        }
    }

    @Override
    public void onGoodsListErr(String msg) {
        mPtrView.onRefreshComplete();
        ShowInfo(msg);
    }

}
