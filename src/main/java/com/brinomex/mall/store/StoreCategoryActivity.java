/*
 * Shows a store's goods categories as a list and opens a goods list for the tapped category. The
 * store id comes from the "store_id" intent extra. initSuccessView binds an empty list to
 * ChooseCategoryAdapter and starts QueryGoodsClassPresenter. Its callback fills that same list in
 * place, and a tap reads the category back from the adapter.
 */
package com.brinomex.mall.store;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.common.utils.UIUtils;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.StoreCategory;
import com.brinomex.mall.goods.GoodsListActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class StoreCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, IQueryGoodsClassView {

    @ViewInject(R.id.global_normal_listview)
    private ListView mLv;

    private ChooseCategoryAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it is only changed in place, so the adapter always sees
     * the current contents.
     */
    private List<StoreCategory> mGoodsClass;


    @Override
    public int onLayoutId() {
        return R.layout.global_normal_listview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("店铺分类");
        mGoodsClass = new ArrayList<>();
        mAdapter = new ChooseCategoryAdapter(this, mGoodsClass);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(this);
        long storeId = getIntent().getLongExtra("store_id", -1);
        // -1 is the default when the extra is absent; then no query is made and the list stays
        // empty.
        if (storeId != -1) {
            new QueryGoodsClassPresenter(this).GET(getClass(), String.valueOf(storeId), true);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StoreCategory clazz = (StoreCategory) parent.getAdapter().getItem(position);
        if (clazz != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", clazz.getId());
            bundle.putString("title", clazz.getName());
            // Marks the request kind that goes with the category id and name.
            bundle.putInt("GoodsKey", Constants.GoodsRequest.StoreCategory);
            UIUtils.openActivity(this,
                    GoodsListActivity.class, bundle);
        }
    }

    @Override
    public void onQueryGoodsClassResult(List<StoreCategory> classes) {
        // A null or empty result leaves the current list as it is rather than clearing it.
        if (classes != null && !classes.isEmpty()) {
            if (!mGoodsClass.isEmpty()) {
                mGoodsClass.clear();
            }
            mGoodsClass.addAll(classes);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onQueryErr(String msg) {
        ShowInfo(msg);
    }
}
