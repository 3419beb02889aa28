/*
 * Renders the recommended-goods list as a single-column vlayout block, one Goods per row.
 * onBindViewHolder fills the name, first photo, sale price, unit, store, tag and a struck-through
 * market price. It then uses stock to choose between the add-to-cart state and the sold-out state
 * through setItemState. Row clicks and the cart icon both delegate to the
 * HomeAdapterInterface.View given at construction.
 */
package com.brinomex.mall.main;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseViewHolder;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.utils.BigDecimalUtils;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.math.BigDecimal;
import java.util.List;

/**
 * 首页推荐商品
 */

public class HomeRecommendAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context mContext;
    private List<Goods> mData;
    private HomeAdapterInterface.View mView;

    public HomeRecommendAdapter(Context context, List<Goods> list, HomeAdapterInterface.View view) {
        mContext = context;
        mData = list;
        mView = view;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // getItemViewType always returns TYPE_LIST_RECOMMENDS, so this inflation always runs.
        if (viewType == HomeAdapterInterface.viewType.TYPE_LIST_RECOMMENDS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_goods, parent, false);
            holder = new BaseViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // This placeholder name is overwritten below whenever the element is non-null; for a null
        // element it is what remains shown.
        holder.setText(R.id.goods_name, "推荐列表商品");
        final Goods item = mData.get(position);
        if (null != item) {
            ImageView imageView = holder.getView(R.id.goods_img);
            String url = GoodsPhotoSplit.getFirstPhoto(item.getGoodsMainPhoto());
            GlideHelper.displayImage(mContext, url, imageView);
            holder.setText(R.id.goods_name, item.getGoodsName());
            holder.setText(R.id.goods_spe_des, item.getSaleSpots());
            // getSalePrice must be non-null here. Its BigDecimal text is inserted into the
            // param_price string resource.
            holder.setText(R.id.goods_price, "" + StringFormatUtils.xmlStrFormat(item.getSalePrice().toString(), R.string.param_price));
            holder.setText(R.id.goods_unit, "/" + item.getUnit())
                    .setText(R.id.tv_store_name, item.getSellerStoreName())
                    .setVisible(R.id.fl_tag, !TextUtils.isEmpty(item.getTagName()))
                    .setText(R.id.tv_tag, item.getTagName());
            TextView tvMarketPrice = holder.getView(R.id.goods_small_price);
            // setFlags replaces all of the paint's flags with strike-through, so any other flags
            // previously set on this TextView's paint are cleared.
            tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            BigDecimal marketPrice = item.getMarketPrice();
            BigDecimal salePrice = item.getSalePrice();
            // The market price is shown only when BigDecimalUtils.V1GreaterThanV2 accepts the
            // pair. Otherwise the text is cleared, so a recycled row does not keep an earlier
            // row's price.
            if (BigDecimalUtils.V1GreaterThanV2(marketPrice, salePrice)) {
                tvMarketPrice.setText(StringFormatUtils.xmlStrFormat(marketPrice.toString(), R.string.param_price));
            } else {
                tvMarketPrice.setText("");
            }
            // Stock below 1, such as 0 or a negative count, hides the cart icon, shows the
            // sold-out label and uses app_bg_main_color; other stock reverses this with a white
            // background. Both branches set all three properties because rows are recycled.
            // getGoodsStock must be non-null.
            if (item.getGoodsStock().intValue() < 1) {
                setItemState(holder, false, true, R.color.app_bg_main_color);
            } else {
                setItemState(holder, true, false, R.color.white);
            }
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mView) {
                        mView.setGoodsItemDetail(item);
                    }
                }
            });

            // Both listeners are attached only inside the non-null branch, so a null element keeps
            // the listeners of whatever row the holder showed before.
            holder.getView(R.id.iv_add_cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mView) {
                        mView.toCartList(item);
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
        return HomeAdapterInterface.viewType.TYPE_LIST_RECOMMENDS;
    }

    /**
     * cart toggles the add-to-cart icon, soldOut toggles the sold-out label, and color is a resource
     * ID resolved through mContext.
     */
    private void setItemState(BaseViewHolder holder, boolean cart, boolean soldOut, @ColorRes int color) {
        holder.setVisible(R.id.iv_add_cart, cart)
                .setVisible(R.id.tv_sell_up, soldOut)
                .setBackgroundColor(R.id.ll_cart_item, mContext.getResources().getColor(color));
    }
}
