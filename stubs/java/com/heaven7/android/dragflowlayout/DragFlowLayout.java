/* Replacement for com.heaven7.android.dragflowlayout in stubs/: the members this app calls, written from its callers. */
package com.heaven7.android.dragflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A flow layout: item views laid out left to right, wrapping to a new row when a row is full.
 * Items are added through getDragItemManager() and bound by the DragAdapter; the item list is the
 * data of the child views in order. beginDrag() puts the layout in edit state, where the
 * ClickToDeleteItemListenerImpl deletes items. No drag gesture (items are not moved).
 */
public class DragFlowLayout extends ViewGroup {
    public static final int DRAG_STATE_IDLE = 1;
    public static final int DRAG_STATE_DRAGGING = 2;

    private DragAdapter mAdapter;
    private ClickToDeleteItemListenerImpl mItemClickListener;
    private int mDragState = DRAG_STATE_IDLE;
    private final DragItemManager mItemManager = new DragItemManager();

    public DragFlowLayout(Context context) {
        super(context);
    }

    public DragFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragAdapter(DragAdapter adapter) {
        mAdapter = adapter;
    }

    DragAdapter getDragAdapter() {
        return mAdapter;
    }

    int getDragState() {
        return mDragState;
    }

    /** Enters edit state and binds every item again with it. */
    @SuppressWarnings("unchecked")
    public void beginDrag() {
        // This stub has no finishDrag and no long press to start dragging, unlike the library, so
        // once set this state never returns to idle.
        mDragState = DRAG_STATE_DRAGGING;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mAdapter.onBindData(child, mDragState, mAdapter.getData(child));
        }
    }

    public void setOnItemClickListener(ClickToDeleteItemListenerImpl listener) {
        mItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            listener.attach(this, getChildAt(i));
        }
    }

    public DragItemManager getDragItemManager() {
        return mItemManager;
    }

    /**
     * Adds and lists the items of this layout.
     */
    public class DragItemManager {

        public void addItem(Object data) {
            addItem(getChildCount(), data);
        }

        @SuppressWarnings("unchecked")
        public void addItem(int index, Object data) {
            View child = LayoutInflater.from(getContext()).inflate(mAdapter.getItemLayoutId(), DragFlowLayout.this, false);
            mAdapter.onBindData(child, mDragState, data);
            if (mItemClickListener != null) {
                mItemClickListener.attach(DragFlowLayout.this, child);
            }
            addView(child, index);
        }

        /** The data of every item, in the order shown. */
        @SuppressWarnings("unchecked")
        public <T> List<T> getItems() {
            List<T> items = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                items.add((T) mAdapter.getData(getChildAt(i)));
            }
            return items;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (rowWidth > 0 && rowWidth + w > maxWidth) {
                usedWidth = Math.max(usedWidth, rowWidth);
                usedHeight += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
        }
        usedWidth = Math.max(usedWidth, rowWidth) + getPaddingLeft() + getPaddingRight();
        usedHeight += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(usedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(usedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
