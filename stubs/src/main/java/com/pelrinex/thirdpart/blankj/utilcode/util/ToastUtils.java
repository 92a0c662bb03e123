// Stand-in for the utilities of the Polyv live SDK (renamed package), for this project: does the same small work.
package com.pelrinex.thirdpart.blankj.utilcode.util;

import android.widget.Toast;

public class ToastUtils {
    public static void showShort(CharSequence text) {
        Toast.makeText(Utils.getApp(), text == null ? "null" : text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        showShort(Utils.getApp().getText(resId));
    }

    public static void showLong(CharSequence text) {
        Toast.makeText(Utils.getApp(), text == null ? "null" : text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        showLong(Utils.getApp().getText(resId));
    }
}
