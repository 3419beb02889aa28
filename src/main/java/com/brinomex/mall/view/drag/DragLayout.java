/*
 * Stacks two full-size pages one above the other and lets a vertical drag move them together, with
 * ViewDragHelper capturing whichever page is touched. mFirstTop, the first page's top, is
 * refreshed on every move and read by onLayout, so a relayout keeps the page that is shown;
 * onSizeChanged adjusts it. On release the page to show is picked, the listener is told at once,
 * and the captured page settles frame by frame through computeScroll while the other follows. The
 * children decide when the helper may intercept, through requestDisallowInterceptTouchEvent.
 */
package com.brinomex.mall.view.drag;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 上下两页的拖动布局（商品详情：第一页商品信息，第二页图文详情）。
 * 两个子 view 各占满本布局，第二页排在第一页下面；在第一页底部继续上拉翻到第二页，
 * 在第二页顶部继续下拉回到第一页（子 view 何时放手由 DragBottomScrollView / DragTopWebView 决定）。
 * 拖过一页高度的 1/4 或快速甩动即翻页，翻页时回调 ShowNextPageNotifier。
 */
public class DragLayout extends ViewGroup {

    public interface ShowNextPageNotifier {
        void onDragNext();

        void onDragPrevious();
    }

    /** 甩动速度阈值（像素/秒） */
    private static final int VEL_THRESHOLD = 1000;

    private final ViewDragHelper mDragHelper;
    private View mFirstView;
    private View mSecondView;
    /** 第一页的 top：0 为第一页，-高度 为第二页 */
    private int mFirstTop;
    private ShowNextPageNotifier mNextPageListener;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return true;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // With an 800 px height, the first page's top stays within -800..0 and the second
                // page's within 0..800; a top of -900 becomes -800.
                if (child == mFirstView) {
                    return Math.max(-getHeight(), Math.min(top, 0));
                }
                return Math.max(0, Math.min(top, getHeight()));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // 两页一起移动
                if (changedView == mFirstView) {
                    // Moving the other page by the same dy keeps the second page exactly one
                    // height below the first.
                    mSecondView.offsetTopAndBottom(dy);
                } else {
                    mFirstView.offsetTopAndBottom(dy);
                }
                mFirstTop = mFirstView.getTop();
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int height = getHeight();
                int finalTop;
                if (releasedChild == mFirstView) {
                    // With an 800 px height, a first-page top of -250 is past -200 and turns the
                    // page; a top of -150 turns it only with an upward fling faster than 1000
                    // px/s.
                    boolean next = yvel < -VEL_THRESHOLD || mFirstView.getTop() < -height / 4;
                    finalTop = next ? -height : 0;
                    if (next && mNextPageListener != null) {
                        mNextPageListener.onDragNext();
                    }
                } else {
                    // Mirror case: with an 800 px height, a second-page top of 250 is past 200 and
                    // goes back, settling the second page at 800 so it sits below again.
                    boolean previous = yvel > VEL_THRESHOLD || mSecondView.getTop() > height / 4;
                    finalTop = previous ? height : 0;
                    if (previous && mNextPageListener != null) {
                        mNextPageListener.onDragPrevious();
                    }
                }
                // Only the captured page is settled; the other page moves through
                // onViewPositionChanged.
                if (mDragHelper.settleCapturedViewAt(0, finalTop)) {
                    ViewCompat.postInvalidateOnAnimation(DragLayout.this);
                }
            }
        });
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.mNextPageListener = nextPageListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFirstView = getChildAt(0);
        mSecondView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever their mode, and both pages are measured to exactly
        // this size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mFirstView.measure(childWidthSpec, childHeightSpec);
        mSecondView.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 停在第二页时跟着新高度
        if (mFirstTop != 0) {
            mFirstTop = -h;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mFirstView.layout(0, mFirstTop, width, mFirstTop + height);
        mSecondView.layout(0, mFirstTop + height, width, mFirstTop + 2 * height);
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }
}
