package com.evmerel.android.app.stock.util;

import android.view.View;
import android.widget.TextView;

/**
 * Change-rate texts and colours under the names the board and index views call: the
 * {@link StockStyleUtil} helpers (red up, green down, black flat).
 */
public class PercentUtil extends StockStyleUtil {

    /** "+3.1%", "-0.5%", "0%". */
    public static String percent(String text) {
        return withSignedPercent(text);
    }

    /** A signed change amount: "+1.2", "-0.5"; "--" when there is none. */
    public static String increment(String text) {
        return withSignFallback(text);
    }

    /** R.color of a change: red up, green down, black flat. */
    public static int getColor(String text) {
        return getChangeColorRes(text);
    }

    public static void setColor(TextView textView, String text) {
        setChangeTextColorFromString(textView, text);
    }

    public static void setGradientBackground(View view, String text) {
        setGradientBackgroundFromString(view, text);
    }
}
