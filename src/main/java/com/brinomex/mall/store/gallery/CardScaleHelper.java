/*
 * Keeps one RecyclerView and a starting index. attachToRecyclerView must come after a
 * LinearLayoutManager is set, because it casts the manager, and after setCurrentItemPos, because
 * it reads the index once to place the first view. After that, every scroll rescales the visible
 * cards and each stop snaps the nearest card to the center.
 */
package com.brinomex.mall.store.gallery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片画廊：横向 RecyclerView 停下时把最靠近中间的卡片滚到正中；
 * 卡片离中间越远缩得越小（相隔一张卡片时为 MIN_SCALE）。
 * 行尺寸由 CardAdapterHelper 给出。
 */
public class CardScaleHelper {

    private static final float MIN_SCALE = 0.9f;

    private RecyclerView mRecyclerView;
    /**
     * Read only inside attachToRecyclerView; changing it later does not move the list.
     */
    private int mCurrentItemPos;

    /** 开始时停在中间的卡片下标 */
    public void setCurrentItemPos(int currentItemPos) {
        this.mCurrentItemPos = currentItemPos;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Snapping only when idle lets a fling finish first; the snap's own smooth scroll
                // ends idle again, where the distance is 0 and nothing more happens.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapToCenter();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs for every scroll step, the snap scroll included, so scales follow the cards
                // continuously.
                scaleCards();
            }
        });
        // 第一张卡片左边留出的和其余卡片不同，起始位置按卡片左边距离列表左边的距离定
        int halfGap = CardAdapterHelper.dp2px(CardAdapterHelper.HALF_GAP_DP);
        // With density 2, halfGap is 10px and the offset 40px; the card's own 10px left margin
        // then puts its left edge at 50px, as the first card's 50px margin does, centering a 980px
        // card in a 1080px list.
        int offset = mCurrentItemPos == 0 ? 0 : CardAdapterHelper.dp2px(CardAdapterHelper.SHOW_SIDE_DP) + halfGap;
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(mCurrentItemPos, offset);
    }

    private void snapToCenter() {
        View center = null;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int distance = distanceToCenter(child);
            // Strict comparison keeps the leftmost child on a tie, and starting from MAX_VALUE
            // lets the first child win the first comparison.
            if (Math.abs(distance) < Math.abs(minDistance)) {
                minDistance = distance;
                center = child;
            }
        }
        if (center != null && minDistance != 0) {
            // A positive distance, a card right of center, scrolls the content left by that many
            // pixels; e.g. distance 120 moves the card 120px left onto the center.
            mRecyclerView.smoothScrollBy(minDistance, 0);
        }
    }

    private void scaleCards() {
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            // step is the center-to-center spacing of neighboring cards, card width plus the two
            // half gaps between them, e.g. 980 + 20 = 1000px.
            int step = child.getWidth() + 2 * CardAdapterHelper.dp2px(CardAdapterHelper.HALF_GAP_DP);
            // fraction is 0 at the center and capped at 1 one step away: 500px off gives 0.5 and
            // scale 0.95, 1000px or more gives 0.9. The step check avoids dividing by zero.
            float fraction = step == 0 ? 0 : Math.min(1f, Math.abs(distanceToCenter(child)) / (float) step);
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /** 卡片中心到列表中心的距离，正数表示在右边 */
    private int distanceToCenter(View child) {
        // Uses layout bounds, which setScaleX and setScaleY do not change, so the applied scale
        // does not affect the result; the halves round down.
        return (child.getLeft() + child.getRight()) / 2 - mRecyclerView.getWidth() / 2;
    }
}
