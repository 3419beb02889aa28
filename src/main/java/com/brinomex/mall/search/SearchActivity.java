/*
 * Runs a search page whose mode comes from the search_type extra, and only mode 2, disease search,
 * is wired up. A search can start from the search button or the keyboard's search action, and
 * either way sends the trimmed text to DiseaseListPresenter. The results replace the list, or the
 * empty notice is shown instead. Tapping a row opens that disease's detail page.
 */
package com.brinomex.mall.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.page.request.DiseasePageRequest;
import com.brinomex.mall.health.Disease;
import com.brinomex.mall.health.DiseaseDetailActivity;
import com.brinomex.mall.health.DiseaseListAdapter;
import com.brinomex.mall.health.DiseaseListPresenter;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener,
        BaseQuickAdapter.OnItemClickListener, DiseaseListPresenter.IDiseaseView {
    @ViewInject(R.id.searchContent)
    private EditText mSearchContent;
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.no_search_content)
    private TextView mNoContent;

    /**
     * Read from the search_type extra, with 1 as the default. Only the value 2 sets up the list,
     * runs the search and handles clicks, so any other value makes searching do nothing.
     */
    private int mSearchKey;
    private DiseaseListAdapter mAdapter;
    private List<Disease> mData;

    @Override
    public int onLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        hideHeadGone();
        mSearchKey = getIntent().getIntExtra("search_type", 1);
        mSearchContent.setOnEditorActionListener(this);
        initRecycler();
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        if (2 == mSearchKey) {
            mData = new ArrayList<>();
            mAdapter = new DiseaseListAdapter(mData);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
            RecyclerUtils.initDefaultLinearRecycler(this, mRecyclerView, mAdapter);
        }
    }

    @Event(R.id.searchBack)
    private void back(View v) {
        onBaseClosePage();
    }

    @Event(R.id.searchDo)
    private void search(View v) {
        String content = mSearchContent.getText().toString().trim();
        if (2 == mSearchKey) {
            searchDisease(content);
        }
    }

    /**
     * 搜索疾病
     */
    private void searchDisease(String content) {
        showLoading();
        DiseasePageRequest vo = new DiseasePageRequest();
        vo.setNameCn(content);
        // The limit of 1000 together with the page inherited from BaseActivity asks for the
        // matches in one large page, and no load-more is set up here.
        vo.setLimit(1000);
        vo.setPage(page);
        new DiseaseListPresenter(this).POST(getClass(), vo, false);
    }

    @Override
    public void onDiseaseList(List<Disease> diseases) {
        hideLoading();
        // A null result and an empty result are treated alike: the list is hidden and the
        // no-content notice is shown.
        if (diseases != null && !diseases.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoContent.setVisibility(View.GONE);
            // Clearing before adding makes each search replace the earlier results instead of
            // appending to them.
            mData.clear();
            mData.addAll(diseases);
            //刷新列表
            mAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDiseaseListFail(String msg) {
        hideLoading();
        ShowInfo(msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (2 == mSearchKey) {
            // The clicked row's Disease id is passed under disease_id.
            UIUtils.openActivity(this, DiseaseDetailActivity.class,
                    "disease_id", ((Disease) adapter.getItem(position)).getId());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed. Returning false for other actions leaves
        // them to the EditText's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager mInputMethodManager = (InputMethodManager) mSearchContent.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is closed before the search runs, so it does not cover the results.
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            search(v);
            return true;
        }
        return false;
    }
}
