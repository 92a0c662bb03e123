/*
 * Lets SlidingTabLayout1 hand its own colorizer type to the base strip by adapting it to
 * SlidingTabLayout.TabColorizer.
 */
package com.evmerel.android.app.widget.library;

import android.content.Context;

/**
 * The tab strip of {@link SlidingTabLayout1}: the strip of {@link SlidingTabLayout}, taking the
 * colorizer in SlidingTabLayout1's own type.
 */
public class SlidingTabStrip1 extends SlidingTabStrip {

    public SlidingTabStrip1(Context context) {
        super(context);
    }

    public void setCustomTabColorizer(final SlidingTabLayout1.TabColorizer colorizer) {
        // Null passes through as null, which reverts to the strip's default colours; otherwise
        // each of the three calls is forwarded to the given colorizer on every draw.
        setCustomTabColorizer(colorizer == null ? null : new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return colorizer.getIndicatorColor(position);
            }

            @Override
            public int getDividerWidth() {
                return colorizer.getDividerWidth();
            }

            @Override
            public int getDividerColor(int position) {
                return colorizer.getDividerColor(position);
            }
        });
    }
}
