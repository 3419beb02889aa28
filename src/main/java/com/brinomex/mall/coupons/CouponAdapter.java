/*
 * Binds coupons to RecyclerView cards through BaseQuickAdapter, styling them by the list kind
 * given at construction. convert fills the price, content, validity dates and "满X减Y" title, then
 * calls showImg. showImg shows the minimum-spend line for claimable coupons, and gives invalid
 * ones an expired image and a muted text colour.
 */
package com.brinomex.mall.coupons;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.common.utils.ResUtils;
import com.android.common.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<SellerStoreCoupon, BaseViewHolder> {

    private int couponType;
    private boolean is_show_check;

    public CouponAdapter(@Nullable List<SellerStoreCoupon> data, int couponType, boolean is_show_check) {
        super(R.layout.item_coupon, data);
        this.couponType = couponType;
        this.is_show_check = is_show_check;
    }

    @Override
    protected void convert(BaseViewHolder helper, SellerStoreCoupon item) {
        helper.setText(R.id.coupon_price, item.getPrice().toString());
        helper.setText(R.id.coupon_content, item.getContent());
        helper.setText(R.id.coupon_time, "使用时间：" + getTime(item.getValidTimeStart()) + "-" + getTime(item.getValidTimeEnd()));
        helper.setText(R.id.coupon_title, "满" + item.getRequirePrice() + "减" + item.getPrice());
        helper.setText(R.id.coupon_enough, StringFormatUtils.xmlStrFormat(item.getRequirePrice().toString(), R.string.param_enough_x_money_use));
        showImg(helper);
    }

    private void showImg(BaseViewHolder helper) {
        // Any other kind, HAVE_COUPON included, keeps the layout's default look.
        switch (couponType) {// 0 待领取 1 已领取 4 已失效
            case CouponFragment.WILL_TAKE_COUPON:
                helper.setVisible(R.id.coupon_enough,true);
                break;
            case CouponFragment.INVALID://失效
                // couponType is fixed for the adapter, so every row it binds gets this greyed
                // style and recycled holders never mix styles.
                helper.setImageResource(R.id.is_used, R.drawable.coupon_out_of_date);
                int color=ResUtils.color(R.color.app_text_small_color);
                helper.setTextColor(R.id.tag_m,color );
                helper.setTextColor(R.id.coupon_price,color );
                helper.setTextColor(R.id.coupon_content,color );
                helper.setTextColor(R.id.coupon_title,color );
                break;
            default:
                break;
        }
    }

    /**
     * Takes the part before the first space and turns dashes into dots, so "yyyy-MM-dd HH:mm:ss"
     * becomes "yyyy.MM.dd"; null, empty or all-space input gives "".
     */
    private String getTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split(" ");
            if (split.length > 0) {
                return split[0].replaceAll("-", ".");
            }
        }
        return "";
    }
}
