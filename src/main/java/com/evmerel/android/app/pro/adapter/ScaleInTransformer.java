/*
 * Scales ViewPager pages by their position relative to the current page. The centered page shows
 * at full size, and its neighbors shrink linearly toward scale as they move one page away. Pages
 * farther out are held at scale. The pivot is moved toward the inner edge so that shrunk pages
 * stay close to the center page.
 */
package com.evmerel.android.app.pro.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScaleInTransformer implements ViewPager.PageTransformer {
    final ViewPager.PageTransformer delegate;
    private final int offscreenLimit;
    private static final float DEFAULT_SCALE = 0.85f;
    public static final float CENTER_RATIO = 0.5f;
    private float scale;

    public ScaleInTransformer(ViewPager viewPager) {
        this(viewPager, DEFAULT_SCALE, (view, position) ->
                shrinkView(view, position)
        );
    }

    private static void shrinkView(View page, float position) {
        page.setScaleX(0.6f);
    }

    public ScaleInTransformer(ViewPager viewPager, ViewPager.PageTransformer delegate) {
        this(viewPager, DEFAULT_SCALE, delegate);
    }

    public ScaleInTransformer(ViewPager viewPager, float maxScale, ViewPager.PageTransformer delegate) {
        //设置放大缩小任意
        scale = maxScale;
        this.delegate = delegate;
        // Read once at construction, so a later change to the pager's offscreen limit is not seen
        // here.
        offscreenLimit = viewPager.getOffscreenPageLimit();
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        // Integer division happens before the float conversion, so an odd height of 101 gives a
        // pivot of 50.
        float centerHeight = pageHeight / 2;
        page.setPivotY(centerHeight);
        float center = pageWidth / 2;
        page.setPivotX(center);
        if (position < -1) {
            // This page is way off-screen to the left.
            //左出屏幕的page不需要显示
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setPivotX(pageWidth);
        } else if (position == this.offscreenLimit - 1) {
            page.setPivotY(centerHeight);
            page.setPivotX(center);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {
                //先设置X,y的放大比例
                float scaleFactor = (1 + position) * (1 - scale) + scale;

                //设置缩放中心的X坐标
                float horizontalOffset = pageWidth * (-position * CENTER_RATIO + CENTER_RATIO);

                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(horizontalOffset);
            } else {  //右侧同理
                float scaleFactor = (1 - position) * (1 - scale) + scale;
                // Mirror of the left case: the pivot goes from the center at 0 to the left edge at
                // 1; position 0.5 gives 0.25 of the width.
                float horizontalOffset = pageWidth * ((1 - position) * CENTER_RATIO);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(horizontalOffset);
            }
        } else {
            // 在右出屏幕不显示
            page.setPivotX(0);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
