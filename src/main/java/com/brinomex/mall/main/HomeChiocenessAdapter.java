/*
 * Renders the choiceness section as one row per HomeChosClass entry in a vlayout DelegateAdapter.
 * Each row shows the category banner image above a ScrollGridView holding at most eight of its
 * goods, which HomeChosItemAdapter fills. Clicks go back to the host HomeAdapterInterface.View. A
 * tap on the row reports the category and its position, and a tap on a grid cell opens that goods'
 * detail.
 */
package com.brinomex.mall.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseViewHolder;
import com.brinomex.mall.view.ScrollGridView;

import java.util.List;

public class HomeChiocenessAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context mContext;
    /**
     * Indexed by adapter position. getItemCount reads its size without a check, so the list must
     * not be null.
     */
    private List<HomeChosClass> mData;
    private HomeAdapterInterface.View mView;

    public HomeChiocenessAdapter(Context ctx, List<HomeChosClass> mData, HomeAdapterInterface.View mView) {
        this.mContext = ctx;
        this.mData = mData;
        this.mView = mView;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Must match the TYPE_LSIT_CHOICENESS returned by getItemViewType. Any other type gets a null holder.
        if (viewType == HomeAdapterInterface.viewType.TYPE_LSIT_CHOICENESS) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_only_image, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Guards every bind step below; an empty list already gives zero rows through
        // getItemCount.
        if (mData != null && mData.size() > 0) {
            GlideHelper.displayImage(mContext, mData.get(position).getBannerImage(), holder.getView(R.id.iv_title_image));
            final HomeChosClass homeChosClass = mData.get(position);
            // A new listener is set on each bind, replacing the one from whatever entry this
            // holder showed before. The position and entry are captured at bind time.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mView != null && homeChosClass != null) {
                        mView.setImgChosCategoryClick(homeChosClass, position);
                    }
                }
            });
            ScrollGridView scrollGridView = holder.getView(R.id.gridView);
            List<HomeChosClass.CategoryGoodsListBean> businessCategoryGoodsList;
            businessCategoryGoodsList = mData.get(position).getCategoryGoodsList();
            if (businessCategoryGoodsList != null && businessCategoryGoodsList.size() > 0) {
                // 最多显示8个商品
                if (businessCategoryGoodsList.size() > 8) {
                    // subList is a view over the bean's own list; e.g. 12 goods keep indices 0 to
                    // 7, so the grid shows 8 cells.
                    businessCategoryGoodsList = businessCategoryGoodsList.subList(0, 8);
                }
                HomeChosItemAdapter adapter = new HomeChosItemAdapter(mContext, businessCategoryGoodsList, mView);
                scrollGridView.setAdapter(adapter);
                // Final reference to the possibly trimmed list, so a click on cell i indexes the
                // same eight-or-fewer items the grid adapter shows.
                final List<HomeChosClass.CategoryGoodsListBean> finalCategoryGoodsList = businessCategoryGoodsList;
                scrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        HomeChosClass.CategoryGoodsListBean categoryGoodsListBean = finalCategoryGoodsList.get(i);
                        // A cell whose bean has no Goods ignores clicks. HomeChosItemAdapter draws
                        // nothing into such a cell.
                        if (mView != null && categoryGoodsListBean != null && categoryGoodsListBean.getGoods() != null) {
                            mView.setGoodsItemDetail(categoryGoodsListBean.getGoods());
                        }
                    }
                });
            } else {
                // A recycled row must not keep the previous category's goods and clicks.
                scrollGridView.setAdapter(null);
                scrollGridView.setOnItemClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return HomeAdapterInterface.viewType.TYPE_LSIT_CHOICENESS;
    }
}
