/*
 * Lets a row slide its content child left to uncover a menu child pinned at its right edge, with
 * ViewDragHelper doing the dragging and settling. The helper callback keeps the content's left
 * between minus the menu width and 0. Every position change, whether from a finger or from
 * settling in computeScroll, goes through dispatchSwipeEvent, which updates mStatus and tells the
 * listener. onLayout places the content from mStatus, so a relayout keeps the row open or closed.
 * onTouchEvent feeds the helper, keeps the parent from intercepting sideways drags and turns a
 * short tap into a close or a click.
 */
package com.brinomex.mall.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左滑出菜单的行（购物车的删除）：第一个子 view 是菜单，固定在右边；第二个子 view 是内容，
 * 向左拖动露出菜单，松手后打开或关上。宜作行的根布局：没拖动的点按算作本 view 的点击，
 * 打开时点按内容则关上。
 */
public class SwipeLayout extends FrameLayout {

    /**
     * onDraging fires on every content move once a listener is set; the other four fire only when
     * the status changes.
     */
    public interface OnSwipeChangeListener {
        void onDraging(SwipeLayout mSwipeLayout);

        void onOpen(SwipeLayout mSwipeLayout);

        void onClose(SwipeLayout mSwipeLayout);

        void onStartOpen(SwipeLayout mSwipeLayout);

        void onStartClose(SwipeLayout mSwipeLayout);
    }

    private enum Status { CLOSE, OPEN, DRAGING }

    private final ViewDragHelper mDragHelper;
    private OnSwipeChangeListener mListener;
    /**
     * Written only by dispatchSwipeEvent; read by onLayout and by the tap handling in
     * onTouchEvent.
     */
    private Status mStatus = Status.CLOSE;
    private View mBackView;
    private View mFrontView;
    private float mDownX;
    private float mDownY;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mFrontView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mBackView.getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // With a 200 px menu, a left of -250 is held at -200 and a left of 30 is held at
                // 0.
                return Math.max(-mBackView.getWidth(), Math.min(left, 0));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dispatchSwipeEvent(left);
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any leftward fling opens and any rightward one closes. With no horizontal speed
                // the row opens once it is past half the menu: with 200 px, a left of -120 opens
                // and -80 closes.
                if (xvel < 0 || (xvel == 0 && mFrontView.getLeft() < -mBackView.getWidth() / 2)) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    public void setSwipeChangeListener(OnSwipeChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBackView = getChildAt(0);
        mFrontView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getWidth();
        int height = getHeight();
        // Measured width is used because the menu is laid out only after this line, so on the
        // first pass it has no laid-out width yet.
        int frontLeft = mStatus == Status.OPEN ? -mBackView.getMeasuredWidth() : 0;
        mFrontView.layout(frontLeft, 0, frontLeft + width, height);
        mBackView.layout(width - mBackView.getMeasuredWidth(), 0, width, height);
    }

    public void open() {
        slideTo(-mBackView.getWidth());
    }

    public void close() {
        slideTo(0);
    }

    private void slideTo(int frontLeft) {
        // smoothSlideViewTo returns false when the content is already there, so no frame is asked
        // for; otherwise computeScroll carries the slide on.
        if (mDragHelper.smoothSlideViewTo(mFrontView, frontLeft, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        // Each settling step moves the content, which reaches onViewPositionChanged and so the
        // listener.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void dispatchSwipeEvent(int frontLeft) {
        Status preStatus = mStatus;
        // From CLOSE, a move to -10 px gives DRAGING and onStartOpen. From OPEN with a 200 px
        // menu, a move to -190 gives onStartClose. Landing on 0 or on the full width gives onClose
        // or onOpen.
        if (frontLeft == 0) {
            mStatus = Status.CLOSE;
        } else if (frontLeft == -mBackView.getWidth()) {
            mStatus = Status.OPEN;
        } else {
            mStatus = Status.DRAGING;
        }
        if (mListener == null) {
            return;
        }
        mListener.onDraging(this);
        if (preStatus == mStatus) {
            return;
        }
        if (mStatus == Status.CLOSE) {
            mListener.onClose(this);
        } else if (mStatus == Status.OPEN) {
            mListener.onOpen(this);
        } else if (preStatus == Status.CLOSE) {
            mListener.onStartOpen(this);
        } else {
            mListener.onStartClose(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向拖动时不让列表纵向滚动
                if (Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 没拖动的点按
                if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) < mDragHelper.getTouchSlop()) {
                    if (mStatus == Status.OPEN) {
                        close();
                    } else {
                        performClick();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every event keeps this view receiving the rest of a gesture that
        // began on it.
        return true;
    }
}
