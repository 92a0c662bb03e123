/*
 * Clips its children to a rounded rectangle and fills the whole area with a colour chosen from the
 * night-mode state on every draw. The outline provider builds the rounded rectangle from the size
 * saved in onSizeChanged and from the corner radius. The radius defaults to 5dp or comes from the
 * rcl_corner_radius attribute of the RoundConstraintLayout styleable. Outline clipping needs API
 * 21, hence the annotation.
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
import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.util.ScreenUtils2;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RoundLinearLayout extends LinearLayout {
    private int cornerRadius = ScreenUtils2.dpToPx(5);
    private int viewWidth;
    private int viewHeight;
    /**
     * Reads viewWidth and viewHeight, which stay 0 until the first onSizeChanged, so before that
     * the outline is an empty rectangle.
     */
    final ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            rect.set(0, 0, viewWidth, viewHeight);
            // Alpha 1 marks the outline as fully opaque.
            outline.setAlpha(1);
            outline.setRoundRect(rect, cornerRadius);
        }
    };
    int backgroundColor;

    public RoundLinearLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        initView();
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initView();
        readAttributes(attrs);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        initView();
        readAttributes(attrs);
    }

    void initView() {
        // This is only an initial value; dispatchDraw replaces it before every fill.
        backgroundColor = getContext().getResources().getColor(R.color.white);
        setClipToOutline(true);
        setOutlineProvider(outlineProvider);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Checked on every draw, so a mode switch shows after the next redraw. The colour is
        // painted before super.dispatchDraw so it stays under the children, and clipToOutline cuts
        // the fill at the rounded corners.
        if (NightModeManager.isNightModeOn()) {
            // night mode background
            backgroundColor = 0xFF1F1C19;
        } else {
            backgroundColor = Color.WHITE;
        }
        canvas.drawColor(backgroundColor);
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
}
