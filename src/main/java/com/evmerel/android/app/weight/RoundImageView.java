/*
 * A subclass in the weight package that adds nothing of its own: each constructor passes its
 * arguments straight on to the widget package's RoundImageView, so both names inflate the same
 * view.
 */
package com.evmerel.android.app.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name of the app's rounded image view.
 */
public class RoundImageView extends com.evmerel.android.app.widget.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
