/*
 * Uses the same rounded-outline clipping as RoundLinearLayout, but the fill colour is a string set
 * through setBgColor and parsed on every draw. The outline uses the size from onSizeChanged and a
 * corner radius of 5dp, or the rcl_corner_radius attribute of the RoundConstraintLayout styleable.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenUtils2;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RoundLinearLayoutTwo extends LinearLayout {
    private int cornerRadius = ScreenUtils2.dpToPx(5);
    private int viewWidth;
    private int viewHeight;
    String bgColor;
    final ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            rect.set(0, 0, viewWidth, viewHeight);
            outline.setAlpha(1);
            outline.setRoundRect(rect, cornerRadius);
        }
    };

    public RoundLinearLayoutTwo(Context context) {
        super(context);
        setWillNotDraw(false);
        initView();
    }

    public RoundLinearLayoutTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initView();
        readAttributes(attrs);
    }

    public RoundLinearLayoutTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        initView();
        readAttributes(attrs);
    }

    void initView() {
        // Default fill until setBgColor supplies another string.
        bgColor = "#FFFFFF";
        setClipToOutline(true);
        setOutlineProvider(outlineProvider);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // value from setBgColor fails here during drawing rather than when it is set. It accepts
        // forms such as #RRGGBB and #AARRGGBB.
        int color = Color.parseColor(bgColor);
        canvas.drawColor(color);
        super.dispatchDraw(canvas);
    }

    void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundConstraintLayout_rcl_corner_radius, ScreenUtils2.dpToPx(5));
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * invalidate schedules a redraw, so the new string is parsed and painted on the next frame;
     * the outline is not affected.
     */
    public void setBgColor(String color) {
        this.bgColor = color;
        invalidate();
    }
}
