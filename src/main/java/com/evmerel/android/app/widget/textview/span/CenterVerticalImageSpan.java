/*
 * An image span that makes the line as tall as its image and centres the image in it. When layout
 * passes metrics, getSize rewrites them so the line height equals the image height. draw then
 * centres the drawable between the line's top and bottom.
 */
package com.evmerel.android.app.widget.textview.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterVerticalImageSpan extends ImageSpan {
  public CenterVerticalImageSpan(Context context, int drawableRes) {
    super(context, drawableRes);
  }

  public CenterVerticalImageSpan(Context context, Bitmap b) {
    super(context, b);
  }

  /**
   * 让图像垂直居中
   */
  @Override
  public void draw(Canvas canvas, CharSequence text,
      int start, int end, float x,
      int top, int y, int bottom, Paint paint) {
    Drawable drawable = getDrawable();
    canvas.save();
    //偏移量
    int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
    canvas.translate(x, transY);
    drawable.draw(canvas);
    canvas.restore();
  }


  @Override
  public int getSize(Paint paint, CharSequence text,
      int start, int end,
      Paint.FontMetricsInt fm) {
    Drawable drawable = getDrawable();
    Rect rect = drawable.getBounds();
    if (fm != null) {
      //获取字体的度量
      Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
      //获取字体的高度
      int fontHeight = fmPaint.bottom - fmPaint.top;
      //获取图像的高度
      int drHeight = rect.bottom - rect.top;
      int imageHeightHalf = drHeight / 2;
      int fontHeightHalf = fontHeight / 2;
      // With image height 60 and font height 20, ascent becomes -40 and descent 20. The line is
      // then 60 tall, and its centre sits 10 above the baseline.
      int imageTopY = imageHeightHalf - fontHeightHalf;
      fm.ascent = -(imageHeightHalf + fontHeightHalf);
      fm.top = fm.ascent;
      fm.bottom = imageTopY;
      fm.descent = imageTopY;
    }
    // The span is as wide as the drawable's right bound.
    return rect.right;
  }
}
