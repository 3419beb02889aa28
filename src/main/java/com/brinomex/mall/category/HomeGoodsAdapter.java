/*
 * Binds a mixed home list of Goods into four layouts: category tiles, activity banners, floor
 * titles and normal goods cards. The view type each Goods reports picks the layout. Category and
 * activity rows take their pictures from static arrays in HomeItemType, indexed by adapter
 * position, so the order of the data must match those arrays. The adapter is its own item click
 * listener. Taps on positions 0 to 6 open fixed screens, and any later position opens the goods
 * detail screen for that row's id, passing along the identify string given at construction.
 */
package com.brinomex.mall.category;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.ble.BleOpenAllActivity;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.groupon.GrouponActivity;
import com.brinomex.mall.main.FullReductionActivity;
import com.brinomex.mall.main.HomeItemType;
import com.brinomex.mall.main.HotSellActivity;
import com.brinomex.mall.main.SecondKillActivity;
import com.brinomex.mall.main.ShowStoreActivity;
import com.brinomex.mall.utils.BigDecimalUtils;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.math.BigDecimal;
import java.util.List;

public class HomeGoodsAdapter extends BaseMultiItemQuickAdapter<Goods, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Passed to the goods detail screen under "identify"; stays null when the one-argument
     * constructor is used.
     */
    private String identify;

    public HomeGoodsAdapter(@Nullable List<Goods> data) {
        super(data);
        // Registering itself here means onItemClick handles both the fixed entry rows and ordinary
        // goods rows.
        setOnItemClickListener(this);
        // Each Goods must report one of these four types, or no layout is registered for it.
        addItemType(HomeItemType.ITEM_TYPE_GATEGORY, R.layout.item_category_detail);
        addItemType(HomeItemType.ITEM_TYPE_SPECIAL, R.layout.item_activity_area);
        addItemType(HomeItemType.ITEM_TYPE_TITLE, R.layout.item_title);
        addItemType(HomeItemType.ITEM_TYPE_NORMAL, R.layout.item_category_goods);
    }

    public HomeGoodsAdapter(@Nullable List<Goods> data, String identify) {
        this(data);
        this.identify = identify;
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        switch (helper.getItemViewType()) {
            case HomeItemType.ITEM_TYPE_GATEGORY:// 普通item
                // Category rows begin at adapter position 1, so position 1 reads imgCategotys[0]
                // and position 3 reads imgCategotys[2].
                helper.setText(R.id.categoryName, item.getGoodsName())
                        .setImageResource(R.id.categoryImg, HomeItemType.imgCategotys[helper.getAdapterPosition() - 1]);
                break;
            case HomeItemType.ITEM_TYPE_SPECIAL:
                // Activity rows index both image arrays by position minus (imgCategotys.length +
                // 1). With 3 category images, position 4 maps to index 0, so these rows must
                // follow directly after the category rows.
                helper.setText(R.id.tv_name, item.getGoodsName())
                        .setText(R.id.tv_describe, item.getSaleSpots())
                        .setImageResource(R.id.iv_right, HomeItemType.imgsBig[helper.getAdapterPosition() - (HomeItemType.imgCategotys.length + 1)])
                        .setImageResource(R.id.iv_bottom, HomeItemType.imgsSmall[helper.getAdapterPosition() - (HomeItemType.imgCategotys.length + 1)]);
                break;
            case HomeItemType.ITEM_TYPE_TITLE:
                helper.setText(R.id.floor_name, item.getGoodsName());
                break;
            case HomeItemType.ITEM_TYPE_NORMAL:
                ImageView img = helper.getView(R.id.goods_img);
                // Only the first photo of the main photo field is loaded, as split out by
                // GoodsPhotoSplit.
                GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(item.getGoodsMainPhoto()), img);
                helper.setText(R.id.goods_name, item.getGoodsName());// 商品名称
                helper.setText(R.id.goods_spe_des, item.getSaleSpots());// 特点
                // The sale price is formatted through the param_price string resource; the same
                // format is reused for the market price below.
                helper.setText(R.id.goods_price, StringFormatUtils.xmlStrFormat(item.getSalePrice().toString(), R.string.param_price));// 价格
                // In this library setGone(id, visible) shows the view when the flag is true, so
                // the tag frame appears only when the goods has a non-empty tag name.
                helper.setText(R.id.goods_unit, "/" + item.getUnit())
                        .setText(R.id.tv_store_name, item.getSellerStoreName())
                        .addOnClickListener(R.id.iv_add_cart)
                        .setGone(R.id.fl_tag, !TextUtils.isEmpty(item.getTagName()))
                        .setText(R.id.tv_tag, item.getTagName());
                TextView smallPrice = helper.getView(R.id.goods_small_price);// 市场价格
                smallPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                BigDecimal marksPrice = item.getMarketPrice();
                BigDecimal salePrice = item.getSalePrice();
                // The market price is shown crossed out only when it is above the sale price. For
                // example, a market price of 12.00 against a sale price of 9.90 shows a
                // struck-through 12.00, while equal prices show nothing. The text is cleared in
                // the else branch so that a recycled row does not keep the previous item's price.
                if (BigDecimalUtils.V1GreaterThanV2(marksPrice, salePrice)) {
                    smallPrice.setText(StringFormatUtils.xmlStrFormat(marksPrice.toString(), R.string.param_price));
                } else {
                    smallPrice.setText("");
                }
                // 商品库存状态
                if (item.getGoodsStock().intValue() < 1) {//售罄
                    // Stock below 1, which covers 0 and negative values, counts as sold out: the
                    // add-to-cart button is hidden, the sold-out label is shown and the row takes
                    // the main background colour.
                    setItemState(helper, false, true, R.color.app_bg_main_color);
                } else {
                    // In-stock rows must reset all three states, because a recycled view may still
                    // carry the sold-out look.
                    setItemState(helper, true, false, R.color.white);
                }
                break;
        }
    }

    /**
     * 处理item显示的背景或者显示的文字状态
     */
    private void setItemState(BaseViewHolder helper, boolean show_cart, boolean show_sell_up, @ColorRes int color) {
        // show_cart toggles the cart button between visible and GONE, whereas show_sell_up toggles
        // the label between visible and INVISIBLE, so the label keeps its space. The colour
        // argument is a resource id that is resolved here.
        helper.setGone(R.id.iv_add_cart, show_cart)
                .setVisible(R.id.tv_sell_up, show_sell_up)
                .setBackgroundColor(R.id.ll_cart_item, mContext.getResources()
                        .getColor(color));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        Class<?> className = null;
        // The switch uses the raw adapter position, not the item type, so positions 0 to 6 always
        // open fixed screens whatever data sits there.
        switch (position) {
            case 0:
                className = CategoryActivity.class;
                // Position 0 always sends "0" as a string under classify_position.
                bundle.putString("classify_position", position + "");
                break;
            case 1://门店
                className = ShowStoreActivity.class;
                break;
            case 2:
                className = BleOpenAllActivity.class;
                // The BLE screen is opened with its permission flag set to false.
                bundle.putBoolean("ble_is_permission", false);
                break;
            case 3://热卖
                className = HotSellActivity.class;
                break;
            case 4://拼团
                className = GrouponActivity.class;
                break;
            case 5://秒杀
                className = SecondKillActivity.class;
                break;
            case 6://满减
                className = FullReductionActivity.class;
                break;
            default:
                // Any later position is treated as a goods row. A missing item or an item without
                // an id returns without opening anything.
                Goods goods = (Goods) adapter.getItem(position);
                if (goods == null || goods.getId() == null) {
                    return;
                }
                bundle.putLong("goods_id", goods.getId());
                // identify may be null here if the one-argument constructor was used.
                bundle.putString("identify", identify);
                className = McGoodsDetailActivity.class;
                break;
        }
        if (className != null) {
            UIUtils.openActivity(mContext, className, bundle);
        }
    }
}
