/*
 * Touch listener for a TextView that lets a ClickableSpan react to taps. It consumes DOWN and UP
 * over a span, clicks the span on UP, and returns false for everything else so the view's other
 * handlers still run.
 */
package com.evmerel.android.app.widget;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * @Description:解决textview和点击事件冲突问题
 */
public class LinkMovementMethodOverride implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView view = (TextView) v;
        CharSequence text = ((TextView) v).getText();
        if (text instanceof Spanned) {
            final Spanned spanned = (Spanned) text;
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts the touch point from view coordinates into layout coordinates by
                // removing padding and adding the scroll offset.
                x -= view.getTotalPaddingLeft();
                y -= view.getTotalPaddingTop();
                x += view.getScrollX();
                y += view.getScrollY();
                final Layout layout = view.getLayout();
                final int line = layout.getLineForVertical(y);
                final int off = layout.getOffsetForHorizontal(line, x);
                // x is reused from here on as a character offset, not a pixel. It moves one
                // character toward the side that was touched: a tap right of the offset's position
                // checks off + 1, and any other tap checks off - 1.
                if (layout.getPrimaryHorizontal(off) < x) {
                    x = off + 1;
                } else {
                    x = off - 1;
                }
                final ClickableSpan[] link = spanned.getSpans(x, x, ClickableSpan.class);
                // Only the first span found is clicked, and only on UP; DOWN is consumed too, so
                // the matching UP reaches this listener.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(view);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
