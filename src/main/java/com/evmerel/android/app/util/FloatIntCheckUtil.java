/*
 * True when the float survives an int cast unchanged: 3.0f yes, 3.5f no.
 */
package com.evmerel.android.app.util;

public class FloatIntCheckUtil {
    public static boolean isEqual(float f) {
        int i = (int) f;
        return f == i;
    }

}
