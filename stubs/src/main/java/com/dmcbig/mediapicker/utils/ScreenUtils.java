// Stand-in for the MediaPicker library's ScreenUtils (com.dmcbig.mediapicker.utils), written for
// this project: screen width and dp-to-pixel conversion from the context's display metrics.
package com.dmcbig.mediapicker.utils;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
