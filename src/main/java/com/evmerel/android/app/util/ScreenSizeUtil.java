/*
 * Static helpers for converting between dp, sp and pixels, looking up screen size and density,
 * building image-size strings of the form ["W_H"] from screen-relative sizes, and detecting status
 * and navigation bars. Some conversions read Resources.getSystem() display metrics, while others
 * use the application instance or a passed context, so results can differ between overloads. The
 * public constants are computed once, in declaration order, when the class is first loaded. The
 * density lookups share one cached DisplayMetrics, which the first caller must fill by passing an
 * Activity.
 */
package com.evmerel.android.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.evmerel.android.app.BaseApplication;

import java.lang.reflect.Method;

public class ScreenSizeUtil
{

    /**
     * Ignores the context argument and takes the density from the application's resources. It
     * rounds half up by adding 0.5 before the int cast: 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28.0, so 28. Calls that pass a context with an int dp also land here, because the int widens
     * to float.
     */
    public static int Dp2Px(Context context, float dp) {
        final float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses the system density, not the application's; 100 px at density 3 gives 33.33 + 0.5, which
     * is cast to 33.
     */
    public static int Px2Dp(float px) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * These constants are computed from the system density when the class loads and keep those
     * values afterwards. At density 1 the sum 0.5 + 0.5 makes DP_TINY 1, and at density 2.75 the
     * sum 1.375 + 0.5 also gives 1.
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

    public static final int DP_100 = Dp2Px(100);
    public static final int DP_110 = Dp2Px(110);
    public static final int DP_150 = Dp2Px(150);
    /**
     * Fixed at class load, unlike getScreenWidth() and getScreenHeight(), which read the metrics
     * on each call.
     */
    public static final int SCREEN_WIDTH = getScreenWidth();
    public static final int SCREEN_HEIGHT = getScreenHeight();

    public static int horizontalWidth = Dp2Px(220);
    public static int horizontalHeight = Dp2Px(134);

    public static int bigImageWidth = getScreenWidth();
    /**
     * The multiplication happens before the integer division, so a 1080 px width gives 9720 / 16 =
     * 607.
     */
    public static int bigImageHeight = bigImageWidth * 9 / 16;

    /**
     * Relies on DP_30 being initialised first, which its earlier declaration guarantees.
     */
    public static int bigImageWidthTwo = getScreenWidth() - DP_30;
    public static int bigImageHeightTwo = bigImageWidthTwo * 9 / 16;


    public static int smallImageWidth = Dp2Px(96);
    public static int smallImageHeight = Dp2Px(72);

    public static int currentNavigationBarHeight = 0;

    public static int Dp2Px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics()
                .density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Dp2Px(1) and Dp2Px(220) choose this int overload, while Dp2Px(0.5f) chooses the float one.
     * Both apply the same half-up rounding to the system density.
     */
    public static int Dp2Px(int dp) {
        final float scale = Resources.getSystem().getDisplayMetrics()
                .density;
        return (int) (dp * scale + 0.5f);
    }

    public static int Px2Dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Converts both dp values to pixels through Dp2Px(Context, float) and wraps the pair in double
     * quotes. For example, 10 by 5 dp at density 3 gives 30 and 15.
     */
    public static String getDpKey(Context context, int dpWidth, int dpHeight) {
        return "\"" + Dp2Px(context, dpWidth) + "_" + Dp2Px(context, dpHeight) + "\"";
    }

    /**
     * Unlike getDpKey, the values are used as pixels unchanged and the context is never read.
     */
    public static String getKey(Context context, int valueWidth, int valueHeight) {
        return "\"" + valueWidth + "_" + valueHeight + "\"";
    }

    public static String getImageSize(int px) {
        return getImageSize(px, px);
    }

    public static String getImageSizeOnlyW(int px) {
        return px + "_";
    }

    public static String getImageSizeOnlyH(int px) {
        return "_" + px;
    }

    public static String getImageSizeOnlyWH(int px_x, int px_y) {
        return px_x + "_" + px_y;
    }

    public static String getImageSizeWidth(int px) {
        return "[\"" + px + "_" + "\"]";
    }

    public static String getImageSizeHeight(int px) {
        return "[\"_" + px + "\"]";
    }

    /**
     * Wraps one quoted W_H pair in brackets, so 300 and 200 give ["300_200"].
     */
    public static String getImageSize(int px_x, int px_y) {
        return "[\"" + px_x + "_" + px_y + "\"]";
    }

    /**
     * Reads the arguments as width and height pairs: (100, 50, 200, 80) gives ["100_50","200_80"],
     * and no arguments give []. An odd count reads px[i + 1] past the end and throws
     * ArrayIndexOutOfBoundsException. The step of 2 is applied inside the comma test, so a
     * separator is added only when another pair follows.
     */
    public static String getMultiImageSize(int... px) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < px.length; ) {
            builder.append("\"").append(px[i]).append("_").append(px[i + 1]).append("\"");
            if ((i = i + 2) < px.length) {
                builder.append(",");
            }
        }

        builder.append("]");
        return builder.toString();
    }


    /**
     * Uses the same pairing rule as getMultiImageSize, but each value is first converted from dp
     * to pixels.
     */
    public static String getMultiDpImageSize(Context context, int... px) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < px.length; ) {
            int x = Dp2Px(context, px[i]);
            int y = Dp2Px(context, px[i + 1]);
            builder.append("\"").append(x).append("_").append(y).append("\"");
            if ((i = i + 2) < px.length) {
                builder.append(",");
            }
        }

        builder.append("]");
        return builder.toString();
    }

    /**
     * @return cut off some padding and padding width
     */
    public static int getScreenWidthCutOffset(int p) {
        // p is in dp, so 15 at density 3 removes 45 px from the screen width.
        return getScreenWidth() - Dp2Px(p);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks the height up in the framework's own dimension resources and returns 0 when that
        // identifier does not exist.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getScreenWidth() {
        // Reads Resources.getSystem(), so the value reflects the system display metrics rather
        // than any activity or window configuration.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The older screens' form: the screen's width, whatever context they hold. */
    public static int getScreenWidth(Context context) {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        // This overload reads the given context's metrics, which can differ from those used by
        // getScreenHeight() without a context.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Filled by the first getDisplayMetrics call and reused by every later call, whatever context
     * that call passes.
     */
    private static DisplayMetrics displayMetrics;

    /**
     * The first call must receive an Activity, because the context is cast to reach its window's
     * display. Later calls return the cache without touching the context.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics != null) {
            return displayMetrics;
        }
        displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * The context is ignored; a 1080 by 2340 screen gives 2340 / 1080, about 2.17.
     */
    public static float getScreentRatio(Context context) {
        return getScreenHeight() * 1.0f / getScreenWidth();
    }

    public static float getScreenDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    public static int getScreenDensityDpi(Context context) {
        return getDisplayMetrics(context).densityDpi;
    }

    public static int getSizeByGivenAbsSize(Context c, int size) {
        // applyDimension returns size times density, and the cast truncates it without the 0.5
        // rounding used in Dp2Px. So 1 dp at density 2.75 gives 2 here but 3 from Dp2Px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size,
                c.getResources().getDisplayMetrics());
    }


    public static String getAdImageSize() {
        // For a 1080 px screen at density 3, DP_15 is 45 and the width is 990. The result is
        // ["990_424","990_556"], from the 3:7 and 9:16 ratios.
        final int width = getScreenWidth() - (DP_15 * 2);

        return "[\"" + width + "_" + (width * 3 / 7) + "\",\"" + width + "_" + (width * 9 / 16) + "\"]";
    }

    public static String getBigImageSize() {
        final int width = getScreenWidth() - DP_30;
        return "[\"" + width + "_" + (width * 9 / 16) + "\"]";
    }

    /**
     * 大图缩略
     */
    public static String getBigFullImageSize() {
        final int width = getScreenWidth();
        return "[\"" + width + "_" + (width * 9 / 16) + "\"]";
    }

    /**
     * 大"全"缩略
     */
    public static String getBigGlanceImageSize() {
        final int width = getScreenWidth();
        return "[\"" + width + "_" + width + "\"]";
    }

    public static int getThumbImageWidth(Context context) {
        return Dp2Px(context, 130);
    }

    public static int getThumbImageHeight(Context context) {
        return Dp2Px(context, 89);
    }

    public static String getThumbImageSize(Context context) {
        return "[\"" + Dp2Px(context, 96) + "_" + Dp2Px(context, 72) + "\"]";
    }

    /**
     * 分组缩略
     */
    public static String getGroupImageSize() {
        final int width = Dp2Px(220);
        return "[\"" + width + "_" + (width * 9 / 16) + "\"]";
    }

    /**
     * 文单缩略
     */
    public static String getWordImageThumbNailImage() {
        // Integer arithmetic takes 53% of the width and 30% of the height, so a 1080 by 2340
        // screen gives 572 and 702.
        return "[\"" + getScreenWidth() * 53 / 100 + "_" + getScreenHeight() * 30 / 100 + "\"]";
    }

    /**
     * 订阅标签缩略图
     */
    public static String getSubscribeTagImageSize() {
        final int width = getScreenWidth();

        // 1080 * 330 / 750 gives 475, which applies the 330:750 ratio to the screen width.
        return "[\"" + width + "_" + (width * 330 / 750) + "\"]";
    }

    /**
     * Starts from the framework flag config_showNavigationBar. The qemu.hw.mainkeys system
     * property, read through reflection, can then override it: "1" means no bar, "0" means a bar,
     * and any other value keeps the flag. Any reflection failure is swallowed and leaves the
     * flag's value.
     */
    private static boolean hasNavigationBarConfig(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = false;
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored.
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

    /**
     * check out whether the navigation bar is showing
     *
     * @param context
     * @return
     */
    public static boolean isNavigationBarShowing(Context context) {
        if (hasNavigationBarConfig(context)) {
            // The first key is kept for the first brand tested, whose branch is an empty
            // statement, and for every brand not matched below.
            String settingName = "navigationbar_is_min";//华为
            if (android.os.Build.BRAND.equalsIgnoreCase("HUAWEI")) ;
            else if (android.os.Build.BRAND.equalsIgnoreCase("XIAOMI"))
                settingName = "force_fsg_nav_bar";//小米
            else if (android.os.Build.BRAND.equalsIgnoreCase("VIVO") ||
                    android.os.Build.BRAND.equalsIgnoreCase("OPPO"))
                settingName = "navigation_gesture_on";//vivo,OPPO
            // Reports the bar as showing when the chosen global setting is 0, which is also the
            // result when the setting is absent.
            return 0 == Settings.Global.getInt(context.getContentResolver(), settingName, 0);
        }
        return false;
    }

    /**
     * Subtracts the app-usable display height from the real height, which is obtained by
     * reflecting on Display.getRealMetrics. A real height of 2400 and a usable height of 2274 give
     * 126. Any reflection failure prints the stack trace and returns 0.
     */
    public static int getVirtualBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int statusBarHeight = 0;
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            statusBarHeight = dm.heightPixels
                    - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * 判断底部虚拟导航栏是否显示
     */
    public static boolean isNavBarVisible(@NonNull Window window) {
        boolean isVisible = false;
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // Looks for a visible decor child whose resource entry name is navigationBarBackground.
        // Children without an id are skipped, because NO_ID has no entry name to look up.
        for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
            final View child = decorView.getChildAt(i);
            final int id = child.getId();
            if (id != View.NO_ID) {
                if ("navigationBarBackground".equals(BaseApplication.getInstance().getResources().getResourceEntryName(id)) && child.getVisibility() == View.VISIBLE) {
                    isVisible = true;
                    break;
                }
            }
        }
        // Even when that view is visible, the bar counts as hidden if the decor view carries
        // SYSTEM_UI_FLAG_HIDE_NAVIGATION.
        if (isVisible) {
            int option = window.getDecorView().getSystemUiVisibility();
            isVisible = (option & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        return isVisible;
    }

    public static int getNavigationBarHeight(Context context) {
        // Activities are passed to NavigationBarUtils. Other contexts fall back to the framework
        // navigation_bar_height dimension, which counts only when isNavigationBarShowing agrees;
        // otherwise the result is 0.
        if (context instanceof Activity) {
            return NavigationBarUtils.INSTANCE.getNavigationBarHeightFinal((Activity) context);
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            //存在底部虚拟栏
            if (isNavigationBarShowing(context)) {
                height = resources.getDimensionPixelSize(resourceId);
            }
        }
        return height;
    }


    public static int sp2px(float spValue, Context context) {
        // scaledDensity includes the user's font scale, so 14 sp at density 3 with a font scale of
        // 1.1 gives 14 * 3.3 + 0.5 = 46.7, which is cast to 46.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int px2sp(float pxValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }
}
