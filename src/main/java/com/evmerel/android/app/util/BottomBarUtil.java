/*
 * Shows a badge with a count formatted by NumberUtil.getNumber, or hides the badge when the count
 * is zero.
 */
package com.evmerel.android.app.util;

import android.view.View;
import android.widget.TextView;

/**
 * @description: bottom bar util.
 */
public class BottomBarUtil {

    public static void updateNumberView(TextView tvBadge, int number) {

        if (number == 0) {
            // INVISIBLE keeps the badge's space in the layout. Negative numbers take the else
            // branch and are shown.
            tvBadge.setVisibility(View.INVISIBLE);
        }else{
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(NumberUtil.getNumber(number));
        }
    }
}
