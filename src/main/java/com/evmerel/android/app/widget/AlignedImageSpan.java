/*
 * Draws its drawable itself instead of using ImageSpan's placement. draw offsets it by the left
 * margin and by a vertical shift chosen by the alignment field. getSize reports a width made of
 * both margins plus a scale-based gap, and reshapes the line's font metrics around the drawable.
 * Both methods read the drawable's current bounds.
 */
package com.evmerel.android.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AlignedImageSpan extends ImageSpan {

  public static final int ALIGN_BOTTOM     = 0;
  public static final int ALIGN_BASELINE   = 1;
  public static final int ALIGN_TEXT_BOTTOM = 2;
  public static final int ALIGN_CENTER = 3;

  /**
   * The single-argument constructor keeps ALIGN_BOTTOM; the other constructors store the passed
   * value, which also goes to ImageSpan, but since draw and getSize are both overridden only this
   * field steers placement.
   */
  private int alignment  = ALIGN_BOTTOM;
  private float scale = 1;

  private int marginLeft = 0;
  private int marginRight = 0;

  public AlignedImageSpan(Drawable b) {
    super(b);
  }

  public AlignedImageSpan(@NonNull Drawable b, final int align, final int left, final int right){
    super(b, align);
    this.alignment = align;
    this.marginLeft = left;
    this.marginRight = right;
  }

  public AlignedImageSpan(@NonNull Drawable b, final int align, final float scale){
    super(b, align);
    this.alignment = align;
    this.scale = scale;
  }

  @Override
  public void draw(@NonNull Canvas canvas, CharSequence text,
                   int start, int end, float x, int top, int baseline, int bottom,
                   @NonNull Paint paint) {
    Drawable b = getDrawable();
    // The translation is wrapped in save/restore so it does not carry over to text drawn after the
    // span.
    canvas.save();

    if (marginLeft != 0){
        x = x + marginLeft;
    }

    int transY;

    switch (alignment) {
      case ALIGN_TEXT_BOTTOM:{
        transY = (bottom - b.getBounds().bottom) - (paint.getFontMetricsInt().descent - bottom / 4);
        break;
      }
      case ALIGN_BASELINE:{
        transY = (bottom - b.getBounds().bottom) - paint.getFontMetricsInt().descent;
        break;
      }
      case ALIGN_CENTER:{
        // Centres within top..bottom, treating bounds.bottom as the drawable height: top 0, bottom
        // 60 and height 40 give transY 10.
        transY = top + (bottom - top - b.getBounds().bottom) / 2;
        break;
      }
      case ALIGN_BOTTOM: {
        transY = bottom - b.getBounds().bottom;
        break;
      }
      default: {
        transY = 0;
        break;
      }
    }

    canvas.translate(x, transY);
    b.draw(canvas);
    canvas.restore();
  }

  @Override
  public int getSize(@NonNull Paint paint, CharSequence text,
                     int start, int end,
                     @Nullable Paint.FontMetricsInt fm) {
    Drawable b = getDrawable();
    final Rect rect = b.getBounds();

    if (alignment == ALIGN_CENTER && fm != null) {
      final Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
      int boxHeight = pfm.bottom - pfm.top;
      int drHeight = rect.bottom - rect.top;
      // Splits the drawable height evenly above and below the text box: a 40 px drawable with a 20
      // px box gives ascent -30 and descent 10, so the line is 40 px tall.
      fm.ascent = -(drHeight / 2 + boxHeight / 2);
      fm.top = fm.ascent;
      fm.bottom = drHeight / 2 - boxHeight / 2;
      fm.descent = fm.bottom;
    }else if (fm != null) {
      // Otherwise the whole drawable sits above the baseline, so the line reserves its full height
      // as ascent.
      fm.ascent  = -rect.bottom;
      fm.descent = 0;

      fm.top     = fm.ascent;
      fm.bottom  = 0;
    }

    // marginRight only widens the span, because draw never shifts by it; with scale 1 and no
    // margins, a drawable whose right bound is 24 reports 30.
    return marginLeft + rect.right + (int) (scale * 3 * 2) + marginRight;
  }

}
