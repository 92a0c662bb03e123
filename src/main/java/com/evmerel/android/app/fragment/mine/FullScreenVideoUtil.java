/*
 * Switches an activity between landscape full screen with the screen kept on and portrait with
 * both window flags cleared.
 */
package com.evmerel.android.app.fragment.mine;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class FullScreenVideoUtil {
    public static void toggleFullScreen(Activity activity, boolean fullScreen){
        if (fullScreen) {
            android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags |= android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(params);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // ANDing with the complement clears only these bits and keeps the other window flags;
            // setAttributes then applies the change.
            params.flags &=~ android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags &=~ android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(params);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
