/*
 * Builds ARGB colour ints by placing a caller-given alpha in the top byte over a colour's low 24
 * RGB bits.
 */
package com.evmerel.android.app.util;

import android.content.Context;

import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.solrito.skin.SkinManager;

public class ColorUtil {
    /**
     * Example: alpha 0x80 with color 0xFF112233 masks to 0x112233 and gives 0x80112233; the shift
     * keeps only alpha's low 8 bits.
     */
    public static int getThemeColor(int alpha, int color) {
        return alpha << 24 | color & 0x00ffffff;
    }

    /**
     * The RGB comes from the skin manager's colour for attrColor.
     */
    public static int getThemeColor(int alpha, Context context, int attrColor) {
        int color = SkinManager.getInstance().getColor(attrColor);
        return alpha << 24 | color & 0x00ffffff;
    }

    public static int getThemeBlack(int alpha) {
        // The RGB depends on whether night mode is on.
        return alpha << 24 | (NightModeManager.isNightModeOn() ? 0xce_ce_ce : 0x00_03_33);
    }

    public static int getThemeWhite(int alpha) {
        return alpha << 24 | (NightModeManager.isNightModeOn() ? 0x1f_1c_19 : 0xff_ff_ff);
    }
}
