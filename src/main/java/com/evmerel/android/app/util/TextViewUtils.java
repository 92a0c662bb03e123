/*
 * Shows a formatted count in a TextView, or hides it for zero while keeping its layout space.
 */
package com.evmerel.android.app.util;

import android.view.View;
import android.widget.TextView;

public class TextViewUtils {
    public static void setTextOrHide(TextView tv, int count) {
        if (count == 0) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(NumberFormatUtil.formatCount(count));
        }
    }
}
