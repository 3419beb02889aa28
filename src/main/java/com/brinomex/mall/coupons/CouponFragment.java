/*
 * Shows one paged list of coupons of a single kind, taken from the couponType argument. Each time
 * the fragment becomes visible it resets to page 1 and requests data, and the kind picks the
 * presenter: claimable, invalid, or the user's own list. onCouponList clears the list on a
 * refresh, appends each non-empty page and advances the page counter, so the shared isRefresh and
 * page fields tie each request to its response. In the claimable list, tapping a coupon posts a
 * claim through TakeCouponPresenter, and onResult shows the returned message.
 */
package com.brinomex.mall.coupons;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.page.request.CouponPageRequest;
import com.brinomex.mall.utils.RecyclerUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CouponFragment extends BaseFragment implements ICouponView,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, IOkBaseView {
    /**
     * These values also drive CouponAdapter's styling; newInstance stores one in the arguments
     * under COUPON_TYPE.
     */
    public static final int WILL_TAKE_COUPON = 0;   ///待领取的优惠券
    public static final int HAVE_COUPON = 1;      ///领取到的优惠券
    public static final int INVALID = 4;   ///无效

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    CouponAdapter mAdapter;

    int couponType;

    public static final String COUPON_TYPE = "couponType";

    /**
     * Android re-creates fragments from their arguments, so the kind is passed in a Bundle rather
     * than set on a field.
     */
    public static CouponFragment newInstance(int couponType) {
        Bundle bundle = new Bundle();
        bundle.putInt(COUPON_TYPE, couponType);
        CouponFragment couponFragment = new CouponFragment();
        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview;
    }

    List<SellerStoreCoupon> mData;

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        couponType = getArguments().getInt(COUPON_TYPE);
        initRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible tab reloads when the activity resumes; hidden tabs reload later through
        // onHiddenChanged.
        if (!hidden) {
            // Page 1 with isRefresh set makes the next response replace the list instead of
            // appending to it.
            isRefresh = true;
            page = 1;
            request();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isRefresh = true;
            page = 1;
            request();
        }
    }

    private void initRecycler() {
        mRecyclerView.setPadding(0, UIUtils.px2Dp(30), 0, UIUtils.px2Dp(30));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(ResUtils.color(R.color.app_bg_main_color))
                .size(UIUtils.px2Dp(30)).build());
        mData = new ArrayList<>();
        mAdapter = new CouponAdapter(mData, couponType, false);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLoadMordRecyclerNotDivider(mContext, mRecyclerView, mAdapter, this);
        // Only the claimable list reacts to taps; the other kinds are display-only.
        if (couponType == WILL_TAKE_COUPON) {
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        request();
    }

    private void request() {
        CouponPageRequest vo = new CouponPageRequest();
        // Twenty items per page; page grows by one after each non-empty response.
        vo.setLimit(20);
        vo.setPage(page);
        switch (couponType) {
            // Only the claimed kind adds filters (not past, not used); the other kinds send just
            // page and limit.
            case HAVE_COUPON:
                // 已领取：未过期且未使用
                vo.setPast(false);
                vo.setUse(false);
                break;
        }
            if (couponType == WILL_TAKE_COUPON)///待领取
            {
                new CanTakeCouponPresenter(this).POST(getClass(), vo, false);
            } else if(couponType==INVALID){
                new CouponInvalidListPresenter(this).POST(getClass(), vo, false);
            }
            else {
                new CouponListPresenter(this).POST(getClass(), vo, false);
        }

    }

    @Override
    public void onCouponList(List<SellerStoreCoupon> data) {
        // The list is cleared only once a response arrives, so old rows stay visible during a
        // reload.
        if (isRefresh) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh = false;
        }
        // After two full pages page is 3; a later empty reply then calls loadMoreEnd, while an
        // empty reply to page 1 shows the empty view.
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
            page++;
            mAdapter.loadMoreComplete();
        } else if (page == 1) {
            showRootEmptyView();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onCouponFail(String msg) {
        // page is not advanced on failure, so a load-more retry asks for the same page again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (couponType == WILL_TAKE_COUPON) {// 待领取
            SellerStoreCoupon item = (SellerStoreCoupon) adapter.getItem(position);
            if (item != null) {
                takeCoupon(item.getId(), item.getCouponType());
            }
        }
    }


    private void takeCoupon(long couponId, int couponType) {
        showLoading();
        SellerStoreCoupon vo = new SellerStoreCoupon();
        vo.setCouponId(couponId);
        vo.setCouponType(couponType);
        // showLoading here is paired with hideLoading in onResult; the list is not reloaded after
        // a claim.
        new TakeCouponPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onResult(String tag, String msg, boolean rs) {
        hideLoading();
        ShowInfo(msg);
    }
}
