/*
 * Fills the upper part of the goods detail page from a Goods object that the hosting activity
 * passes to initView, which needs the injected views to exist already. One call loads the banner,
 * name, category, selling points, the sale/market price pair, the unit and the store header. Taps
 * on the store row and the evaluation row then use that stored goods object.
 * setDragBottomScrollView lets the activity hide the lower detail section when there are no detail
 * photos.
 */
package com.brinomex.mall.goods.details;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.SplitUtils;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.evaluate.EvaluateListActivity;
import com.brinomex.mall.store.ShopActivity;
import com.brinomex.mall.utils.BigDecimalUtils;
import com.brinomex.mall.utils.YouthBannerUtils;
import com.brinomex.mall.view.drag.DragBottomScrollView;
import com.youth.banner.Banner;

import java.math.BigDecimal;
import java.util.Arrays;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * information of goods
 */
public class McGoodsInfoFragment extends BaseFragment {
    @ViewInject(R.id.goods_detail_banner)
    private Banner mBanner;
    @ViewInject(R.id.goods_detail_category)
    private TextView mGoodsCategory;
    @ViewInject(R.id.goods_detail_name)
    private TextView mGoodsName;
    @ViewInject(R.id.goods_detail_promotion_price)
    private TextView mGoodsPromotionPrice;
    @ViewInject(R.id.goods_unit)
    private TextView mGoodsUnit;
    @ViewInject(R.id.goods_detail_price)
    private TextView mGoodsPrice;
    @ViewInject(R.id.goods_detail_hot_description)
    private TextView mGoodsHotDes;
    @ViewInject(R.id.dragBottomScrollView)
    private DragBottomScrollView dragBottomScrollView;
    @ViewInject(R.id.iv_shop_logo)
    private ImageView iv_shop_logo;
    @ViewInject(R.id.tv_shop_name)
    private TextView tv_shop_name;
    @ViewInject(R.id.ll_enter_shop)
    private LinearLayout ll_enter_shop;
    @ViewInject(R.id.ll_show_detail)
    private LinearLayout ll_show_detail;

    private Goods mGoods;

    public static McGoodsInfoFragment newInstance() {
        Bundle args = new Bundle();
        McGoodsInfoFragment fragment = new McGoodsInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_mc_goods_details_info;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // Set once when the view is built, so the market price is always drawn struck through.
        mGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setDragBottomScrollView(boolean isBottom) {
        // Hides or shows the detail row, and passes the same flag to the scroll view when it
        // exists.
        ll_show_detail.setVisibility(isBottom ? View.VISIBLE : View.GONE);
        if (dragBottomScrollView != null)
            dragBottomScrollView.setBottom(isBottom);
    }

    /**
     * 初始化商品详情信息
     *
     * @param goods 商品信息
     */
    public void initView(Goods goods) {
        this.mGoods = goods;
        initBanner();
        initGoodsInfo();
    }

    private void initGoodsInfo() {
        mGoodsCategory.setText(mGoods.getClassName());
        mGoodsName.setText(mGoods.getGoodsName());
        mGoodsHotDes.setText(mGoods.getSaleSpots());
        BigDecimal marketPrice = mGoods.getMarketPrice();
        BigDecimal salePrice = new BigDecimal("0.00");
        // Type 1 uses the group-buy price, 2 the seckill price, and every other type the normal
        // sale price.
        switch (mGoods.getPromotionType()) {
            default:
                salePrice = mGoods.getSalePrice();
                break;
            case 1:
                salePrice = mGoods.getGbSalePrice();
                break;
            case 2:
                salePrice = mGoods.getSeckillSalePrice();
                break;
        }
        mGoodsPromotionPrice.setText(StringFormatUtils.xmlStrFormat(salePrice.toString(),
                R.string.param_price));

        // The struck market price is written only when it is above zero and differs from the shown
        // price. For example, 99 against 79 shows it; 79 against 79, or 0, leaves the label unset.
        if (BigDecimalUtils.V1GreaterThanV2(marketPrice, BigDecimal.ZERO) && !BigDecimalUtils.V1EqualToV2(marketPrice, salePrice)) {
            mGoodsPrice.setText(StringFormatUtils.xmlStrFormat(marketPrice.toString(),
                    R.string.param_price));
        }
        String mUnit = mGoods.getUnit();

        // An empty unit leaves the unit view's visibility as the layout set it.
        if (!TextUtils.isEmpty(mUnit)) {
            mGoodsUnit.setVisibility(View.VISIBLE);
            mGoodsUnit.setText(mUnit);
        }
        tv_shop_name.setText(mGoods.getSellerStoreName());
        GlideHelper.displayImage(mContext, mGoods.getSellerStoreIcon(), iv_shop_logo);
    }

    private void initBanner() {
        // The main photo field is a comma-separated list; the banner is loaded only when the split
        // returns an array.
        String[] split = SplitUtils.split(mGoods.getGoodsMainPhoto(), ",");
        if (split != null) {
            YouthBannerUtils.loadGoodsBanner(mBanner, Arrays.asList(split), false);
        }
    }

    @Event({R.id.ll_enter_shop, R.id.goods_detail_evaluate})
    private void checkEvaluate(View v) {
        // Both taps use mGoods, so they assume initView has already run.
        switch (v.getId()) {
            case R.id.ll_enter_shop:
                UIUtils.openActivity(mContext, ShopActivity.class, "shop_id", mGoods.getSellerStoreId());
                break;
            case R.id.goods_detail_evaluate:
                UIUtils.openActivity(getContext(), EvaluateListActivity.class, "goods_id", mGoods.getId());
                break;
        }


    }
}
