/*
 * A Toolbar whose own touch handling reports every touch as unhandled, so gestures on its bare
 * background fall through to whatever lies behind it; child views inside it still handle their own
 * touches.
 */
package com.evmerel.android.app.stock.market.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public class MyToolBar extends Toolbar {

    public MyToolBar(@NonNull Context context) {
        super(context);
    }

    public MyToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false on the down event means this view gets no later events of that gesture, and
     * the parent keeps looking for another handler.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
