/*
 * Gives each soft-keyboard call of SoftInputUtils two names: hide and hideKeyboard run
 * hideSoftInput, show and showKeyboard run showSoftInput, so a null view does nothing in all four.
 */
package com.evmerel.android.app.util;

import android.view.View;

/**
 * Soft keyboard show/hide ({@link SoftInputUtils}) under the short names.
 */
public class KeyboardUtil extends SoftInputUtils {

    public static void hide(View view) {
        hideSoftInput(view);
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public static void show(View view) {
        showSoftInput(view);
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }
}
