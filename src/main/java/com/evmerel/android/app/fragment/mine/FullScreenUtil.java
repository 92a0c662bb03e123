/*
 * Switches an activity between a landscape full-screen mode and normal portrait mode in one static
 * call, by setting or clearing two window flags and then fixing the requested orientation.
 */
package com.evmerel.android.app.fragment.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

public class FullScreenUtil {


    @SuppressLint("SourceLockedOrientationActivity")
    public static void setFullScreenLandscape(Activity activity,boolean isFullScreen) {
        if (isFullScreen) {
            // 1. 开启全屏并保持屏幕常亮
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Flags are OR-ed in, so any other window flags already set stay untouched.
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // The edited params only take effect once they are written back to the window.
            activity.getWindow().setAttributes(params);
            // 2. 设置横向屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 3. 退出全屏并取消屏幕常亮
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // AND with the complement clears just this bit and keeps every other flag.
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(params);
            // 4. 设置为竖向屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


}
