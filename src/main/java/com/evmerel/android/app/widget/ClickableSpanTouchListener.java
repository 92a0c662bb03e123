/*
 * Turns taps on a TextView's spanned text into ClickableSpan clicks. The touch point is mapped
 * into layout coordinates and then to a character offset. The first clickable span at that offset
 * fires on ACTION_UP. Both DOWN and UP over a span are consumed.
 */
package com.evmerel.android.app.widget;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickableSpanTouchListener implements View.OnTouchListener {


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast means the listener may only be attached to TextView instances.
        TextView textView = (TextView) v;
        CharSequence text = textView.getText();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Subtracting the padding and adding the scroll turns view coordinates into the
                // layout's coordinate space, which getLineForVertical and getOffsetForHorizontal
                // expect.
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();

                x += textView.getScrollX();
                y += textView.getScrollY();

                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                int newOffset =off;
                // Moves the offset one step toward the touch: if the glyph edge at off is left of
                // x, the next character is looked up, otherwise the previous one; a tap at x=50
                // with the edge at 45 uses off+1.
                if (layout.getPrimaryHorizontal(off) < x) {
                    newOffset = off + 1;
                } else {
                    newOffset = off - 1;
                }

                ClickableSpan[] links = spanned.getSpans(newOffset, newOffset, ClickableSpan.class);
                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(textView);
                    }
                    // Returning true on DOWN as well keeps the following UP coming to this
                    // listener.
                    return true;
                }
            }
        }

        return false;
    }
}
