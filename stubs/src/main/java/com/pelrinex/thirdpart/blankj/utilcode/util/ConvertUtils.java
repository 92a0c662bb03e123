// Stand-in for the utilities of the Polyv live SDK (renamed package), for this project: does the same small work.
package com.pelrinex.thirdpart.blankj.utilcode.util;

import android.content.res.Resources;

public class ConvertUtils {
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
