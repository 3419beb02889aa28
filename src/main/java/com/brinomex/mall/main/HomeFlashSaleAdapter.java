/*
 * Lays out flash-sale goods as a four-column grid section of a vlayout DelegateAdapter, with one
 * cell per Goods. Each cell shows the goods image, its name, and a price-per-unit line. A tap
 * passes the Goods to the host view's setGoodsItemDetail.
 */
package com.brinomex.mall.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseViewHolder;
import com.brinomex.mall.bean.Goods;

import java.util.List;

public class HomeFlashSaleAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context mContext;
    /**
     * Indexed by adapter position. getItemCount reads its size directly, so the list must not be
     * null.
     */
    private List<Goods> mData;
    private HomeAdapterInterface.View mView;

    public HomeFlashSaleAdapter(Context ctx, List<Goods> mData, HomeAdapterInterface.View mView) {
        this.mContext = ctx;
        this.mData = mData;
        this.mView = mView;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four spans with equal weights of 25 give each cell a quarter of the width. There is no
        // horizontal gap and a gap of 10 between rows. The whole grid sits on white, with padding
        // of 20 above and 10 below.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setMargin(0, 0, 0, 0);
        gridLayoutHelper.setPadding(0, 20, 0, 10);
        gridLayoutHelper.setVGap(10);
        gridLayoutHelper.setHGap(0);
        gridLayoutHelper.setWeights(new float[]{25, 25, 25, 25});
        gridLayoutHelper.setBgColor(Color.WHITE);
        return gridLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Must match TYPE_LIST_LIMIT from getItemViewType. Other types get a null holder.
        if (viewType == HomeAdapterInterface.viewType.TYPE_LIST_LIMIT) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flash_sale, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            final Goods goods = mData.get(position);
            holder.setText(R.id.tv_goods_name, goods.getClassName());
            // Price and unit share one text: the param_price-formatted sale price, then "/" and
            // the unit, e.g. a price followed by "/kg". getSalePrice must be non-null.
            holder.setText(R.id.tv_goods_unit, StringFormatUtils.xmlStrFormat(goods.getSalePrice().toString(), R.string.param_price) + "/" + goods.getUnit());
            GlideHelper.displayImage(mContext, goods.getGoodsMainPhoto(), holder.getView(R.id.iv_goods_img));
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks do nothing when the adapter was built without a host view.
                    if (mView != null && goods != null) {
                        mView.setGoodsItemDetail(goods);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return HomeAdapterInterface.viewType.TYPE_LIST_LIMIT;
    }
}
