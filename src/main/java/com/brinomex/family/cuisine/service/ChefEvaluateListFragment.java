/*
 * Shows a chef's reviews as a header of four rating bars above a list of comments, filled by one
 * presenter request keyed on the chef id. newInstance stores the id under "chef_evaluate", and
 * initSuccessView reads it back before building the list, the header and the request in that
 * order. Because of that order, the header bars exist before getChefEvaluateSuccess sets their
 * scores. One successful response fills the whole list and closes load-more.
 */
package com.brinomex.family.cuisine.service;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ChefEvaluateListFragment extends BaseFragment implements ChefEvaluatePresenter.IChefEvaluateView, BaseQuickAdapter.RequestLoadMoreListener {
       /**
        * These four bars are not injected; they are found in the inflated header, so they stay
        * null until initView has run.
        */
       private RatingBar mRb_taste_like;
    private RatingBar mRb_serve_attitude;
    private RatingBar mRb_door_speed;
    private RatingBar mRb_health_state;
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private ChefEvaluateAdapter mAdapter;
    private Long mChef_id;

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview;
    }

    /**
     * userId must be non-null, because putLong takes a primitive long and unboxing a null Long
     * throws.
     */
    public static ChefEvaluateListFragment newInstance(Long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("chef_evaluate", userId);
        ChefEvaluateListFragment chefEvaluateListFragment = new ChefEvaluateListFragment();
        chefEvaluateListFragment.setArguments(bundle);
        return chefEvaluateListFragment;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        mChef_id = getArguments().getLong("chef_evaluate");
        initView();
    }
    private void initView() {
        // The list starts with no data; the comments arrive later through setNewData.
        mAdapter = new ChefEvaluateAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        RecyclerUtils.initDefaultLinearLoadMoreRecycler(mContext, mRecyclerView, mAdapter, this);

        // The header is added to the adapter rather than the layout, so it scrolls together with
        // the comment rows.
        View head_view = LayoutInflater.from(getActivity()).inflate(R.layout.head_chef_eavluate, null);
        mAdapter.addHeaderView(head_view);
        mRb_taste_like = head_view.findViewById(R.id.rb_taste_like);
        mRb_serve_attitude = head_view.findViewById(R.id.rb_serve_attitude);
        mRb_door_speed = head_view.findViewById(R.id.rb_door_speed);
        mRb_health_state = head_view.findViewById(R.id.rb_health_state);
        mRb_taste_like.setClickable(false);
        mRb_health_state.setClickable(false);
        mRb_door_speed.setClickable(false);
        mRb_serve_attitude.setClickable(false);

        // The request is sent once per view setup, and its result comes back through
        // getChefEvaluateSuccess or getChefEvaluateFailure.
        new ChefEvaluatePresenter(this).GET(this.getClass(), String.valueOf(mChef_id), true);
    }

    @Override
    public void getChefEvaluateSuccess(ChefEvaluateBean chefEvaluateBean) {
        // A null bean leaves the header bars and the list exactly as they were.
        if (chefEvaluateBean != null) {
            mRb_taste_like.setRating(chefEvaluateBean.getChefLifeTaste());
            mRb_serve_attitude.setRating(chefEvaluateBean.getChefLifeService());
            mRb_door_speed.setRating(chefEvaluateBean.getChefLifePunctuality());
            mRb_health_state.setRating(chefEvaluateBean.getChefLifeHealth());

            List<ChefEvaluateBean.CommentsBean> comments = chefEvaluateBean.getComments();

            // setNewData replaces the rows instead of appending. Calling loadMoreComplete and then
            // loadMoreEnd marks this single response as the full list.
            mAdapter.setNewData(comments);
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getChefEvaluateFailure(String error) {
        // Clears any loading indicator before the error text is shown.
        hideLoading();
        ShowInfo(error);

    }

    @Override
    public void onLoadMoreRequested() {

    }
}
