/*
 * Supplies the single advert-banner row of a vlayout DelegateAdapter. At bind time the advert list
 * is turned into photo URLs and loaded into the Banner through YouthBannerUtils. The loaded Banner
 * is then handed to the host view through setBanner, so the host can control it.
 */
package com.brinomex.mall.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseViewHolder;
import com.brinomex.mall.bean.AppAdvertManagement;
import com.brinomex.mall.utils.YouthBannerUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    /**
     * Read on every bind. Only the caller's list reference is stored, so changes to that list show
     * up on the next bind.
     */
    private List<AppAdvertManagement> mData;
    private HomeAdapterInterface.View mView;

    public HomeBannerAdapter(List<AppAdvertManagement> data, HomeAdapterInterface.View mView) {
        mData = data;
        this.mView = mView;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Leaves a 10dp gap, converted to pixels, below the banner and above the next section.
        linearLayoutHelper.setMarginBottom(UIUtils.dp2Px(10));
        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // getItemViewType always returns TYPE_BANNER, so the inflated branch is the only one reached here.
        if (viewType == HomeAdapterInterface.viewType.TYPE_BANNER) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_590, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Banner banner = holder.getView(R.id.banner_590);
        List<String> adUrls = new ArrayList<>();
        // One URL per advert in list order, so banner page i matches mData index i. An empty
        // advert list gives an empty URL list.
        for (AppAdvertManagement ad : mData) {
            adUrls.add(ad.getPhotoUrl());
        }
        YouthBannerUtils.loadBanner(banner, adUrls, true);
        // With no host view, the banner still loads but nobody receives it.
        if (mView != null) {
            mView.setBanner(banner);
        }
    }

    @Override
    public int getItemCount() {
        // The whole section is one row however many adverts there are; the adverts page inside the
        // Banner itself.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return HomeAdapterInterface.viewType.TYPE_BANNER;
    }
}
