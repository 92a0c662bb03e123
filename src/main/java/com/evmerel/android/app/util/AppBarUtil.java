/*
 * Turns an app bar's vertical offset into a fraction of its total scroll range, either scaled to
 * 0–255 or as a plain float.
 */
package com.evmerel.android.app.util;

/**
 * @description: app bar util.
 */
public class AppBarUtil {

    public static int topHeightPercentAsInt(int totalScrollRange, int verticalOffset){
        if (totalScrollRange == 0 || verticalOffset == 0) return 0;
        // The sign is dropped and the result is truncated: a range of 200 and an offset of -100
        // give 127. A zero in either argument returns 0 early, which avoids dividing by zero.
        int percent = (int) (255 * Math.abs((float) verticalOffset / totalScrollRange));
        TLog.e("percent", "topHeight is:" + totalScrollRange);
        TLog.e("percent", "topOffset is:" + verticalOffset);
        TLog.e("percent", "percent is:" + percent);
        return percent;
    }

    public static float topHeightPercentAsFloat(int topHeight, int topOffset){
        if (topHeight == 0 || topOffset == 0) return 0;
        float percent =  Math.abs((float) topOffset / topHeight);
        return percent;
    }
}
