/*
 * Makes the frame cast a platform shadow: a 4dp elevation plus an outline shaped as a rounded
 * rectangle of 6dp corner radius, so the shadow follows rounded corners rather than the square
 * bounds.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A frame that casts a soft shadow around its rounded content (share cards, avatars).
 */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float density = getResources().getDisplayMetrics().density;
        setElevation(4 * density);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Built from the view's current size each time the outline is asked for, so it
                // follows resizes; the density is the one read at construction.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 6 * density);
            }
        });
    }
}
