/*
 * GridView that swallows each ACTION_DOWN before its own handling and passes every other event on.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridViewNoScroll extends GridView {
    public GridViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true keeps this view as the gesture's target, so the gesture's later events
        // still arrive here and reach super without their DOWN.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //消费按下事件而不分发，GridView不处理触摸
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
