/*
 * Exposes androidx's NestedScrollView under an app class name in this package. The three
 * constructors pass straight through, so scrolling and nested-scroll behaviour stay androidx's
 * own.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's nested scroll view in layouts: androidx's NestedScrollView.
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
