/*
 * Renders coupons as cards and keeps a single choice across the list. Each row's checkbox carries
 * its position as a tag, so checkbox clicks and list row clicks both end in changeChoose.
 * changeChoose clears every item's flag, then either drops the current choice or marks the new
 * one, and redraws. The chosen coupon is kept in a field that getCoupon returns to callers.
 */
package com.brinomex.mall.coupons;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

public class ChooseCouponAdapter extends BaseBaseAdapter<SellerStoreCoupon> implements View.OnClickListener {
    public ChooseCouponAdapter(Context context, List<SellerStoreCoupon> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);
        }
        TextView title = SuperViewHolder.get(convertView, R.id.coupon_title);
        TextView price = SuperViewHolder.get(convertView, R.id.coupon_price);
        TextView enough = SuperViewHolder.get(convertView, R.id.coupon_enough);
        TextView content = SuperViewHolder.get(convertView, R.id.coupon_content);
        TextView time = SuperViewHolder.get(convertView, R.id.coupon_time);
        CheckBox cb = SuperViewHolder.get(convertView, R.id.cb_coupon);
        cb.setVisibility(View.VISIBLE);
        // Rows are recycled, so the tag is refreshed on every bind to tell onClick which position
        // the checkbox now belongs to.
        cb.setTag(position);
        cb.setOnClickListener(this);
        // A non-focusable checkbox leaves the row itself clickable, so the ListView's item-click
        // listener still fires.
        cb.setFocusable(false);
        SellerStoreCoupon item = mData.get(position);
        title.setText("满" + item.getRequirePrice() + "减" + item.getPrice());
        price.setText(BigDecimalUtils.round(item.getPrice(), 0, BigDecimal.ROUND_DOWN).toString());
        enough.setText(StringFormatUtils.xmlStrFormat(item.getRequirePrice().toString(), R.string.param_enough_x_money_use));
        content.setText(item.getContent());
        time.setText("使用时间：" + getTime(item.getValidTimeStart()) + "-" + getTime(item.getValidTimeEnd()));
        cb.setChecked(item.getCheck());
        return convertView;
    }

    /**
     * Keeps the part before the first space and turns dashes into dots, so "yyyy-MM-dd HH:mm:ss"
     * becomes "yyyy.MM.dd"; null or empty input gives "".
     */
    private String getTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split(" ");
            // A string of only spaces splits into an empty array, so this guard avoids indexing
            // past its end.
            if (split.length > 0) {
                return split[0].replaceAll("-", ".");
            }
        }
        return "";
    }

    private SellerStoreCoupon coupon;
    /**
     * Position of the current choice, or -1 when nothing is chosen.
     */
    private int hisPos = -1;

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        changeChoose(pos);
    }

    public void changeChoose(int pos) {
        // Clearing all flags first keeps at most one item checked.
        checkFalse();
        // Picking the same position again toggles it off: tapping row 2 twice leaves hisPos at -1
        // and coupon null.
        if (pos == hisPos) {
            hisPos = -1;
            coupon = null;
        } else {
            coupon = mData.get(pos);
            coupon.setCheck(true);
            hisPos = pos;
        }
        notifyDataSetChanged();
    }

    private void checkFalse() {
        for (SellerStoreCoupon coupon : mData) {
            coupon.setCheck(false);
        }
    }

    public SellerStoreCoupon getCoupon() {
        return coupon;
    }
}
