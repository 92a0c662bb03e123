package com.evmerel.android.app.widget;

import android.graphics.drawable.Drawable;

/**
 * An aligned image in text with margins on its sides ({@link AlignedImageSpan}).
 */
public class MarginImageSpan extends AlignedImageSpan {

    public MarginImageSpan(Drawable drawable, int align, int leftMargin, int rightMargin) {
        super(drawable, align, leftMargin, rightMargin);
    }
}
