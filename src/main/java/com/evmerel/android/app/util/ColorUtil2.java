package com.evmerel.android.app.util;

/**
 * Title-bar colours that fade in with scrolling ({@link ColorUtils}): alpha over the day or
 * night background.
 */
public class ColorUtil2 extends ColorUtils {

    /** White by day, the night background at night, with the given alpha (0-255). */
    public static int whiteAlphaByNightMode(int alpha) {
        return withAlphaNightColor(alpha);
    }

    /** The text colour of the mode with the given alpha (0-255). */
    public static int colorWithAlpha(int alpha) {
        return withAlphaAuto(alpha);
    }
}
