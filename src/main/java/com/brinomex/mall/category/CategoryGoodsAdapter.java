/*
 * Binds each Goods to a row with image, name, price, unit, store name and an add-to-cart button.
 * It can number the rows as a ranking and greys out items with no stock. A row tap opens the goods
 * detail screen. The add-to-cart button is reported as a child click to the owner's listener,
 * which CategoryGoodsFragment handles.
 */
package com.brinomex.mall.category;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.utils.BigDecimalUtils;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.math.BigDecimal;
import java.util.List;

/**
 * 分类
 */

public class CategoryGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private String identify;
    /**
     * When true, each row shows its 1-based position as a rank badge.
     */
    private boolean is_show_ranking;

    public CategoryGoodsAdapter(@Nullable List<Goods> data) {
        super(R.layout.item_category_goods, data);
        setOnItemClickListener(this);
    }

    public CategoryGoodsAdapter(@Nullable List<Goods> data, String identify, boolean is_show_ranking) {
        this(data);
        this.identify = identify;
        this.is_show_ranking = is_show_ranking;
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        ImageView img = helper.getView(R.id.goods_img);
        // Only the first photo of the main-photo field is shown.
        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(item.getGoodsMainPhoto()), img);
        helper.setText(R.id.goods_name, item.getGoodsName());
        helper.setText(R.id.goods_price, StringFormatUtils.xmlStrFormat(item.getSalePrice().toString(), R.string.param_price));
        helper.setText(R.id.goods_unit, "/" + item.getUnit())
                .setText(R.id.tv_store_name,item.getSellerStoreName())
                .addOnClickListener(R.id.iv_add_cart);
        TextView smallPrice = helper.getView(R.id.goods_small_price);
        // Replaces the paint flags with strike-through, so the market price reads as the old
        // price.
        smallPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        BigDecimal marketPrice = item.getMarketPrice();
        BigDecimal salePrice = item.getSalePrice();
        // Example: market 12.00 and sale 9.90 shows a crossed-out 12.00; equal prices clear the
        // text, which matters because rows are recycled.
        if (BigDecimalUtils.V1GreaterThanV2(marketPrice, salePrice)) {
            smallPrice.setText(StringFormatUtils.xmlStrFormat(marketPrice.toString(), R.string.param_price));
        } else {
            smallPrice.setText(null);
        }
        if (is_show_ranking) {
            // 热销排行
            helper.setVisible(R.id.tv_ranking,true)
                    .setText(R.id.tv_ranking,helper.getAdapterPosition()+1+"");
            // Adapter positions 0 to 2 (ranks 1 to 3) get the yellow badge; position 3 onward gets
            // the line_btn colour.
            helper.setBackgroundColor(R.id.tv_ranking, mContext.getResources().getColor(helper.getAdapterPosition() > 2 ? R.color.line_btn : R.color.yellow));
        }
        // 是否下架
        int stock = item.getGoodsStock().intValue();
        // Stock below 1 hides the cart button, shows the sold-out label and uses the page
        // background colour; otherwise the reverse applies, on white.
        if(stock<1){
            setItemState(helper, false, true, R.color.app_bg_main_color);
        } else {
            setItemState(helper, true, false, R.color.white);
        }
    }

    private void setItemState(BaseViewHolder helper, boolean show_cart, boolean show_sell_up, @ColorRes int color) {
        // setGone shows the view when its flag is true and removes it from layout when false.
        helper.setGone(R.id.iv_add_cart, show_cart)
                .setVisible(R.id.tv_sell_up, show_sell_up)
                .setBackgroundColor(R.id.ll_cart_item, mContext.getResources().getColor(color));
    }

    // 点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the goods id and this adapter's identify to the detail screen; null items are
        // ignored.
        Goods item = (Goods) adapter.getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("goods_id", item.getId());
            bundle.putString("identify", identify);
            UIUtils.openActivity(mContext, McGoodsDetailActivity.class, bundle);
        }
    }

}
