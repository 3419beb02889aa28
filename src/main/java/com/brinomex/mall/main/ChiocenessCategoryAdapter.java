/*
 * Binds goods rows, each wrapped in a category entry, showing photo, name, sale price, unit and
 * store. A struck-through market price appears when it is higher than the sale price. Goods with
 * no stock show as sold out with the cart icon hidden, and an optional ranking badge numbers rows
 * from 1. Row taps open the goods detail screen with the adapter's identify value unless a host
 * replaces the listener.
 */
package com.brinomex.mall.main;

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

public class ChiocenessCategoryAdapter extends BaseQuickAdapter<HomeChosClass.CategoryGoodsListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{
    /**
     * Passed on to the goods detail screen; it stays null when only the one-argument constructor
     * is used.
     */
    private String identify;
    /**
     * When true, each row shows its 1-based position in a ranking badge.
     */
    private boolean is_show_ranking;
    public ChiocenessCategoryAdapter(@Nullable List<HomeChosClass.CategoryGoodsListBean> data) {
        super(R.layout.item_category_goods, data);
        setOnItemClickListener(this);
    }

    public ChiocenessCategoryAdapter(@Nullable List<HomeChosClass.CategoryGoodsListBean> data, String identify,boolean is_show_ranking) {
        this(data);
        this.identify = identify;
        this.is_show_ranking = is_show_ranking;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeChosClass.CategoryGoodsListBean categoryGoodsListBean) {
        Goods item = categoryGoodsListBean.getGoods();
        // Entries without goods get nothing bound.
        if (item!=null){
            ImageView img = helper.getView(R.id.goods_img);
            // Shows only the first photo taken from the goods' main photo value.
            GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(item.getGoodsMainPhoto()),img);

            helper.setText(R.id.goods_name,item.getGoodsName());
            helper.setText(R.id.goods_price, StringFormatUtils.xmlStrFormat(item.getSalePrice().toString(), R.string.param_price));
            helper.setText(R.id.goods_unit,"/"+item.getUnit())
                    .setText(R.id.tv_store_name,item.getSellerStoreName())
                    .addOnClickListener(R.id.iv_add_cart);
            TextView smallPrice = helper.getView(R.id.goods_small_price);
            smallPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG); //中间横线
            BigDecimal marketPrice = item.getMarketPrice();
            BigDecimal salePrice = item.getSalePrice();
            // The market price is shown only when it is above the sale price, such as 12.00
            // against 9.90. Otherwise the text is cleared so a reused row keeps no old price.
            if (BigDecimalUtils.V1GreaterThanV2(marketPrice, salePrice)){
                smallPrice.setText(StringFormatUtils.xmlStrFormat(marketPrice.toString(), R.string.param_price));
            }else {
                smallPrice.setText(null);
            }

            if (is_show_ranking){
                // The badge shows adapter position plus one, and positions 0 to 2 are yellow:
                // position 0 shows "1" in yellow, while position 3 shows "4" in line_btn.
                helper.setVisible(R.id.tv_ranking,true).setText(R.id.tv_ranking,""+(helper.getAdapterPosition()+1));
                helper.setBackgroundColor(R.id.tv_ranking, mContext.getResources().getColor(helper.getAdapterPosition()>2?R.color.line_btn:R.color.yellow));
            }
            // Stock of 0 or below counts as sold out: the cart icon is gone, the sold-out label
            // shows and the row takes the app background color. Otherwise the cart icon shows, the
            // label is hidden and the row is white.
            if (item.getGoodsStock()<1){
                setItemState(helper,false,true,R.color.app_bg_main_color);
            }else {
                setItemState(helper,true,false,R.color.white);
            }

        }
    }

    /**
     * setGone with false removes the cart icon entirely, while setVisible with false only makes
     * the label invisible and keeps its space.
     */
    private void setItemState(BaseViewHolder helper, boolean show_cart,boolean show_sell_up, @ColorRes int color) {
        helper.setGone(R.id.iv_add_cart,show_cart)
                .setVisible(R.id.tv_sell_up,show_sell_up)
                .setBackgroundColor(R.id.ll_cart_item,mContext.getResources().getColor(color));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeChosClass.CategoryGoodsListBean item = (HomeChosClass.CategoryGoodsListBean) adapter.getItem(position);
        if (item!=null&&item.getGoods()!=null){
            Bundle bundle = new Bundle();
            bundle.putLong("goods_id",item.getGoods().getId());
            bundle.putString("identify",identify);
            UIUtils.openActivity(mContext, McGoodsDetailActivity.class,bundle);
        }
    }
}
