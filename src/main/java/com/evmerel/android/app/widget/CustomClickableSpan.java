/*
 * Styles a clickable span by setting the paint to the accent colour and turning the underline off;
 * subclasses still supply onClick.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;

/**
 * A link inside text (agreement titles): the accent colour, no underline.
 */
public abstract class CustomClickableSpan extends ClickableSpan {

    /**
     * Resolved once from the constructor's context, so later theme changes do not reach spans that
     * already exist.
     */
    private final int color;

    public CustomClickableSpan(Context context) {
        this.color = ContextCompat.getColor(context, R.color.colorAccent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
