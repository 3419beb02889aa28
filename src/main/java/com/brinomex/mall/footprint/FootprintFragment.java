/*
 * Lists the goods a user viewed on one day, with the day picked from a calendar schedule layout.
 * Picking a date, whether at start, by click or by page change, sets the refresh flag and day
 * string. request() then restarts at page 1 and posts through a FootprintPresenter, and load-more
 * calls it again for the next page. onFootprint clears old items on a refresh and appends
 * non-empty pages, while the inherited isRefresh and page fields carry the paging state between
 * these calls.
 */
package com.brinomex.mall.footprint;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.page.request.FootprintPageRequest;
import com.brinomex.mall.favorite.GoodsCollectList;
import com.brinomex.mall.favorite.GoodsFavoriteAdapter;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class FootprintFragment extends BaseFragment implements OnCalendarClickListener,
        FootprintPresenter.IFootprintView, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {

    @ViewInject(R.id.slSchedule)
    private ScheduleLayout slSchedule;

    /**
     * Taken from slSchedule in initSuccessView rather than injected, so it is null until then.
     */
    private ScheduleRecyclerView rvScheduleList;

    @ViewInject(R.id.time)
    private TextView mTime;

    @ViewInject(R.id.rlNoTask)
    private RelativeLayout rLNoTask;

    /**
     * Backing list shared with mAdapter; it is cleared in place on refresh so the adapter keeps
     * the same reference.
     */
    private List<GoodsCollectList> mData;
    private GoodsFavoriteAdapter mAdapter;

    /**
     * Created on the first request and reused; cancel() on it drops a pending request when the
     * date changes.
     */
    private FootprintPresenter footprintPresenter;
    private String mTimeString;
    private long mTimeLong;

    public static FootprintFragment newInstance() {
        Bundle args = new Bundle();
        FootprintFragment fragment = new FootprintFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_footprint;
    }


    @Override
    public void initSuccessView(final Bundle savedInstanceState) {
        slSchedule.setOnCalendarClickListener(this);
        rvScheduleList = slSchedule.getSchedulerRecyclerView();

        initRecycler(); // list
        initDate();     // now date
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new GoodsFavoriteAdapter(mData, false);
        mAdapter.setOnItemClickListener(this);
        rvScheduleList.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearLoadMoreRecycler(getContext(), rvScheduleList, mAdapter, this);
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so +1 gives a 1 to 12 month; onClickDate and onPageChange
        // add the same offset, so every caller passes a 1-based month.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        setCurrentSelectDate(year, month, day);
    }


    @Override
    public void onClickDate(int year, int month, int day) {
        setCurrentSelectDate(year, month + 1, day);
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        setCurrentSelectDate(year, month + 1, day);
    }

    private void setCurrentSelectDate(int year, int month, int day) {
        isRefresh = true;
        mTime.setText(String.valueOf(year) + "年" + String.valueOf(month) + "月" + String.valueOf(day) + "日");
        // Numbers are not zero-padded: month 3, day 5 gives a string ending in -3-5.
        mTimeString = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
        request();
    }

    /**
     * On a refresh it cancels any pending call and restarts at page 1; otherwise it asks for the
     * current page, which onFootprint advances after each non-empty result. Every request asks for
     * 20 items of mTimeString.
     */
    private void request() {
        if (isRefresh) {
            showLoading();
            if (footprintPresenter != null) footprintPresenter.cancel();
            page = 1;
        }
        if (null == footprintPresenter)
            footprintPresenter = new FootprintPresenter(this);
        FootprintPageRequest vo = new FootprintPageRequest();
        vo.setPage(page);
        vo.setLimit(20);
        vo.setDayTime(mTimeString);
        footprintPresenter.POST(this.getClass(), vo, true);
    }

    public void onTaskFinished(List<String> data) {
        rLNoTask.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFootprint(List<GoodsCollectList> data) {
        // The first response after a refresh replaces the previous day's items, so the list is
        // cleared and the loading indicator hidden before appending.
        if (isRefresh) {
            hideLoading();
            isRefresh = false;
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }

        if (null != data && !data.isEmpty()) {
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreComplete();
            ++page;
        } else {
            // page is still 1 only if no non-empty page has arrived since the refresh, so an empty
            // first page means the day has no footprints, while an empty later page ends
            // load-more.
            if (page == 1) {
                View emptyView = View.inflate(mContext, R.layout.page_empty, null);
                mAdapter.setEmptyView(emptyView);
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onFootprintErr(String msg) {
        // page is unchanged, so the next load-more asks for the same page again (a failed first
        // page stays a refresh).
        hideLoading();
        mAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        request();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are GoodsCollectList entries, and the detail screen receives the goods id under
        // the goods_id key.
        GoodsCollectList data = (GoodsCollectList) adapter.getItem(position);
        UIUtils.openActivity(getActivity(), McGoodsDetailActivity.class, "goods_id", data.getGoodsId());
    }
}
