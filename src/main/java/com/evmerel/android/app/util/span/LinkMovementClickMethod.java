/*
 * Touch handler for a TextView that fires ClickableSpans on tap and reports taps on plain text to
 * a View.OnClickListener. DOWN and UP events are mapped to a character offset; a DOWN on a span
 * selects it and records the time, and an UP on a span fires it only within 500 ms of the last
 * recorded DOWN. An UP outside any span clears the selection and calls the listener unless
 * isInDetail is set. Other actions go to LinkMovementMethod.
 */
package com.evmerel.android.app.util.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evmerel.android.app.util.TLog;

public class LinkMovementClickMethod extends LinkMovementMethod {
    public View.OnClickListener listener;
    private static LinkMovementClickMethod instance;
    /**
     * Each call builds a new instance and overwrites the static field with it.
     */
    public static LinkMovementClickMethod getInstance(View.OnClickListener listener){
        instance = new LinkMovementClickMethod();
        instance.listener = listener;
        return instance;
    }
    /**
     * In milliseconds; a press held longer is not treated as a span click.
     */
    private static final long CLICK_INTERVAL = 500;
    private long lastDownTime;

    public boolean isInDetail = false;


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into text layout coordinates: padding is removed, then the
            // scroll offset added.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            //获取这里是所有ClickableSpan而不是URLSpan
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Example: DOWN at time t and UP at t + 300 ms fires the span; UP at t + 600
                    // ms does nothing.
                    if ((System.currentTimeMillis() - lastDownTime) < CLICK_INTERVAL) {
                        link[0].onClick(widget);
                        TLog.i("LinkMove", "点击链接：" + link[0]);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    lastDownTime = System.currentTimeMillis();
                }
                // DOWN and UP on a span are consumed here and never reach the superclass.
                return true;
            } else {
                Selection.removeSelection(buffer);
                if (action == MotionEvent.ACTION_UP) {
                    if (!isInDetail) {
                        // The listener must be set, since the no-arg constructor leaves it null.
                        listener.onClick(widget);
                        TLog.i("LinkMove", "onclick");
                    }

                }
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }


    public LinkMovementClickMethod(){
    };

    public void setInDetail(boolean inDetail) {
        isInDetail = inDetail;
    }
}
