/*
 * Lets a TextView fire ClickableSpans from raw touches. The touch point is mapped into layout
 * coordinates and turned into a character offset. The first ClickableSpan at that offset is
 * clicked on ACTION_UP.
 */
package com.evmerel.android.app.widget;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SpanClickTouchListener implements View.OnTouchListener {

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    boolean flag = false;
    // The listener must be attached to a TextView; any other view fails this cast.
    TextView textView = (TextView) v;
    CharSequence text = textView.getText();
    if (text instanceof Spanned) {
      Spanned spanned = (Spanned) text;
      int action = event.getAction();
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        float textoffsetX = layout.getPrimaryHorizontal(off);
        // Nudges the offset toward the touched side: if the character's edge lies left of the
        // touch, the next offset is used, otherwise the previous one.
        if (textoffsetX < x) {
          off += 1;
        } else {
          off -= 1;
        }

        ClickableSpan[] links = spanned.getSpans(off, off, ClickableSpan.class);

        if (links.length != 0) {
          if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(textView);
          }
          // Both DOWN and UP over a span are reported as handled, so the view's own onTouchEvent
          // does not run for them.
          flag = true;
        }

      }
    }
    return flag;
  }

}
