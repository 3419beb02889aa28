/*
 * Shows a grid of dishes for one disease, either the should-eat list or the avoid list, chosen by
 * the is_should argument. initSuccessView reads the arguments, builds the presenter, the list, the
 * adapter and the grid wiring, and then sends the first request. The presenter answers through
 * onDiseaseDish or onDiseaseDishFail. The list object handed to the adapter is cleared and
 * refilled in place by the success callback. After being hidden, the fragment asks again when
 * shown only while the inherited isRefresh flag is set.
 */
package com.brinomex.mall.health;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.page.request.DiseaseDishPageRequest;
import com.brinomex.mall.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 忌吃的菜品；参数 is_should 为 true 时是宜吃的菜品
 */
public class AvoidDishesFragment extends BaseFragment implements DiseaseDishPresenter.IDiseaseDishView, AdapterView.OnItemClickListener {
    @ViewInject(R.id.avoid_dish_gv)
    private ScrollGridView mAvoidGv;
    @ViewInject(R.id.avoid_dish_empty)
    private TextView mAvoidEmpty;

    private List<DiseaseDish> mAvoidData;
    private DiseaseDishAdapter mAvoidAdapter;
    private DiseaseDishPresenter diseaseDishP;
    private boolean isShould;
    private Long diseaseId;

    /**
     * The disease id travels in the arguments bundle under "disease_id", and whether the list is
     * the should-eat one under "is_should"; both are read back in initSuccessView. Fragment
     * arguments are kept when the framework recreates the fragment.
     */
    public static AvoidDishesFragment newInstance(long diseaseId, boolean isShould) {
        Bundle args = new Bundle();
        args.putLong("disease_id", diseaseId);
        args.putBoolean("is_should", isShould);
        AvoidDishesFragment fragment = new AvoidDishesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_avoid_dishes;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // getArguments() is non-null only when the fragment was built through newInstance, which
        // always sets both keys.
        diseaseId = getArguments().getLong("disease_id");
        isShould = getArguments().getBoolean("is_should");

        diseaseDishP = new DiseaseDishPresenter(this);
        mAvoidData = new ArrayList<>();
        mAvoidAdapter = new DiseaseDishAdapter(mContext, mAvoidData);
        mAvoidGv.setAdapter(mAvoidAdapter);
        mAvoidGv.setOnItemClickListener(this);

        requestAvoid();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A re-request happens only while isRefresh is set. onDiseaseDish clears it, so showing
        // the fragment again after a successful load does not fetch again.
        if (!hidden) { // 显示状态
            if (isRefresh) {
                requestAvoid();
            }
        }
    }

    /**
     * Page 1 with a limit of 1000 asks for the whole list in one response; no later pages are ever
     * requested. The flag is written back to the field and also passed as the taboo value.
     */
    private DiseaseDishPageRequest getRequest(boolean isShould) {
        this.isShould = isShould;
        DiseaseDishPageRequest re = new DiseaseDishPageRequest();
        re.setPage(1);
        re.setLimit(1000);
        re.setDiseaseId(diseaseId);
        re.setTaboo(isShould);
        return re;
    }

    /**
     * 请求忌吃（或宜吃）菜品
     */
    private void requestAvoid() {
        // The last argument is false here, while DiseaseDetailActivity passes true for its own
        // request.
        diseaseDishP.POST(getClass(), getRequest(isShould), false);
    }

    @Override
    public void onDiseaseDish(List<DiseaseDish> diseaseDishes) {
        isRefresh = false;
        hideLoading();
        // The old items are dropped before the emptiness check. On an empty or null result the
        // grid is set to GONE, so stale cells are not shown.
        mAvoidData.clear();
        if (diseaseDishes != null && !diseaseDishes.isEmpty()) {
            showRootSuccessView();
            mAvoidGv.setVisibility(View.VISIBLE);
            mAvoidEmpty.setVisibility(View.GONE);
            mAvoidData.addAll(diseaseDishes);
            mAvoidAdapter.notifyDataSetChanged();
        } else {
            mAvoidGv.setVisibility(View.GONE);
            mAvoidEmpty.setVisibility(View.VISIBLE);
            showRootEmptyView();
        }
    }

    @Override
    public void onDiseaseDishFail(String msg) {
        // isRefresh is not cleared on failure, so if it was set, the request is sent again the
        // next time the fragment is shown.
        ShowInfo(msg);
        hideLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
