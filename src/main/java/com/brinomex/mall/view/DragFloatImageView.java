/*
 * A draggable image view. ACTION_DOWN records the raw touch point and the view's start position.
 * ACTION_MOVE switches to dragging once the finger has moved past the touch slop, then places the
 * view at the start position plus the offset, clamped inside the parent. On release an animation
 * snaps the view to the nearer side. Until dragging starts, events also reach the ImageView, so
 * clicks keep working.
 */
package com.brinomex.mall.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 可拖动的浮标：手指移动超过滑动阈值就随手指移动（不出父布局），松手后靠到较近的左/右边；
 * 没有拖动的点按仍是普通点击。
 */
public class DragFloatImageView extends AppCompatImageView {

    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    private float mStartX;
    private float mStartY;
    private boolean mDragging;

    public DragFloatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Platform-scaled distance in pixels that a finger may move before the movement counts as
        // a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they stay correct while the view moves
                // under the finger.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                mDragging = false;
                // 不可点击时也要收到后续的移动事件
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Distance from the down point: for example dx 6 and dy 8 give 10, which starts a
                // drag only if the slop is below 10.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    // 开始拖动：取消按下状态，松手时不再算点击
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    // Stops a scrolling parent from taking over the gesture in the middle of a
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Keeps the view inside the parent: x stays between 0 and the parent width
                    // minus the view width.
                    setX(clamp(mStartX + dx, parent.getWidth() - getWidth()));
                    setY(clamp(mStartY + dy, parent.getHeight() - getHeight()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Compares the view's center with the parent's. With parent width 1080 and
                    // view width 100, x 400 gives center 450, which is below 540, so the view
                    // snaps to 0; x 600 gives center 650, so it snaps to 980.
                    float edgeX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                    animate().x(edgeX).setDuration(200).start();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private static float clamp(float value, float max) {
        return Math.max(0, Math.min(value, max));
    }
}
