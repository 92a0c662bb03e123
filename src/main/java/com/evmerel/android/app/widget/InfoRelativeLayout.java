/*
 * RelativeLayout that dismisses a hint. On a touch-down while the stored find-mention flag is set,
 * it removes child views with the find_mention id and clears the flag.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.AppPreferences;

public class InfoRelativeLayout extends RelativeLayout {
    public InfoRelativeLayout(Context context) {
        super(context);
    }

    public InfoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The flag is cleared only inside the loop when a matching child is found, so with
                // no such child the check repeats on every touch-down.
                if (AppPreferences.getInstance().isFindMention()) {
                    for (int i = 0; i < this.getChildCount(); i++) {
                        View view = this.getChildAt(i);
                        if (view.getId() == R.id.find_mention) {
                            this.removeView(view);
                            AppPreferences.getInstance().setFindMention(false);
                        }
                    }

                }
                break;
        }
        // Interception is left to RelativeLayout unchanged, so the touch carries on as usual.
        return super.onInterceptTouchEvent(ev);
    }
}
