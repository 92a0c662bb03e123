package com.evmerel.android.app.widget;

/**
 * A short toast ({@link ToastUtils2}).
 */
public class CustomToast {

    public static void show(CharSequence message) {
        ToastUtils2.showShortText2(message);
    }
}
