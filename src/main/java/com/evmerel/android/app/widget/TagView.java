/*
 * Shows text styled as a tag and swaps its colors while it is touched. On each touch event it
 * picks the pressed or normal look and then passes the event on for regular click handling.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;

public class TagView extends AppCompatTextView {

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // This overload takes the size in scaled pixels.
        setTextSize(12);
        setBackgroundResource(R.drawable.tag);
        setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Down and move keep the pressed look, even if the finger moves outside the view.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setTextColor(Color.WHITE);
                setBackgroundResource(R.drawable.tag_pressed);
                break;
            // Any other action, such as up or cancel, restores the normal colors and background.
            default:
                setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                setBackgroundResource(R.drawable.tag);
                break;
        }
        // Always passes the event on, so click listeners still fire.
        return super.onTouchEvent(event);
    }
}
