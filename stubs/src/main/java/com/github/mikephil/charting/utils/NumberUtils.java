// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {
    /** value with exactly precision decimals, rounded half up. */
    public static String keepPrecision(float value, int precision) {
        return new BigDecimal(Float.toString(value)).setScale(Math.max(0, precision), RoundingMode.HALF_UP).toPlainString();
    }
}
