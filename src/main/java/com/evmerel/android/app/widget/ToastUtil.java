package com.evmerel.android.app.widget;

/**
 * Short toasts ({@link ToastUtils2}) under the name some screens use.
 */
public class ToastUtil extends ToastUtils2 {

    public static void show(CharSequence message) {
        showShortText2(message);
    }
}
