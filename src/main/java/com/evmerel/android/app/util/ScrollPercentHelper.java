/*
 * Turns a scroll offset and a header height into a fraction, or into an alpha from 0 to 255. It
 * returns 0 when either input is 0.
 */
package com.evmerel.android.app.util;

/**
 * 计算滚动的相关百分比工具类。
 */
public class ScrollPercentHelper {

    public static float ratio(int topHeight, int topOffset) {
        if ((topHeight != 0) && (topOffset != 0)) {
            // The ratio is not clamped: offset 300 over height 200 gives 1.5.
            float ratio = Math.abs((float) topOffset / (float) topHeight);
            return ratio;
        }
        return 0;
    }

    public static int percentAlpha(int topHeight, int topOffset) {
        if ((topHeight != 0) && (topOffset != 0)) {
            // Truncated, not rounded: offset -50 over height 200 gives 0.25 × 255 = 63.
            int percent = (int) (Math.abs((float) topOffset / (float) topHeight) * 255);
            LogUtil.logDebug("percent", "topHeight is:" + topHeight);
            LogUtil.logDebug("percent", "topOffset is:" + topOffset);
            LogUtil.logDebug("percent", "percent is:" + percent);
            return percent;
        }

        return 0;
    }
}
