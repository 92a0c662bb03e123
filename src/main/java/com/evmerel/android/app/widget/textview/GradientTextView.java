/*
 * Paints the text with a diagonal linear gradient running from the top-left to the bottom-right of
 * the measured size. The four colour stops have no positions, so they fall evenly at 0, 1/3, 2/3
 * and 1. The first colour holds over the first third, blends across the middle third, and the
 * second colour holds over the last third.
 */
package com.evmerel.android.app.widget.textview;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {
    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is rebuilt only when the layout bounds change, so it keeps matching the
        // current measured size.
        if (changed) {
            getPaint().setShader(new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(), new int[]{0xFF77EFD8, 0xFF77EFD8, 0xFF45AFF2, 0xFF45AFF2}, null, Shader.TileMode.REPEAT));
        }
    }

}
