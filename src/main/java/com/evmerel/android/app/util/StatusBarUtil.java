/*
 * Adjusts the window's status bar: its color, its transparency, its icon tint, and how far content
 * is pushed down to clear it. The work is split by API level. On KitKat, a translucent flag plus a
 * colored view of status-bar height stands in for the bar color. From Lollipop, the window's
 * status bar color is set directly. From M, the light-status-bar flag plus two reflective vendor
 * flags choose dark or light icons. Night mode from NightModeHelper picks light icons and, for
 * opaque bars, the statusBarColor resource. Offset views are marked with tag key -123 so they
 * aren't pushed down twice.
 */
package com.evmerel.android.app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.fragment.nightmode.NightModeHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Reuses the mask found by id, so repeated calls recolor one view instead of stacking new
     * ones. Alpha 0 gives a fully transparent mask and 255 gives solid black.
     */
    private static void addStatusBarMask(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha) {

        ViewGroup contentView = activity.findViewById(android.R.id.content);

        View mask = contentView.findViewById(R.id.status_bar_mask);

        if (mask != null) {
            if (mask.getVisibility() == View.GONE) {
                mask.setVisibility(View.VISIBLE);
            }
            mask.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        } else {
            // Appended as the last child of the content frame, so it is drawn above the existing
            // content across the top strip.
            contentView.addView(createStatusBarMask(activity, statusBarAlpha));
        }
    }

    @TargetApi(19)
    private static void removeStatusBarView(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View fakeStatusBarView = decorView.findViewById(R.id.translucent_view);
        if (fakeStatusBarView != null) {
            decorView.removeView(fakeStatusBarView);
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            ((ViewGroup) contentView.getChildAt(0)).setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The id lets setStatusBarColorWithAlpha and removeStatusBarView find this view again later.
     */
    private static View createStatusBarView(Activity activity, @ColorInt int color, int alpha) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(blendColorWithAlpha(color, alpha));
        statusBarView.setId(R.id.translucent_view);
        return statusBarView;
    }

    /**
     * A black view at the given alpha, sized to the status bar height. Its id is what
     * addStatusBarMask looks for.
     */
    private static View createStatusBarMask(Activity activity, int statusBarAlpha) {
        View maskView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        maskView.setLayoutParams(params);
        maskView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        maskView.setId(R.id.status_bar_mask);
        return maskView;
    }

    @TargetApi(Build.VERSION_CODES.M)
    static void clearDarkIconsFlags(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMiuiStatusBarDark(activity, false);
            setMeizuStatusBarDark(activity, false);
            if (activity != null && activity.getWindow() != null) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Reads the framework's status_bar_height dimension by name and returns it in pixels. A null
     * context returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return context.getResources().getDimensionPixelSize(id);
    }

    @TargetApi(Build.VERSION_CODES.M)
    static void setDarkIconsFlags(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMiuiStatusBarDark(activity, true);
            setMeizuStatusBarDark(activity, true);

            if (activity != null && activity.getWindow() != null) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        // The default alpha of 112 scales each channel to about 56%, so white 0xFFFFFFFF becomes
        // 0xFF8F8F8F.
        setStatusBarColorWithAlpha(activity, color, 112);
    }

    public static void setStatusBarColorWithAlpha(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        // From Lollipop the window paints the bar itself. That needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on and FLAG_TRANSLUCENT_STATUS off for
        // setStatusBarColor to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(blendColorWithAlpha(color, alpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View fakeStatusBarView = decorView.findViewById(R.id.translucent_view);
            if (fakeStatusBarView != null) {
                if (fakeStatusBarView.getVisibility() == View.GONE) {
                    fakeStatusBarView.setVisibility(View.VISIBLE);
                }
                fakeStatusBarView.setBackgroundColor(blendColorWithAlpha(color, alpha));
            } else {
                decorView.addView(createStatusBarView(activity, color, alpha));
            }
            // The content then fits system windows, so it is padded below the bar instead of lying
            // under the colored view.
            setContentFitsSystemWindows(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void clearDarkStatusIcons(Activity activity) {
        clearDarkIconsFlags(activity);
    }

    /**
     * Icons are light (dark flags cleared) whenever night mode is on or the bar is translucent.
     * Only an opaque bar in day mode gets dark icons, via applyStatusIconMode.
     */
    public static void applyStatusIconStyle(Activity activity, boolean translucent) {
        if (NightModeHelper.isNightModeEnabled()) {
            clearDarkStatusIcons(activity);
        } else {
            if (translucent) {
                clearDarkStatusIcons(activity);
            } else {
                applyStatusIconMode(activity);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void applyStatusIconMode(Activity activity) {
        if (NightModeHelper.isNightModeEnabled()) {
            clearDarkIconsFlags(activity);
        } else {
            setDarkIconsFlags(activity);
        }
    }

    /**
     * 设置MIUI状态栏黑色字体图标
     */
    private static void setMiuiStatusBarDark(@NonNull Activity activity, boolean dark) {
        // Looks up a vendor LayoutParams class and its dark-mode flag by reflection, then calls
        // the window's setExtraFlags(value, mask) with the flag as the mask. true sets that bit
        // and false clears it. Any lookup or call failure is swallowed, so this does nothing where
        // the class is absent.
        try {
            Window window = activity.getWindow();
            Class<? extends Window> clazz = window.getClass();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Reads a static bit and an instance flags field of WindowManager.LayoutParams by reflection.
     * When light is true the bit is set; otherwise it is cleared. setAttributes is needed to apply
     * the changed params to the window. Missing fields make the method do nothing.
     */
    private static void setMeizuStatusBarDark(@NonNull Activity activity, boolean light) {
        try {
            WindowManager.LayoutParams wmLayoutParams = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");

            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);

            // getInt(null) works here because the bit field is static.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(wmLayoutParams);
            if (light) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(wmLayoutParams, value);
            activity.getWindow().setAttributes(wmLayoutParams);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Each direct ViewGroup child of the content frame is set to fit system windows, so the system
     * pads it by the bar height, and it clips to that padding. Plain View children are skipped.
     */
    private static void setContentFitsSystemWindows(Activity activity) {

        ViewGroup contentView = activity.findViewById(android.R.id.content);
        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = contentView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    /**
     * Below KitKat nothing changes. Otherwise the bar becomes transparent and a black mask at
     * statusBarAlpha covers it. offsetView, whose params must be MarginLayoutParams, is pushed
     * down once by the bar height.
     */
    public static void setTranslucentStatusInset(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha, View offsetView) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        setTransparentStatusBar(activity);
        addStatusBarMask(activity, statusBarAlpha);

        if (offsetView != null) {
            // Tag -123 marks a view that is already offset, so a second call returns here. For
            // example, topMargin 16 with a 72px bar becomes 88 on the first call and stays 88
            // after that.
            Object offsetTag = offsetView.getTag(-123);
            if (offsetTag != null && (Boolean) offsetTag)
                return;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) offsetView.getLayoutParams();
            lp.setMargins(lp.leftMargin, lp.topMargin + getStatusBarHeight(activity), lp.rightMargin, lp.bottomMargin);
            offsetView.setTag(-123, true);
        }
    }

    /**
     * for compat before API 21
     */
    public static void setTranslucentStatusInsetCompat(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha, View offsetView) {
        setTranslucentStatusInset(activity, statusBarAlpha, offsetView);

        // Only on KitKat, where setTransparentStatusBar set the translucent flag, the colored view
        // and the content's first-child padding are removed so the content can sit under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            removeStatusBarView(activity);
        }
    }

    /**
     * Alpha 0 makes the mask fully transparent, so only the transparent bar and the offset take
     * effect.
     */
    public static void setTranslucentStatusInsetDefault(Activity activity, View offsetView) {
        int statusBarAlpha = 0;
        setTranslucentStatusInset(activity, statusBarAlpha, offsetView);
    }

    public static void setTranslucentStatusInsetLegacy(Activity activity, View offsetView) {
        setTranslucentStatusInsetCompat(activity, 0, offsetView);
    }

    public static void setTransparentStatusBar(Activity activity) {
        // On API 23 and up with a matching Build.MANUFACTURER, the bar gets a transparent color, a
        // stable full-screen layout and dark icons. Other Lollipop+ devices get the transparent
        // bar without the light-status-bar flag, and KitKat falls back to the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                "Xiaomi".equals(Build.MANUFACTURER)) {
            Window window = activity.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //状态栏透明，Content内容布局会填充整个屏幕包括状态栏
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // Replacing the system UI flags here also clears any LIGHT_STATUS_BAR set earlier, so
            // the icons become light.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The opaque-bar case, with no view to offset.
     */
    public static void applyFragmentStatusBar(BaseFragment fragment) {
        applyFragmentStatusBarStyle(fragment, false, null);
    }

    /**
     * Sets the status bar color and icon style for the fragment's activity on API 23 and above.
     *
     * @param translucentStatusBar if true, offsetView is pushed below the status bar;
     *                             otherwise the fragment content is offset
     */
    public static void applyFragmentStatusBarStyle(BaseFragment fragment, boolean translucentStatusBar, View offsetView) {
        // A fragment that is not attached to an activity is ignored.
        if (fragment == null || fragment.getActivity() == null) return;

        FragmentActivity activity = fragment.getActivity();

        // Below API 23 the method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            /* There is no need to consider status bar pattern if system version is lower than 6.0 */
        } else {
            if (activity == null) return;
            // Window flags and color are set first, then the icon tint, and only then the content
            // offset.
            setStatusBarColorFlags(activity, translucentStatusBar);
            applyStatusIconStyle(activity, translucentStatusBar);

            if (translucentStatusBar) {
                if (offsetView != null) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) offsetView.getLayoutParams();

                    // Adds the bar height only while the top margin is smaller than it. With a
                    // 72px bar, 0 becomes 72, but 80 is left alone. The -123 tag is set so that
                    // setTranslucentStatusInset will skip this view too.
                    if (lp.topMargin < getStatusBarHeight(activity)) {
                        lp.setMargins(lp.leftMargin, lp.topMargin + getStatusBarHeight(activity), lp.rightMargin, lp.bottomMargin);
                        offsetView.setTag(-123, true);
                    }
                }
            } else {
                // An opaque bar needs the fragment's children moved below it.
                setFragmentContentOffset(fragment);
            }


        }
    }

    /**
     * Follows the same flow as applyFragmentStatusBarStyle, except that an opaque bar is handled
     * by making the content frame's children fit system windows.
     */
    public static void applyActivityStatusBar(Activity activity, boolean translucentStatusBar, View offsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            /* There is no need to consider status bar pattern if system version is lower than 6.0 */
        } else {
            setStatusBarColorFlags(activity, translucentStatusBar);
            applyStatusIconStyle(activity, translucentStatusBar);

            if (translucentStatusBar) {
                if (offsetView != null) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) offsetView.getLayoutParams();

                    if (lp.topMargin < getStatusBarHeight(activity)) {
                        lp.setMargins(lp.leftMargin, lp.topMargin + getStatusBarHeight(activity), lp.rightMargin, lp.bottomMargin);
                        offsetView.setTag(-123, true);
                    }
                }
            } else {
                setContentFitsSystemWindows(activity);
            }

        }
    }

    /**
     * 根据状态栏高度设置Fragment内容距离顶部的偏移量，适用于非透明状态栏
     */
    public static void setFragmentContentOffset(BaseFragment fragment) {
        if (fragment == null || fragment.getActivity() == null) return;
        // The fragment layout is painted statusBarColor so the strip left above the shifted
        // children shows the bar color.
        ViewGroup layout = fragment.getFragmentLayout();
        layout.setBackgroundColor(fragment.getResources().getColor(R.color.statusBarColor));

        int count = layout.getChildCount();
        for (int index = 0; index < count; index++) {
            View view = layout.getChildAt(index);
            if (view instanceof ViewGroup) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // The top margin is assigned, not added, so repeated calls give the same result. A
                // child with topMargin 16 and a 72px bar ends at 72 every time. Only ViewGroup
                // children move, and their params must be MarginLayoutParams.
                params.setMargins(params.leftMargin, getStatusBarHeight(fragment.getActivity()), params.rightMargin, params.bottomMargin);
            }
        }
    }

    @TargetApi(19)
    public static void setStatusBarColorFlags(Activity activity, boolean translucentStatusBar) {
        // Night mode with an opaque bar paints the statusBarColor resource; every other case
        // leaves the bar transparent over the content. Before Lollipop only the translucent flag
        // is set, and translucentStatusBar is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (NightModeHelper.isNightModeEnabled() && !translucentStatusBar) {
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.statusBarColor));
            } else {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 透明度颜色计算
     */
    private static int blendColorWithAlpha(@ColorInt int color, int alpha) {
        // Alpha 0 returns the color unchanged, including its own alpha byte.
        if (alpha == 0) {
            return color;
        }

        // Darkens toward black rather than mixing two colors. Each channel is scaled by 1 -
        // alpha/255 and rounded by adding 0.5, and the result is fully opaque. For example,
        // 0xFF3080C0 with alpha 128 gives a factor of 0.498 and the result 0xFF184060.
        float factor = 1 - alpha / 255f;
        // >> binds tighter than &, so each line shifts first and then masks one byte.
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * factor + 0.5);
        green = (int) (green * factor + 0.5);
        blue = (int) (blue * factor + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
