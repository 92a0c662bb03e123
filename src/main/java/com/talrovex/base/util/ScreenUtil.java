/*
 * Converts between dp, sp and pixels and builds image size strings of the form ["W_H"] from the
 * screen dimensions. Most conversions read the system Resources' display metrics and so need no
 * Context, while pxToSp, spToPx, pxToDp and dipToPx use the metrics of the context they are given.
 * The static constants are computed once, when the class is first loaded, and the size helpers
 * combine them with the current screen width. It also reads status and navigation bar heights from
 * platform dimension resources, and finds a visible navigation bar by scanning the window's decor
 * view.
 */
package com.talrovex.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class ScreenUtil {

    /**
     * Filled by the first getCachedDisplayMetrics call and reused afterwards.
     */
    private static DisplayMetrics sDisplayMetrics;

    /**
     * All constants below are fixed when the class initializes; at density 3, DP_HALF is
     * (int)(0.5*3+0.5)=2 and DP_15 is 45. SCREEN_WIDTH and SCREEN_HEIGHT keep the values seen at
     * that moment, unlike getScreenWidth, which reads the metrics on every call.
     */
    public static final int DP_HALF = ScreenUtil.dpToPxFloat(0.5f);
    public static final int DP_1 = dpToPx(1);
    public static final int DP_2 = dpToPx(2);
    public static final int DP_4 = dpToPx(4);
    public static final int DP_5 = dpToPx(5);
    public static final int DP_10 = dpToPx(10);
    public static final int DP_15 = dpToPx(15);
    public static final int DP_20 = dpToPx(20);
    public static final int DP_30 = dpToPx(30);
    public static final int SCREEN_WIDTH = getScreenWidth();
    public static final int SCREEN_HEIGHT = getScreenHeight();

    public static int getDp89() {
        return dpToPx(89);
    }
    /**
     * At density 3 this gives ["288_216"].
     */
    public static String get96x72Size() {
        return "[\"" + dpToPx(96) + "_" + dpToPx(72) + "\"]";
    }

    public static int getDp130() {
        return dpToPx(130);
    }

    /**
     * Reads the full display height through Display.getRealMetrics, invoked reflectively, and
     * subtracts the getHeight value, which leaves out system decorations; 2400 real minus 2280
     * usable gives 120. Any reflection failure is printed and 0 is returned.
     */
    public static int getNavBarHeightReal(Context context) {
        int navigationBarHeightReal = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Class<?> displayClass = Class.forName("android.view.Display");
            Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            navigationBarHeightReal = displayMetrics.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeightReal;
    }

    public static String get53x30PercentSize() {
        int width = getScreenWidth();
        int height = getScreenHeight();
        // Integer arithmetic truncates each percentage; a 1080x2400 screen gives ["572_720"]
        // because 1080*53/100 is 572.4.
        return "[\"" + (width * 53 / 100) + "_" + (height * 30 / 100) + "\"]";
    }

    /**
     * Android判断屏幕底部是否有虚拟导航按键
     *
     * @param mApplication
     * @param window       Window
     * @return 是否有导航键
     */
    public static boolean hasNavigationBar(Application mApplication, @NonNull Window window) {
        boolean phoneHasNavigationBar = false;
        ViewGroup decor = (ViewGroup) window.getDecorView();
        boolean isNavigationBarShow = false;
        // The flag is reassigned for every child that has an id, so the loop has to stop at the
        // first visible navigationBarBackground child, or a later child would reset it to false.
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            final int id = child.getId();
            if (id != View.NO_ID) {
                String resourceName = mApplication.getResources().getResourceEntryName(id);
                //是判断否存在NavigationBar
                isNavigationBarShow = "navigationBarBackground".equals(resourceName)
                        && child.getVisibility() == View.VISIBLE;
                if (isNavigationBarShow) {
                    break;
                }
            }
        }
        // Even when the background view is shown, the result stays false while
        // SYSTEM_UI_FLAG_HIDE_NAVIGATION is set on the decor view.
        if (isNavigationBarShow) {
            //是判断该手机是否开启了导航栏显示虚拟按键
            phoneHasNavigationBar = (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        return phoneHasNavigationBar;
    }

    public static int pxToSp(float value, Context context) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number; with
        // scaledDensity 3, 44 px gives 14.67+0.5, so 15 sp.
        return (int) (value / fontScale + 0.5f);
    }

    public static int spToPx(float value, Context context) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // With scaledDensity 2.75, 14 sp gives 38.5+0.5, so 39 px.
        return (int) (value * fontScale + 0.5f);
    }

    /**
     * The dp conversions use Resources.getSystem metrics, not those of any app context; this float
     * variant accepts fractional dp such as 0.5, while dpToPx takes whole dp.
     */
    public static int dpToPxFloat(float dpValue) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dpValue * metrics.density + 0.5f);
    }

    public static int dpToPx(int dpValue) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dpValue * metrics.density + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getGridSize() {
        int screenWidth = getScreenWidth();
        // The width less 15 dp on each side; at 1080 px and density 3 the size is 990, giving
        // ["990_424","990_556"] for the 3:7 and 9:16 heights.
        int size = screenWidth - (DP_15 * 2);
        return "[\"" + size + "_" + ((size * 3) / 7) + "\",\"" + size + "_" + ((size * 9) / 16) + "\"]";
    }

    public static String get16x9Size() {
        int screenWidth = getScreenWidth();
        // A width of 1080 gives ["1080_607"], because the 9/16 height of 607.5 is truncated.
        return "[\"" + screenWidth + "_" + ((screenWidth * 9) / 16) + "\"]";
    }

    public static String getSizeMinus30dp16x9() {
        int screenWidth = getScreenWidth();
        int size = screenWidth - DP_30;
        return "[\"" + size + "_" + ((size * 9) / 16) + "\"]";
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getWidthMinusDp(int dp) {
        return getScreenWidth() - dpToPx(dp);
    }

    public static float getScreenRatio(Context context) {
        return getScreenHeight() * 1.0f / getScreenWidth();
    }

    /**
     * The first metrics read are cached, so every later call returns them whatever context is
     * passed. That first call needs an Activity, because the context is cast to Activity to reach
     * its WindowManager.
     */
    private static DisplayMetrics getCachedDisplayMetrics(Context context) {
        if (sDisplayMetrics != null) {
            return sDisplayMetrics;
        } else {
            sDisplayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(sDisplayMetrics);
            return sDisplayMetrics;
        }
    }

    public static float getDensity(Context context) {
        return getCachedDisplayMetrics(context).density;
    }

    public static int getDensityDpi(Context context) {
        return getCachedDisplayMetrics(context).densityDpi;
    }

    public static int dipToPx(Context context, int dip) {
        // TypedValue.applyDimension returns a float that the cast truncates, so at density 2.75
        // one dip gives 2 here but 3 from dpToPx, which rounds.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
        return px;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, and the check then
        // leaves the result at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String formatSize(int width, int height) {
        return "\"" + dpToPx(width) + "_" + dpToPx(height) + "\"";
    }

    public static String get220dpSize() {
        int width = dpToPx(220);
        // At density 3 the width is 660 and the 9:16 height is 371 after truncation.
        int height = (width * 9) / 16;
        return "[\"" + width + "_" + height + "\"]";
    }

    public static String formatRatioPair(int width, int height) {
        return "[\"" + width + "_" + height + "\"]";
    }

    public static String formatSuffix(int imageUrl) {
        return "[\"_" + imageUrl + "\"]";
    }

    public static String joinSize(int width, int height) {
        return width + "_" + height;
    }

    public static String formatSizeX(int value) {
        return "[\"" + value + "_\"]";
    }

    public static String formatSizeWithContext(Context context, int width, int height) {
        return "\"" + width + "_" + height + "\"";
    }

    /**
     * Reads the varargs as width, height pairs in dp, converts each value to pixels and joins them
     * as ["W_H","W_H"]; at density 3, (100, 50) gives ["300_150"]. No arguments give [], and an
     * odd count throws ArrayIndexOutOfBoundsException when the missing height is read.
     */
    public static String toDpSizeArray(int... widthAndHeight) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < widthAndHeight.length; ) {
            int width = dpToPx(widthAndHeight[i++]);
            int height = dpToPx(widthAndHeight[i++]);
            builder.append("\"")
                    .append(width)
                    .append("_")
                    .append(height)
                    .append("\"");
            // A comma is added only while values remain, so the last pair has no trailing comma.
            if (i < widthAndHeight.length) {
                builder.append(",");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Pairs values the same way as toDpSizeArray but uses the numbers as given; (1, 2, 3, 4) gives
     * ["1_2","3_4"].
     */
    public static String toSizeArray(int... widthAndHeight) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < widthAndHeight.length; ) {
            int width = widthAndHeight[i++];
            int height = widthAndHeight[i++];
            builder.append("\"")
                    .append(width)
                    .append("_")
                    .append(height)
                    .append("\"");
            if (i < widthAndHeight.length) {
                builder.append(",");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    public static String get330x750Size() {
        int screenWidth = getScreenWidth();
        // The height is 330/750 of the width; 1080 gives ["1080_475"].
        return "[\"" + screenWidth + "_" + ((screenWidth * 330) / 750) + "\"]";
    }

    /**
     * Returns the platform's navigation_bar_height dimension whether or not a bar is currently
     * shown; hasNavigationBar checks that separately.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

}
