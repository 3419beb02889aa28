/*
 * Scales ViewPager pages by their distance from the centre. The centred page is at 1.0, pages
 * shrink linearly to 0.85 at one page away, and farther pages stay at 0.85.
 */
package com.brinomex.mall.category;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(View page, float position) {
        // Positions more than one page away on either side are held at MIN_SCALE.
        if (position < -MAX_SCALE || position > MAX_SCALE) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else {
            // Linear scale: position 0.5 gives 0.85 + 0.15 × 0.5 = 0.925, and position ±1 gives
            // 0.85.
            float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            if (position > 0) {

                // Pages on either side are nudged toward the centre by twice the scale factor in
                // pixels, which is about 2 px.
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {

                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);
        }
    }
}
