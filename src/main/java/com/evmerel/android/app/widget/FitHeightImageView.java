/*
 * Image view that derives its width from the measured height and the drawable's aspect ratio, and
 * falls back to normal measuring without a drawable.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FitHeightImageView extends AppCompatImageView {

    public FitHeightImageView(Context context) {
        super(context);
    }

    public FitHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Example: a height of 300 and a 200x100 drawable give scale 2.0 and width 600, which
            // resolveSize replaces under an EXACTLY width or caps under AT_MOST.
            float scale = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            int width = Math.round(heightSize * scale);
            setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                    resolveSize(heightSize, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
