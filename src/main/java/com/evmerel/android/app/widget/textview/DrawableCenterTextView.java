/*
 * Centres the text and its left and right compound drawables horizontally by giving both sides
 * equal padding. init runs once during construction and adds up each present drawable's intrinsic
 * width plus the drawable padding, then the measured text width. onDraw later splits whatever
 * width is left over between the left and right padding.
 */
package com.evmerel.android.app.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {
    int contentWidth = 0;

    public DrawableCenterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable leftDrawable = drawables[0];
        Drawable rightDrawable = drawables[2];
        if (leftDrawable != null) {
            contentWidth += leftDrawable.getIntrinsicWidth();
            contentWidth += getCompoundDrawablePadding();
        }
        if (drawables[2] != null) {
            contentWidth += rightDrawable.getIntrinsicWidth();
            contentWidth += getCompoundDrawablePadding();
        }
        contentWidth += getPaint().measureText(getText().toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a view 300 px wide with 180 px of content gets 60 px of padding on each side.
        // The padding is set after drawing, so it affects the next pass, not the frame just drawn.
        setPadding((getWidth() - contentWidth) / 2, 0, (getWidth() - contentWidth) / 2, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
