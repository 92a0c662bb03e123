package com.evmerel.android.app.util;

import com.evmerel.android.app.bean.stock.Stock;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counts and amounts as shown in the lists: "1.2k", "3.5万", "999+", prices with fixed digits.
 */
public class NumberFormatUtil {

    /** 1234 gives "1.2k" (see NumberUtil.getNumber); below 1000 the number itself. */
    public static String formatCount(long count) {
        return NumberUtil.getNumber(count);
    }

    public static String formatThousands(long count) {
        return NumberUtil.getNumber(count);
    }

    /** Above 999 the text is "999+". */
    public static String formatCapped(long count) {
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /** 12345 gives "1.2万"; below ten thousand the number itself. */
    public static String formatWan(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return stripZero(new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)) + "万";
    }

    public static String formatWan(int count) {
        return formatWan((long) count);
    }

    public static String formatWanCount(long count) {
        return formatWan(count);
    }

    public static String formatWanCount(int count) {
        return formatWan((long) count);
    }

    /** The value with the given digits after the point, rounded half up; null gives "0". */
    public static String formatDoubleDigits(int digits, Double value) {
        double v = value == null ? 0 : value;
        return new BigDecimal(Double.toString(v)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatFloatDigits(int digits, float value) {
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatTwoDecimals(float value) {
        return formatFloatDigits(2, value);
    }

    public static float roundToTwoDecimals(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /** A traded volume: "1.23亿", "4.56万" or the whole number; unreadable gives "--". */
    public static String formatStockAmount(Stock stock, String volume) {
        if (volume == null) {
            return "--";
        }
        BigDecimal v;
        try {
            v = new BigDecimal(volume.trim());
        } catch (NumberFormatException e) {
            return "--";
        }
        if (v.abs().compareTo(new BigDecimal(100000000)) >= 0) {
            return v.divide(new BigDecimal(100000000), 2, RoundingMode.HALF_UP).toPlainString() + "亿";
        }
        if (v.abs().compareTo(new BigDecimal(10000)) >= 0) {
            return v.divide(new BigDecimal(10000), 2, RoundingMode.HALF_UP).toPlainString() + "万";
        }
        return v.setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private static String stripZero(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
