/*
 * Centres the text and its top and bottom compound drawables (array indexes 1 and 3) vertically by
 * giving top and bottom equal padding. init runs once during construction and sums each present
 * drawable's intrinsic height plus the drawable padding, plus one line height. onDraw then splits
 * the leftover height evenly between top and bottom padding.
 */
package com.evmerel.android.app.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DrawableVerticalCenterTextView extends AppCompatTextView {

    int contentHeight = 0;

    public DrawableVerticalCenterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable leftDrawable = drawables[1];
        Drawable rightDrawable = drawables[3];
        if (leftDrawable != null) {
            contentHeight += leftDrawable.getIntrinsicHeight();
            contentHeight += getCompoundDrawablePadding();
        }
        if (drawables[3] != null) {
            contentHeight += rightDrawable.getIntrinsicHeight();
            contentHeight += getCompoundDrawablePadding();
        }
        contentHeight += getLineHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a view 200 px tall with 120 px of content gets 40 px of padding above and
        // below. The change applies from the next pass on.
        setPadding(0, (getHeight() - contentHeight) / 2, 0, (getHeight() - contentHeight) / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
