/*
 * Rescales an activity's display metrics so the screen width spans a 375 dp design width, keeping
 * text scale in the same ratio to density as the system's. The first setDensity call records the
 * application's original density and scaledDensity. It also registers a callback that refreshes
 * the scaled value on configuration changes, so later calls follow the user's font size.
 */
package com.evmerel.android.app.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class Density {
    private static float
            // 最初的系统 density
            baseDensity = 0,
    // 最初的系统 scaledDensity，用于缩放文字大小，
    // 与 density 的比例保持一致，请参考  {@link #setDensity(Application, Activity)}
    baseScaledDensity = 0;

    static void setBaseScaledDensity(float baseScaledDensity) {
        Density.baseScaledDensity = baseScaledDensity;
    }

    // 设计稿屏幕宽度 dp
    private static final float designWidth = 375f;

    public static void setDensity(final Application application, Activity activity) {
        // 获取当前app的屏幕显示信息
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // baseDensity is zero only before the first call, so the base values are captured and the
        // callback registered just once.
        if (baseDensity == 0) {
            baseDensity = appDisplayMetrics.density;
            baseScaledDensity = appDisplayMetrics.scaledDensity;
            // 获取字体比例的最新数据
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        Density.setBaseScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // 根据屏幕宽度计算得到目标 density
        float targetDensity = appDisplayMetrics.widthPixels / designWidth;
        // Example: widthPixels 1080 gives targetDensity 2.88; with base density 3.0 and base
        // scaled 3.3, the scaled target is 3.168, keeping the 1.1 text ratio.
        float targetScaledDensity = baseScaledDensity / baseDensity * targetDensity;
        // Density 1.0 corresponds to 160 dpi, so 2.88 gives 460 after truncation.
        int targetDensityDpi = (int) (160 * targetDensity);
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        // Only the activity's metrics are overwritten; the base values are read from the
        // application's metrics.
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
