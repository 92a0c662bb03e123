/*
 * Converts between dp, sp and pixels and builds size spec strings such as ["1080_475"] from screen
 * dimensions. Most conversions read the system Resources display metrics. The Context-taking
 * variants use either the passed context or the application resources from BaseApplication. Static
 * constants are computed once at class load, so their pixel values and SCREEN_WIDTH/SCREEN_HEIGHT
 * keep the values read then. Spec builders join width and height with an underscore inside quoted,
 * usually bracketed, array-like strings. getDensity and getDensityDpi read metrics that are cached
 * from the first Activity passed in.
 */
package com.evmerel.android.app.util;

import android.app.Activity;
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

import com.evmerel.android.app.BaseApplication;

import java.lang.reflect.Method;

public class ScreenUtils2 {

    /**
     * Rounds half up: at density 3.0, 0.5dp gives (int)(1.5 + 0.5) = 2 px, and at 1.0 it gives 1.
     */
    public static final int HALF_DP = ScreenUtils2.dpToPx(0.5f);
    public static final int ONE_DP = ScreenUtils2.dpToPxInt(1);
    public static final int TWO_DP = ScreenUtils2.dpToPxInt(2);
    public static final int FOUR_DP = ScreenUtils2.dpToPxInt(4);
    public static final int FIVE_DP = ScreenUtils2.dpToPxInt(5);
    public static final int TEN_DP = ScreenUtils2.dpToPxInt(10);
    public static final int FIFTEEN_DP = ScreenUtils2.dpToPxInt(15);
    public static final int TWENTY_DP = ScreenUtils2.dpToPxInt(20);
    public static final int THIRTY_DP = ScreenUtils2.dpToPxInt(30);
    public static final int HUNDRED_DP = ScreenUtils2.dpToPxInt(100);
    public static final int ONE_HUNDRED_TEN_DP = ScreenUtils2.dpToPxInt(110);
    public static final int ONE_HUNDRED_FIFTY_DP = ScreenUtils2.dpToPxInt(150);

    /**
     * Captured once at class load, so a later orientation change is not reflected here, unlike a
     * fresh call to screenWidth().
     */
    public static final int SCREEN_WIDTH = ScreenUtils2.screenWidth();
    public static final int SCREEN_HEIGHT = ScreenUtils2.screenHeight();

    /**
     * 屏幕宽度
     */
    public static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * screen width 减去 dp值
     */
    public static int screenWidthMinusDp(int subDp) {
        // At density 3.0 and width 1080, subDp 15 gives 1080 - 45 = 1035.
        return screenWidth() - dpToPxInt(subDp);
    }

    /**
     * 屏幕高度
     */
    public static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float screenRatio(Context context) {
        // The context is not used; the ratio comes from system metrics, e.g. 2340 / 1080 ≈ 2.17.
        return (float) screenHeight() / screenWidth();
    }

    public static int dipToPx(Context context, int dp) {
        // Truncates rather than rounds, so 1dp at density 2.625 becomes 2 px, while dpToPx would
        // give 3.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int statusBarHeight(Context context) {
        int result = 0;
        // If the framework dimen is not found the id is 0 and the method returns 0 instead of
        // throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String buildScreenSpec() {
        // Integer division: width 1080 gives 1080 * 33 / 75 = 475, so the result is ["1080_475"].
        return "[\"" + ScreenUtils2.screenWidth() + "_" + ScreenUtils2.screenWidth() * 33 / 75 + "\"]";
    }
    public static int getSize89Dp(Context context){
        // Goes through dpToPxWithContext, so the density comes from the application resources, not
        // from the passed context.
        return dpToPxWithContext(context,89);
    }
    public static String getSizePair96x72Dp(Context context){
        return "[\"" + dpToPxWithContext(context,96) + "_" + dpToPxWithContext(context,72) + "\"]";
    }

    public static int getSize130Dp(Context context){
        return dpToPxWithContext(context,130);
    }

    public static int getNavigationBarHeightByMetrics(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = mWindowManager.getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        int result = 0;
        try {
            Class c = Class.forName("android.view.Display");
            // Calls getRealMetrics reflectively for the full display height and subtracts the
            // usable height from getHeight(), e.g. 2340 - 2208 = 132.
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(mDisplay, mDisplayMetrics);
            result = mDisplayMetrics.heightPixels - mWindowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            // Any reflection failure leaves the result at 0.
            e.printStackTrace();
        }
        return result;
    }

    public static String buildRatioSpec() {
        // Width 1080 and height 2340 give 1080 * 53 / 100 = 572 and 2340 * 30 / 100 = 702.
        return "[\"" + ScreenUtils2.screenWidth() * 53 / 100 + "_" + ScreenUtils2.screenHeight() * 30 / 100 + "\"]";
    }

    /**
     * Whether exist navigation bar
     *
     * @param window Current window
     * @return True when exist navigation bar
     */
    public static boolean hasNavigationBar(@NonNull Window window) {
        View rootView = window.getDecorView();
        ViewGroup viewGroup = (ViewGroup) rootView;
        int count = viewGroup.getChildCount();
        boolean isFullScreen = false;
        // Only direct children of the decor view are checked, looking for a visible view whose
        // entry name is navigationBarBackground.
        for (int i = 0; i < count; i++) {
            View childView = viewGroup.getChildAt(i);
            int id = childView.getId();
            if (id != View.NO_ID) {
                String idName =
                        BaseApplication.getInstance().getResources().getResourceEntryName(id);
                if ("navigationBarBackground".equals(idName)
                        && childView.getVisibility() == View.VISIBLE) {
                    isFullScreen = true;
                    break;
                }
            }
        }
        if (isFullScreen) {
            // A visible bar view counts only while SYSTEM_UI_FLAG_HIDE_NAVIGATION is not set on
            // the decor view.
            return (rootView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        // Reached only when no visible bar view was found, so this returns false.
        return isFullScreen;
    }

    /**
     * px转换为sp
     *
     * @param spValue px值
     * @return sp值
     */
    public static int pxToSp(float spValue, Context context) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds positive values: 50 px at scaledDensity 3.0 gives
        // (int)(16.67 + 0.5) = 17.
        return (int) (spValue / fontScale + 0.5f);
    }

    /**
     * sp转换为px
     *
     * @param spValue sp值
     * @return px值
     */
    public static int spToPx(float spValue, Context context) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale; 14sp at 3.0 gives (int)(42.5) = 42 px.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dpToPx(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same formula as dpToPx, taking an int.
     */
    public static int dpToPxInt(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPxWithContext(Context context, float dip) {
        // Always uses the application resources; the context is not consulted
        Resources resources = BaseApplication.getInstance().getResources();
        final float density = resources.getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int pxToDp(float px) {
        // Inverse of dpToPx with rounding: 45 px at density 3.0 gives 15.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDpWithContext(Context context, float px) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static String buildThirdsSpec() {

        // Removes 15dp on each side; width 1080 at density 3.0 gives 990, producing
        // ["990_424","990_556"].
        int width = (ScreenUtils2.screenWidth() - ScreenUtils2.FIFTEEN_DP * 2);
        return "[\"" + width + "_" + width * 3 / 7 + "\",\"" + width + "_" + width * 9 / 16 + "\"]";
    }

    public static String build16x9Spec() {
        return "[\"" + ScreenUtils2.screenWidth() + "_" + ScreenUtils2.screenWidth() * 9 / 16 + "\"]";
    }

    public static String buildSquareSpec() {
        return "[\"" + ScreenUtils2.screenWidth() + "_" + ScreenUtils2.screenWidth() + "\"]";
    }

    public static String buildOffsetSpec() {
        // Subtracts 30dp once: 1080 - 90 = 990 wide and 990 * 9 / 16 = 556 high.
        return "[\"" + (ScreenUtils2.screenWidth() - ScreenUtils2.THIRTY_DP) + "_" + (ScreenUtils2.screenWidth() - ScreenUtils2.THIRTY_DP) * 9 / 16 + "\"]";
    }

    /**
     * Set on first use and never refreshed, so later display or density changes are not seen.
     */
    private static DisplayMetrics displayMetrics;

    private static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics != null) {
            return displayMetrics;
        }
        // The first caller must pass an Activity or the cast throws ClassCastException; later
        // calls return the cache whatever context is given.
        ScreenUtils2.displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(ScreenUtils2.displayMetrics);
        return ScreenUtils2.displayMetrics;
    }

    public static String buildPairSpec(Context context, int width, int height) {
        // Returns one quoted pair without brackets, e.g. 90 and 50 at density 3.0 give "270_150".
        return "\"" + ScreenUtils2.dpToPxWithContext(context, width) + "_" + ScreenUtils2.dpToPxWithContext(context, height) + "\"";
    }

    public static String build220Spec() {
        // 220dp at density 3.0 is 660 px, giving ["660_371"].
        int width = ScreenUtils2.dpToPxInt(220);

        return "[\"" + width + "_" + width * 9 / 16 + "\"]";
    }

    public static String buildSquareSpecOf(int dp) {
        // The argument is used as is, without pixel conversion: 50 gives ["50_50"].
        int width = dp;
        return buildPairSpecOf(width, width);
    }

    public static String buildPairSpecOf(int width, int height) {
        return "[\"" + width + "_" + height + "\"]";
    }

    public static String buildUnderscorePrefixSpec(int dp) {
        return "[\"_" + dp + "\"]";
    }

    public static String buildUnderscoreSuffixSpec(int dp) {
        return "_" + dp;
    }

    public static String buildTrailingUnderscore(int dp) {
        return dp + "_";
    }

    public static String buildJoinedPair(int first, int second) {
        return first + "_" + second;
    }

    public static String buildBracketedSpec(int dp) {
        return "[\"" + dp + "_\"]";
    }

    public static String buildQuotedPair(Context context, int first, int second) {
        // The context is unused; only the two numbers are formatted.
        return "\"" + first + "_" + second + "\"";
    }

    public static String buildDpSpecList(Context context, int... dpValues) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Values are read in pairs; an empty array yields [], and an odd length throws
        // ArrayIndexOutOfBoundsException at the last index.
        for (int i = 0; i < dpValues.length; i += 2) {
            int first = dpToPxWithContext(context, dpValues[i]);
            int second = dpToPxWithContext(context, dpValues[i + 1]);
            sb.append("\"").append(first).append("_").append(second).append("\"");
            // A comma is added only when another pair follows: (10, 20, 30, 40) at density 2.0
            // gives ["20_40","60_80"].
            if (i + 2 < dpValues.length) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static String buildSpecList(int... pxValues) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < pxValues.length; i += 2) {
            // Same pairing as buildDpSpecList, but the values are written without conversion.
            sb.append("\"").append(pxValues[i]).append("_").append(pxValues[i + 1]).append("\"");
            if (i + 2 < pxValues.length) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static int navigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // The id is not checked for 0 here, unlike statusBarHeight, so a missing resource makes
        // getDimensionPixelSize throw Resources.NotFoundException.
        return resources.getDimensionPixelSize(id);
    }

    /**
     * dpi系数
     *
     * @param context must be an Activity
     */
    public static float getDensity(Context context) {
        // Reads the cached metrics, so this is the density that the first Activity reported.
        return getDisplayMetrics(context).density;
    }

    /**
     * dpi数量
     *
     * @param context must be an Activity
     */
    public static int getDensityDpi(Context context) {
        return getDisplayMetrics(context).densityDpi;
    }

}
