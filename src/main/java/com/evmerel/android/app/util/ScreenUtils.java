/*
 * Converts between dp, sp and pixels, builds image size parameters from the screen size, and
 * measures status and navigation bars. Screen width, height and dpToPx read Resources.getSystem(),
 * the system display metrics, rather than those of a given Context. Each size-parameter method
 * returns a JSON-style array holding one string made of width, an underscore and height in pixels,
 * such as ["1080_607"].
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.evmerel.android.app.BaseApplication;

import java.lang.reflect.Method;

public class ScreenUtils {
    
    /**
     * Computed once at class load from the system density; at density 3.0, HALF_DP is (int)(1.5 +
     * 0.5) = 2 and TEN_DP is 30.
     */
    public static final int HALF_DP = dpToPx(0.5f);
    public static final int ONE_DP = dpToPx(1f);
    public static final int TWO_DP = dpToPx(2f);
    public static final int FIVE_DP = dpToPx(5f);
    public static final int TEN_DP = dpToPx(10f);
    public static final int FIFTEEN_DP = dpToPx(15f);

    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds half up for positive values: 1.5 dp at density
        // 2.75 is 4.125 + 0.5, giving 4.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        // Density comes from BaseApplication's resources.
        Resources r = BaseApplication.getInstance().getResources();
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(float sp, Context context) {
        // scaledDensity includes the user's font scale, so the result grows with the system font
        // size setting.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dpToPx with the context's density, rounded the same way: 100 px at density
        // 3.0 gives 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getCoverSizeParam() {
        int screenWidth = getScreenWidth();
        // Height keeps a 690:420 ratio, truncated by integer division: width 1080 gives 453600 /
        // 690 = 657, so ["1080_657"].
        int height = screenWidth * 420 / 690;
        return "[\"" + screenWidth + "_" + height + "\"]";
    }


    public static String buildSizeParam(int width, int height) {
        return "[\"" + width + "_" + height + "\"]";
    }

    public static String buildWidthSizeParam(int width) {
        // The height after the underscore is left empty, for example ["720_"].
        return "[\"" + width + "_\"]";
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        // Reads the platform's navigation_bar_height dimen; getNavigationBarHeightReal and
        // hasNavigationBar look at the actual display instead.
        return resources.getDimensionPixelSize(resourceId);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getWidthMinus(int minusdp) {
        // minusdp is converted with the system density first: width 1080 at density 3.0 minus 20
        // dp gives 1020.
        return getScreenWidth() - dpToPx(minusdp);
    }

    public static float getScreenRatio(Context context) {
        // Height over width as a float, for example 2340 / 1080 ≈ 2.17.
        return getScreenHeight() * 1f / getScreenWidth();
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度的像素值
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is missing, and 0 is then returned.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String getBannerSizeParam() {
        int screenWidth = getScreenWidth();
        // A 750:330 ratio: width 1080 gives 356400 / 750 = 475.
        int height = screenWidth * 330 / 750;
        return "[\"" + screenWidth + "_" + height + "\"]";
    }
    public static String getHalfSizeParam() {
        // 53% of the width and 30% of the height, each truncated: a 1080 x 2340 screen gives
        // ["572_702"].
        int screenWidth = getScreenWidth() * 53 / 100;
        int screenHeight = getScreenHeight() * 30 / 100;
        return "[\"" + screenWidth + "_" + screenHeight + "\"]";
    }

    public static int getCardHeight(Context context) {
        return dpToPxWithContext(context, 89);
    }

    /**
     * 获取小卡片的长宽
     */
    public static String getSmallSizeParam(Context context) {
        // A fixed 130 x 89 dp card, the same sizes as getSmallWidth and getCardHeight.
        return "[\"" + dpToPxWithContext(context, 130) + "_" + dpToPxWithContext(context, 89) + "\"]";
    }

    public static int getSmallWidth(Context context) {
        return dpToPxWithContext(context, 130);
    }

    public static String getPosterSizeParam() {
        int screenWidth = getScreenWidth();
        // A 750:450 ratio: width 1080 gives 648.
        int height = screenWidth * 450 / 750;
        return "[\"" + screenWidth + "_" + height + "\"]";
    }

    public static String get16x9SizeParam() {
        int screenWidth = getScreenWidth();
        // Width 1080 gives 9720 / 16 = 607, dropping the fraction.
        int height = screenWidth * 9 / 16;
        return "[\"" + screenWidth + "_" + height + "\"]";
    }

    //真实屏幕高度与可用显示高度之差
    public static int getNavigationBarHeightReal(Context context) {
        int navigationBarHeight = 0;
        int dpi = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c = null;
        try {
            // getRealMetrics, called by reflection, fills dm with the full display size including
            // system bars; real height 2340 minus usable 2214 gives 126, and any failure leaves
            // the result 0.
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        navigationBarHeight = dpi;

        return navigationBarHeight;
    }

    public static boolean hasNavigationBar(@NonNull Window window) {
        final ViewGroup viewGroup = (ViewGroup) window.getDecorView();
        boolean hasNavigationBar = false;
        // Looks for a visible decor child whose resource entry name is navigationBarBackground.
        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
            final View child = viewGroup.getChildAt(i);
            final int id = child.getId();
            if (id != View.NO_ID) {
                String resourceName = BaseApplication.getInstance().getResources().getResourceEntryName(id);
                if ("navigationBarBackground".equals(resourceName) && child.getVisibility() == View.VISIBLE) {
                    hasNavigationBar = true;
                    break;
                }
            }
        }
        if (hasNavigationBar) {
            final int visibility = viewGroup.getSystemUiVisibility();
            // A bar that exists but is hidden with SYSTEM_UI_FLAG_HIDE_NAVIGATION counts as
            // absent.
            hasNavigationBar = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        return hasNavigationBar;
    }

}
