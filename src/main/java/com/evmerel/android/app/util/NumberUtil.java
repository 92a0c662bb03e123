/*
 * Formats counts for display: values below 1000 pass through as digits, and larger ones become
 * thousands with at most one decimal and a "k" suffix.
 */
package com.evmerel.android.app.util;

import java.math.BigDecimal;

public class NumberUtil {
    public static String getNumber(long number) {
        //数量大于1k
        String number1 ="";
        if (number >= 1000) {
            number1 = String.valueOf((double) number / 1000);
            BigDecimal f1 = new BigDecimal(number1);
            // ROUND_DOWN truncates, so 1999 gives "1.9k", not "2.0k".
            f1 = f1.setScale(1, BigDecimal.ROUND_DOWN);
            number1 = "" + f1;
            //小数点后一位
            if("0".equals(String.valueOf(number1.charAt(number1.length()-1)))){
                BigDecimal f2 = new BigDecimal(number1);
                f2 = f2.setScale(0, BigDecimal.ROUND_UP);
                number1 = "" + f2;
            }
            number1 += "k";
        }else {
            number1 = String.valueOf(number);
        }
        return number1;
    }

    /** The value with two decimals, e.g. 12.3 gives "12.30". */
    public static String getTwoPointString(float value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }
}
