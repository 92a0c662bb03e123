/*
 * A full-size overlay that inflates the word mask layout to fill itself. It swallows touches so
 * the screen beneath cannot be used while the overlay shows. It also holds a paint and a highlight
 * rectangle; `setRect` swaps the rectangle and requests a redraw.
 */
package com.evmerel.android.app.word.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmerel.android.app.R;

public class GuideView extends RelativeLayout {
    Paint paint;
    int index = 0;
    /**
     * Pixel coordinates used until `setRect` supplies a real rectangle.
     */
    RectF highlightRect = new RectF(300f, 600f, 500f, 900f);

    public GuideView(Context context) {
        super(context);
        // Each constructor creates the paint before `initView`, because `initView` sets its colour
        // and would hit a null paint otherwise.
        paint = new Paint();
        initView(context);
    }


    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        initView(context);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        initView(context);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint = new Paint();
        initView(context);
    }

    public void initView(Context context) {
        // A null root drops the layout params from the XML root, which is why `addView` below
        // passes `MATCH_PARENT` explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mask_word, null);
        paint.setColor(0xAB000000);// 灰色布

        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    // Consumes all touches so the guide overlay blocks the views beneath it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setRect(RectF rect) {
        this.highlightRect = rect;
        // `invalidate` schedules a redraw so the new rectangle takes effect on the next frame.
        invalidate();
    }


}
