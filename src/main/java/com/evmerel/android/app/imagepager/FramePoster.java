/*
 * Schedules a runnable on a view's message queue after a fixed 16 ms delay.
 */
package com.evmerel.android.app.imagepager;

import android.view.View;

public class FramePoster {
    private static final int FRAME_DELAY_MS = 16;

    public static void postFrame(View view, Runnable runner) {
        view.postDelayed(runner, FRAME_DELAY_MS);
    }
}
