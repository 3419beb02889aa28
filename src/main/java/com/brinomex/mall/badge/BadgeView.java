/*
 * The constructor styles the view as a small rounded red label that starts hidden, with
 * FrameLayout params that anchor it to the top-right corner. setTargetView moves the target into a
 * new container and adds the badge on top of it. The constructor already sets FrameLayout params,
 * so setBadgeMargin works before or after setTargetView. setBadgeCount controls the text and
 * visibility, and remove detaches the badge but leaves the container in place.
 */
package com.brinomex.mall.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 角标：红底白字的数字，贴在目标 view 的右上角。
 * setTargetView 把目标 view 换成一个同样大小的 FrameLayout，目标和角标都放在里面；
 * 数量为 0 时角标隐藏。
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = dp2px(4);
        setPadding(padding, 0, padding, 0);
        // A 16dp minimum size with an 8dp corner radius makes a single digit a circle; longer text
        // stretches the badge into a pill.
        setMinWidth(dp2px(16));
        setMinHeight(dp2px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp2px(8));
        setBackground(background);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setVisibility(View.GONE);
    }

    /**
     * 目标 view 在父布局里的位置和布局参数交给新的 FrameLayout
     */
    public void setTargetView(View target) {
        // Detaches the badge from any earlier container first, because a view can have only one
        // parent; the earlier container stays where it is.
        remove();
        // The target must already be attached to a ViewGroup parent.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        // Inserting at the old index with the old params keeps the container in the target's place
        // and at its size.
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last so that it draws above the target.
        container.addView(this);
    }

    /**
     * 角标的外边距（dp），从目标的右上角算起
     */
    public void setBadgeMargin(int leftDp, int topDp, int rightDp, int bottomDp) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dp2px(leftDp), dp2px(topDp), dp2px(rightDp), dp2px(bottomDp));
        setLayoutParams(params);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // The text is set for every count, including zero and negative ones, but only a positive
        // count shows the badge.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 从目标上拿掉角标
     */
    public void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
