/*
 * Builds ARGB color ints by putting an alpha value in the top byte and a fixed or resource RGB
 * value in the low 24 bits.
 */
package com.evmerel.android.app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.fragment.nightmode.NightModeHelper;

public class ColorUtils {

    public static int withAlphaAuto(int typical) {
        int alpha;
        if (NightModeHelper.isNightModeEnabled()) {
            alpha = 0xCECECE;
        } else {
            alpha = 0x000333;
        }
        // typical must be 0 to 255: 0x80 at night gives 0x80CECECE, and higher bits are shifted
        // out.
        return typical << 24 | alpha;
    }

    public static int withAlphaResColor(int typical, Context activityContext, int color) {
        // The mask drops the resource color's own alpha so that only typical sets it.
        return typical << 24 | 0xFFFFFF & ContextCompat.getColor(activityContext, color);
    }

    public static int withAlphaNightColor(int typical) {
        int alpha;
        if (NightModeHelper.isNightModeEnabled()) {
            alpha = 0x1F1C19;
        } else {
            alpha = 0xFFFFFF;
        }
        return typical << 24 | alpha;
    }
}
