package com.evmerel.android.app.imagepager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page dots of the image pager's layout. Nothing hands it a pager, so it shows no dots.
 */
public class CirclePageIndicator extends View {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
