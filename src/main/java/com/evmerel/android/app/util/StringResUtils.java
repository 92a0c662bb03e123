/*
 * Formats numbers for display: counts are capped at "99+", large numbers are shortened with a "k"
 * suffix, and floats are rounded to two decimals.
 */
package com.evmerel.android.app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class StringResUtils {
    /**
     * 将数字格式化成99+, 当数字大于99是显示为99+, 否则直接显示数字
     */
    public static String formatCount(int n) {
        // 99 shows as "99" and 100 as "99+"; negative values pass through unchanged.
        if (n > 99) {
            return "99+";
        } else {
            return String.valueOf(n);
        }
    }

    /**
     * 将大于1000的数字转成k为单位，小于1000则不变.保留1位小数
     */
    public static String formatThousands(long number) {
        String result = "";

        if (number >= 1000) {
            // Example: 1234 gives 1.234. ROUND_UP rounds away from zero, so the result is
            // 1.3 and the text is "1.3k".
            BigDecimal b1 = new BigDecimal(String.valueOf(number / 1000.0));
            b1 = b1.setScale(1, BigDecimal.ROUND_UP);
            String text = "" + b1;
            String last = String.valueOf(text.charAt(text.length()-1));
            // A trailing zero after rounding drops the decimal. For example, 2000 gives 2.0, then
            // scale 0 gives "2", so the text is "2k". By contrast, 2050 gives 2.05, which rounds
            // up to 2.1, so the text is "2.1k".
            if("0".equals(last)){
                //保留零位数字
                b1 = new BigDecimal(text);
                b1 = b1.setScale(0, BigDecimal.ROUND_UP);
                result = result + b1;
            }else{
                result = text;
            }
            result += "k";
        } else {
            // Below 1000 the number is returned as is; for example, 999 gives "999".
            result = String.valueOf(number);
        }
        return result;
    }

    /**
     * 将数字格式化成0.00格式
     */
    public static Float formatFloat(float f) {
        NumberFormat nf = new DecimalFormat(".00");
        // The pattern keeps two decimals, so 3.14159 formats to "3.14"; values under one get no
        // leading zero, as in ".50".
        String p = nf.format(f);
        float result;
        try {
            result = Float.valueOf(p);
        } catch (Exception e) {
            // If the formatted text cannot be parsed, the input is returned unrounded.
            result = f;
        }
        return result;
    }
}
