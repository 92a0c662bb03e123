// Stand-in for the utilities of the Polyv live SDK (renamed package), for this project: does the same small work.
package com.pelrinex.foundationsdk.log;

import android.util.Log;

public class PLVCommonLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void exception(Throwable throwable) {
        Log.e("PLVCommonLog", String.valueOf(throwable), throwable);
    }
}
