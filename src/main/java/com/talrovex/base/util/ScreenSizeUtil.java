/*
 * Converts between dp, sp and pixels, builds image-size strings of the form ["W_H"] from the
 * screen size, and probes status- and navigation-bar sizes. Dp2Px, getScreenWidth and
 * getScreenHeight read Resources.getSystem() metrics and need no Context, while Px2Dp, sp2px,
 * px2sp and the density getters use the passed Context. The DP_ constants and
 * SCREEN_WIDTH/SCREEN_HEIGHT are computed once when the class loads. Navigation-bar height first
 * asks hasNavigationBar, then a brand-specific Settings.Global flag.
 */
package com.talrovex.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class ScreenSizeUtil {

    /**
     * Filled on the first getCachedDisplayMetrics call and never refreshed afterwards.
     */
    private static DisplayMetrics displayMetrics;

    /**
     * 把dp转为像素
     *
     * @param dp 值
     * @return 对应像素
     */
    public static int Dp2Px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + .5f);
    }

    public static int Dp2Px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + .5f);
    }

    /**
     * Evaluated once at class load with system density; at density 3, DP_TINY is (int)(1.5 + 0.5)
     * = 2.
     */
    public static final int DP_TINY = Dp2Px(0.5f);
    public static final int DP_1 = Dp2Px(1);
    public static final int DP_2 = Dp2Px(2);
    public static final int DP_4 = Dp2Px(4);
    public static final int DP_5 = Dp2Px(5);
    public static final int DP_10 = Dp2Px(10);
    public static final int DP_15 = Dp2Px(15);
    public static final int DP_20 = Dp2Px(20);
    public static final int DP_30 = Dp2Px(30);


    /**
     * These keep the values read at class load, whereas getScreenWidth() and getScreenHeight()
     * read the current metrics on every call.
     */
    public static final int SCREEN_WIDTH = getScreenWidth();
    public static final int SCREEN_HEIGHT = getScreenHeight();


    public static int Px2Dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the Context's density with the same rounding: 28px at density 2.75 gives 10.18 +
        // 0.5, so 10.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 判断是否有虚拟按键
     */
    private static boolean hasNavigationBar(Context context) {

        boolean hasNavigationBar = false;
        Resources rs = context.getResources();

        // getIdentifier returns 0 when the framework resource is absent, leaving the answer false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");

        if (id > 0) {

            hasNavigationBar = rs.getBoolean(id);
        }

        try {

            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");

            Method m = systemPropertiesClass.getMethod("get", String.class);

            // The system property is read by reflection: "1" forces no bar, "0" forces a bar, and
            // any other value or any reflection failure keeps the resource answer.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            if ("1".equals(navBarOverride)) {

                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {

                hasNavigationBar = true;
            }

        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    public static int getSizeByGivenAbsSize(Context context, int absSize) {
        // applyDimension does not round and the cast truncates: 5 at density 2.75 gives 13.75, so
        // 13, where Dp2Px(5) gives 14.
        int calculatedLen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                absSize, context.getResources().getDisplayMetrics());
        return calculatedLen;
    }

    /**
     * 获取手机屏幕的宽度
     */
    public static int getScreenWidth() {
        Resources resources = Resources.getSystem();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取手机屏幕的高度
     */
    public static int getScreenHeight() {
        Resources resources = Resources.getSystem();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取手机屏幕的宽度减去偏移量
     */
    public static int getScreenWidthCutOffset(int dp) {
        // At width 1080 and density 3, dp 15 gives 1080 - 45 = 1035.
        return getScreenWidth() - Dp2Px(dp);
    }

    public static int getThumbImageHeight() {
        return Dp2Px(89);
    }

    public static int getThumbImageWidth() {
        return Dp2Px(130);
    }

    public static String getDpKey(int width, int height) {
        // Quoted pair with no brackets, with both values converted from dp: (10, 20) at density 3
        // gives "30_60" in quotes.
        return "\"" + Dp2Px(width) + "_" + Dp2Px(height) + "\"";
    }

    public static String getSubscribeTagImageSize() {
        int ImageWidth = getScreenWidth();
        // Integer math truncates: width 1080 gives 1080 * 330 / 750 = 475.
        int ImageHeight = ImageWidth * 330 / 750;
        return "[\"" + ImageWidth + "_" + ImageHeight + "\"]";
    }

    public static String getImageSize(int ImageWidth, int ImageHeight) {
        return "[\"" + ImageWidth + "_" + ImageHeight + "\"]";
    }

    public static String getImageSizeOnlyWH(int ImageWidth, int ImageHeight) {
        return ImageWidth + "_" + ImageHeight;
    }

    public static String getImageSizeWidth(int imageWidth) {
        return "[\"" + imageWidth + "_\"]";
    }

    public static String getImageSizeHeight(int imageHeight) {
        return "[\"_" + imageHeight + "\"]";
    }

    public static String getKey(Context context, int imageWidth, int imageHeight) {
        return "\"" + imageWidth + "_" + imageHeight + "\"";
    }

    public static String getMultiImageSize(int... imageSize) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        // Reads values in width/height pairs, so an odd count throws when count + 1 passes the
        // end; no values gives "[]". (100, 50, 200, 100) yields ["100_50","200_100"].
        for (int count = 0; count < imageSize.length; count += 2) {
            int width = imageSize[count];
            int height = imageSize[count + 1];
            stringBuilder.append("\"").append(width).append("_").append(height).append("\"");
            // Adds a comma only when another pair follows, so no trailing comma is written.
            if (count + 2 < imageSize.length) {
                stringBuilder.append(",");
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static String getMultiDpImageSize(int... imageSize) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (int count = 0; count < imageSize.length; count += 2) {
            // Same layout as getMultiImageSize, but each value passes through Dp2Px first.
            int width = ScreenSizeUtil.Dp2Px(imageSize[count]);
            int height = ScreenSizeUtil.Dp2Px(imageSize[count + 1]);
            stringBuilder.append("\"").append(width).append("_").append(height).append("\"");
            if (count + 2 < imageSize.length) {
                stringBuilder.append(",");
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static String getGroupImageSize() {
        int imageWidth = Dp2Px(220);
        // 16:9 box 220dp wide: at density 3, 660 gives 660 * 9 / 16 = 371.
        int imageHeight = imageWidth * 9 / 16;
        return "[\"" + imageWidth + "_" + imageHeight + "\"]";
    }

    public static String getBigImageSize() {
        // Leaves a DP_30 margin: 1080 - 90 = 990 wide and 556 high at density 3.
        int imageWidth = getScreenWidth() - DP_30;
        int imageHeight = imageWidth * 9 / 16;
        return "[\"" + imageWidth + "_" + imageHeight + "\"]";
    }

    public static String getBigFullImageSize() {
        int imageWidth = getScreenWidth();
        int imageHeight = imageWidth * 9 / 16;
        return "[\"" + imageWidth + "_" + imageHeight + "\"]";
    }

    public static String getAdImageSize() {
        // Two heights for one width, at 3:7 and 9:16: 990 gives 424 and 556.
        int imageWidth = getScreenWidth() - DP_15 * 2;
        int imageHeight = imageWidth * 3 / 7;
        int imageHeightTwo = imageWidth * 9 / 16;
        return "[\"" + imageWidth + "_" + imageHeight + "\",\"" + imageWidth + "_" + imageHeightTwo + "\"]";
    }

    public static String getThumbImageSize() {
        return "[\"" + Dp2Px(96) + "_" + Dp2Px(72) + "\"]";
    }

    private static DisplayMetrics getCachedDisplayMetrics(Context context) {
        // The first Context passed must be an Activity because of the cast, and the metrics from
        // that first call serve every later call whatever Context is passed.
        if (displayMetrics != null) {
            return displayMetrics;
        }
        displayMetrics = new DisplayMetrics();

        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static float getScreenDensity(Context context) {
        return getCachedDisplayMetrics(context).density;
    }

    public static int getScreenDensityDpi(Context context) {
        return getCachedDisplayMetrics(context).densityDpi;
    }

    public static float getScreentRatio(Context context) {
        // The Context is unused; the ratio comes from system metrics, e.g. 2340 / 1080 ≈ 2.17.
        return getScreenHeight() * 1f / getScreenWidth();
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // A missing resource leaves resourceId 0 and the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // The dimension is read only when the bar is judged to be showing; otherwise the height
        // stays 0.
        boolean isNavigationBarAvailable = isNavigationBarShowing(context);
        int height = 0;
        if (isNavigationBarAvailable) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static boolean isNavigationBarShowing(Context context) {
        boolean isShowing = false;
        if (hasNavigationBar(context)) {
            // This key serves any brand not matched below, and HUAWEI sets the same one.
            String MIUI_FULLSCREEN_MODE_KEY = "navigationbar_is_min";
            if (Build.BRAND.equalsIgnoreCase("HUAWEI")) {
                MIUI_FULLSCREEN_MODE_KEY = "navigationbar_is_min";
            } else if (Build.BRAND.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("REDMI")) {
                MIUI_FULLSCREEN_MODE_KEY = "force_fsg_nav_bar";
            } else if (Build.BRAND.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("OPPO")) {
                MIUI_FULLSCREEN_MODE_KEY = "navigation_gesture_on";
            }

            Log.i("nav", "brand:" + Build.BRAND);
            Log.i("nav", "isNavigationBarShowing:" + Settings.Global.getInt(context.getContentResolver(), MIUI_FULLSCREEN_MODE_KEY, 0));
            // A flag value of 0, or a missing flag (default 0), counts as showing; any nonzero
            // value counts as hidden.
            isShowing = Settings.Global.getInt(context.getContentResolver(), MIUI_FULLSCREEN_MODE_KEY, 0) == 0;
        }
        return isShowing;
    }

    /**
     * 获取虚拟按键栏的高度（真实屏幕高度减去可用高度）
     */
    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vh;
    }

    public static boolean isNavBarVisible(Application application, @NonNull Window window) {

        boolean isVisible = false;
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // Scans the decor view's children for a visible one whose resource entry name is
        // navigationBarBackground; children without an id are skipped.
        for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
            final View child = decorView.getChildAt(i);
            final int id = child.getId();
            if (id != View.NO_ID) {
                String resourceEntryName = application.getResources().getResourceEntryName(id);
                if ("navigationBarBackground".equals(resourceEntryName)
                        && child.getVisibility() == View.VISIBLE) {
                    isVisible = true;
                    break;
                }
            }
        }

        if (isVisible) {
            // 导航栏被隐藏时视为不可见
            isVisible = (decorView.getSystemUiVisibility()
                    & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        return isVisible;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(float pxValue, Context context) {
        // scaledDensity includes the user's font scale: 42px at 3.3 gives 12.73 + 0.5, so 13.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(float spValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // The inverse of px2sp: 13sp at 3.3 gives 42.9 + 0.5, so 43.
        return (int) (spValue * scale + 0.5f);
    }

    public static String getWordImageThumbNailImage() {
        // 53% of the width by 30% of the height, truncated: 1080 × 2340 gives "572_702".
        return "[\"" + getScreenWidth() * 53 / 100 + "_" + getScreenHeight() * 30 / 100 + "\"]";
    }

}
