/*
 * Shows the reviews of one goods item, loading 20 per page as the user reaches the end of the
 * list. The goods id comes from the "goods_id" extra, and when it is missing nothing is requested
 * at start. EvaluateListPresenter answers through onEvaluateList, which appends rows and advances
 * the page, or through onEvaluateErr.
 */
package com.brinomex.mall.evaluate;

import android.os.Bundle;
import android.widget.ListView;

import com.android.common.utils.ResUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.page.request.EvaluatePageRequest;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EvaluateListActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener, IEvaluateListView {

    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;

    private EvaluateAdapter mAdapter;

    private List<GoodsComments> mData;
    private long id;

    @Override
    public int onLayoutId() {
        return R.layout.global_ptr_listview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_evaluate);
        // Only automatic loading at the end of the list is enabled. There is no pull-down refresh,
        // so rows are only ever appended.
        mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
        mPtrView.setOnLastItemVisibleListener(this);
        ListView refreshableView = mPtrView.getRefreshableView();

        mData = new ArrayList<>();
        mAdapter = new EvaluateAdapter(this, mData);
        refreshableView.setAdapter(mAdapter);
        refreshableView.setDivider(ResUtils.drawable(R.drawable.divider_white_6));
        id = getIntent().getLongExtra("goods_id", -1);
        if (id != -1) {
            requestEvaluate();
        }

    }

    @Override
    public void onLastItemVisible() {
        requestEvaluate();
    }

    private void requestEvaluate() {
        EvaluatePageRequest vo = new EvaluatePageRequest();
        vo.setLimit(20);
        // page is inherited and is advanced only in onEvaluateList after a non-empty answer.
        vo.setPage(page);
        vo.setGoodsId(id);
        new EvaluateListPresenter(this).POST(getClass(), vo, false);
    }

    @Override
    public void onEvaluateList(List<GoodsComments> datas) {
        mPtrView.onRefreshComplete();
        if (datas != null && !datas.isEmpty()) {
            mData.addAll(datas);
            mAdapter.notifyDataSetChanged();
            page++;
        } else {
            // A null or empty page shows the no-more view. page stays unchanged, so a later
            // end-of-list event asks for the same page.
            mPtrView.showNoMoreView();
        }
    }

    @Override
    public void onEvaluateErr(String msg) {
        // Only the loading indicator is cleared; page is unchanged, so the next end-of-list event
        // retries the same page.
        mPtrView.onRefreshComplete();
    }
}
