package com.evmerel.android.app.imagepager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen pager's page image: zooms with a pinch as PhotoView does.
 */
public class PinchImageView extends PhotoView {

    public PinchImageView(Context context) {
        super(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
