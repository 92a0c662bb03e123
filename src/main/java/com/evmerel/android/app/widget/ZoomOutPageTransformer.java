/*
 * Shrinks pages vertically as they leave the centre: scaleY is 1.0 at position 0, falls linearly
 * to 0.88 at ±1 and stays there beyond; position 0.5 gives 0.94.
 */
package com.evmerel.android.app.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float minScale = 0.88f;
    private static final float maxScale = 1.0f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleY(minScale);
        } else if (position <= 1) {
            float scaleFactor = (1 - Math.abs(position)) * (maxScale - minScale) + minScale;
            view.setScaleY(scaleFactor);
        } else {
            view.setScaleY(minScale);
        }
    }
}
