/*
 * Computes the bottom navigation bar height in pixels for an activity, returning 0 whenever the
 * bar is absent, hidden or cannot be measured. On Android 11+ it reads the live window insets of
 * the decor view. On older versions it first checks the framework flag config_showNavigationBar,
 * then per-brand system settings that signal gesture or full-screen navigation, and only then
 * reads the framework navigation_bar_height dimension. Brand matching uses substrings of the
 * lowercased Build.BRAND, so a brand string such as "HUAWEI" also matches.
 */
package com.evmerel.android.app.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsets

object NavigationBarUtils {

    /**
     * 获取虚拟按键栏高度
     *
     * Android 11+：通过 WindowInsets 获取
     * 其他版本根据品牌判断：
     * 华为设备：检查 navigationbar_is_min 设置
     * 小米设备：检查 force_fsg_nav_bar 设置
     * OPPO设备：检查 hide_navigationbar_enable 设置
     * 其他设备：使用传统方法
     */
    fun getNavigationBarHeightFinal(activity: Activity): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getNavigationBarHeightFromInsets(activity)
        } else {
            getNavigationBarHeightByBrand(activity)
        }
    }

    /**
     * 根据品牌获取虚拟按键栏高度
     */
    private fun getNavigationBarHeightByBrand(activity: Activity): Int {
        // 检查是否有虚拟导航栏
        if (!hasNavigationBarConfig(activity)) {
            // Covers both a missing config resource and a resource that is false.
            return 0
        }

        // 检查全面屏模式
        if (isNavigationBarHiddenBySetting(activity)) {
            // Vendor setting equal to 1 means gestures or a hidden bar, so no height is reserved.
            return 0
        }

        val brand = Build.BRAND.lowercase()

        return when {
            brand.contains("huawei") -> getHuaweiNavigationBarHeight(activity)
            brand.contains("xiaomi") -> getXiaomiNavigationBarHeight(activity)
            brand.contains("oppo") -> getOppoNavigationBarHeight(activity)
            else -> getDefaultNavigationBarHeight(activity)
        }
    }

    /**
     * 华为设备：检查全面屏手势导航设置
     */
    private fun getHuaweiNavigationBarHeight(context: Context): Int {
        return try {
            // getString returns null when the key is unset; null is not "1", so the default height
            // is used. Any exception during the lookup also falls back to the default.
            val isMinimized = android.provider.Settings.Global.getString(
                context.contentResolver,
                "navigationbar_is_min"
            ) == "1"

            if (isMinimized) {
                0 // 全面屏手势模式，无虚拟导航栏
            } else {
                getDefaultNavigationBarHeight(context)
            }
        } catch (e: Exception) {
            getDefaultNavigationBarHeight(context)
        }
    }

    /**
     * 小米设备：检查全面屏手势设置
     */
    private fun getXiaomiNavigationBarHeight(context: Context): Int {
        // Reads the global setting with a default of 0; 0 means the bar is shown and its height is
        // looked up, while any nonzero value yields 0.
        return if (android.provider.Settings.Global.getInt(
                context.contentResolver,
                "force_fsg_nav_bar",
                0
            ) == 0
        ) {
            getDefaultNavigationBarHeight(context)
        } else {
            0 // 全面屏手势模式
        }
    }

    /**
     * OPPO设备：检查隐藏导航栏设置
     */
    private fun getOppoNavigationBarHeight(context: Context): Int {
        // Same 0 versus nonzero rule as the Xiaomi case, but read from the Secure settings table
        // instead of Global.
        return if (android.provider.Settings.Secure.getInt(
                context.contentResolver,
                "hide_navigationbar_enable",
                0
            ) == 0
        ) {
            getDefaultNavigationBarHeight(context)
        } else {
            0 // 隐藏导航栏
        }
    }

    /**
     * 获取默认的导航栏高度
     */
    private fun getDefaultNavigationBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the name is not found, and valid ids are positive.
        // getDimensionPixelSize converts and rounds, e.g. 48dp at density 2.75 gives 132 px.
        val resourceId = context.resources.getIdentifier(
            "navigation_bar_height",
            "dimen",
            "android"
        )
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * 检查设备是否有虚拟导航栏配置
     */
    private fun hasNavigationBarConfig(context: Context): Boolean {
        val resourceId = context.resources.getIdentifier(
            "config_showNavigationBar",
            "bool",
            "android"
        )
        // The short-circuit keeps getBoolean from running with id 0, which would throw
        // Resources.NotFoundException.
        return resourceId > 0 && context.resources.getBoolean(resourceId)
    }

    /**
     * 通过系统设置检查全面屏模式（通常适用于华为、小米等）
     */
    private fun isNavigationBarHiddenBySetting(context: Context): Boolean {
        // Only an exact 1 counts as hidden here, whereas the Xiaomi and Oppo helpers treat any
        // nonzero value as hidden. For example, a value of 2 passes this check but then yields 0
        // in the helper. An exception returns false, so the brand lookup still runs.
        return try {
            val brand = Build.BRAND.lowercase()
            when {
                brand.contains("huawei") -> {
                    android.provider.Settings.Global.getInt(
                        context.contentResolver,
                        "navigationbar_is_min",
                        0
                    ) == 1
                }
                brand.contains("xiaomi") -> {
                    android.provider.Settings.Global.getInt(
                        context.contentResolver,
                        "force_fsg_nav_bar",
                        0
                    ) == 1
                }
                brand.contains("oppo") -> {
                    android.provider.Settings.Secure.getInt(
                        context.contentResolver,
                        "hide_navigationbar_enable",
                        0
                    ) == 1
                }
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 通过View检查导航栏可见性
     */
    private fun isNavigationBarShown(activity: Activity): Boolean {
        val decorView = activity.window.decorView
        // The bar counts as shown when the SYSTEM_UI_FLAG_HIDE_NAVIGATION bit is clear in the
        // decor view's system UI flags.
        return (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
    }

    /**
     * 通过WindowInsets获取导航栏高度（Android 11+）
     */
    private fun getNavigationBarHeightFromInsets(activity: Activity): Int {
        val decorView = activity.window.decorView
        // rootWindowInsets is null until the decor view is attached to a window, so calling this
        // too early in the activity lifecycle returns 0.
        val rootWindowInsets = decorView.rootWindowInsets ?: return 0

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only the bottom inset is taken, so a navigation bar placed on the side in landscape
            // yields 0. With gesture navigation this is the height of the gesture area.
            rootWindowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom
        } else {
            @Suppress("DEPRECATION")
            rootWindowInsets.systemWindowInsetBottom
        }
    }
}
