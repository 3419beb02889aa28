/*
 * Sizes and spaces cards for a horizontal gallery: onCreateViewHolder sets each card's width once,
 * onBindViewHolder sets margins for each position, and dp2px converts the dp constants that
 * CardScaleHelper also reads.
 */
package com.brinomex.mall.store.gallery;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 卡片画廊的行尺寸：每张卡片宽 = 列表宽 − 2 ×（左右露出的邻卡宽 + 两张卡片的间距），
 * 卡片两边各留半个间距；第一张左边、最后一张右边再多留出露出宽和半个间距，
 * 使它们也能停在正中。与 CardScaleHelper 配合使用。
 */
public class CardAdapterHelper {

    /** 卡片间距的一半（dp） */
    static final int HALF_GAP_DP = 5;
    /** 左右露出的邻卡宽（dp） */
    static final int SHOW_SIDE_DP = 15;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        // Before the list is laid out its width is 0, so the screen width is used instead.
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // With density 2, a 1080px list gives 1080 − 2 × (30 + 20) = 980px.
        params.width = parentWidth - 2 * (dp2px(SHOW_SIDE_DP) + 2 * dp2px(HALF_GAP_DP));
        itemView.setLayoutParams(params);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int halfGap = dp2px(HALF_GAP_DP);
        int edge = dp2px(SHOW_SIDE_DP) + 2 * halfGap;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Only the ends get edge, e.g. 50px instead of 10px, so the first and last cards can also
        // sit centered; a single item gets edge on both sides. The cast needs margin-capable
        // layout params.
        params.leftMargin = position == 0 ? edge : halfGap;
        params.rightMargin = position == itemCount - 1 ? edge : halfGap;
        itemView.setLayoutParams(params);
    }

    /**
     * Uses the system display metrics and truncates, e.g. 5dp at density 2.75 gives 13px.
     */
    static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
