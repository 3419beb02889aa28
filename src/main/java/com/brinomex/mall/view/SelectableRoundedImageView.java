/*
 * An image view that clips its drawing to a rounded rectangle. The constructor stores each corner
 * radius as an x/y pair in mRadii, onSizeChanged rebuilds mClipPath for the new size, and onDraw
 * clips the canvas to that path before the image draws.
 */
package com.brinomex.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.brinomex.mall.R;

/**
 * 圆角图片：四个角的圆角半径分别取布局属性 sriv_left_top_corner_radius、sriv_right_top_corner_radius、
 * sriv_right_bottom_corner_radius、sriv_left_bottom_corner_radius（默认 0，即直角）。
 */
public class SelectableRoundedImageView extends AppCompatImageView {

    /**
     * Eight values, an x and a y radius per corner, as Path.addRoundRect expects; equal pairs give
     * circular corners.
     */
    private final float[] mRadii = new float[8];
    private final Path mClipPath = new Path();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectableRoundedImageView);
        setCorner(0, a.getDimension(R.styleable.SelectableRoundedImageView_sriv_left_top_corner_radius, 0));
        setCorner(1, a.getDimension(R.styleable.SelectableRoundedImageView_sriv_right_top_corner_radius, 0));
        setCorner(2, a.getDimension(R.styleable.SelectableRoundedImageView_sriv_right_bottom_corner_radius, 0));
        setCorner(3, a.getDimension(R.styleable.SelectableRoundedImageView_sriv_left_bottom_corner_radius, 0));
        a.recycle();
    }

    /** corner: 0 左上，1 右上，2 右下，3 左下（Path 的顺序） */
    private void setCorner(int corner, float radius) {
        // For example, corner 2 writes indices 4 and 5.
        mRadii[corner * 2] = radius;
        mRadii[corner * 2 + 1] = radius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii are read only here, so a change to mRadii shows only after the next size
        // change.
        mClipPath.reset();
        mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadii, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restoreToCount limit the clip to the image, so drawing that follows is not
        // clipped.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
