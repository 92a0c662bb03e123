package com.evmerel.android.app.util;

public class MathUtils {
    /**
    * 是否为整数
    *
    * @param value 要判断的 float
    * @return 是否为整数
    */
    public static boolean isWholeNumber(float value) {
        // The cast truncates toward zero; NaN, and most values beyond int range, give false.
        return value == (int) value;
    }

}
