package com.evmerel.android.app.fragment.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

/**
 * Helper class for fullscreen mode.
 */
public class FullscreenHelper {

    /**
     * Make activity go fullscreen in landscape or back to normal mode in portrait.
     *
     * @param enabled True to go fullscreen, false to go back to normal.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setFullscreen(Activity activity, boolean enabled) {
        // Entering fullscreen hides the status bar, keeps the screen on and forces landscape.
        if (enabled) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // Setting the edited attributes back on the window makes the flag change take effect.
            activity.getWindow().setAttributes(attrs);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Leaving fullscreen clears both flags and forces portrait, whatever the orientation
            // was before.
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
