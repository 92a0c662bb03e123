/*
 * Scales ViewPager pages as they scroll. The centred page is full size, and neighbours shrink
 * linearly to 0.85 at one page away, with the pivot shifted toward the side nearest the centre
 * page. Pages more than one page away stay at 0.85.
 */
package com.evmerel.android.app.adapter.pro;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScaleInTransformer implements ViewPager.PageTransformer {
  private float minScale = 0.85f;
  private int pageIndex;

  @Override
  public void transformPage(@NonNull View page, float position) {
    int pageWidth = page.getWidth();
    int pageHeight = page.getHeight();
    int verticalMargin = pageHeight / 2;
    int horizontalMargin = pageWidth / 2;
    page.setPivotY(verticalMargin);
    page.setPivotX(horizontalMargin);


    if (position < -1) {
      page.setScaleX(minScale);
      page.setScaleY(minScale);
      page.setPivotX(pageWidth);
    } else if (position == pageIndex - 1) {
      page.setPivotY(verticalMargin);
      page.setPivotX(horizontalMargin);


    } else if (position <= 1) {
      if (position < 0) {
        // At -0.5 the scale is 0.5 × 0.15 + 0.85 = 0.925 and pivotX is 0.75 of the width; at 0 the
        // else branch gives scale 1 with the pivot at the centre.
        float scaleFactor = (1 + position) * (1 - minScale) + minScale;
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        page.setPivotX(pageWidth * ((0.5f * -position) + 0.5f));
      } else {
        float scaleFactor = (1 - position) * (1 - minScale) + minScale;
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        page.setPivotX(pageWidth * (0.5f * (1 - position)));
      }

    } else {
      page.setPivotX(0);

      page.setScaleX(minScale);
      page.setScaleY(minScale);
    }
  }
}
