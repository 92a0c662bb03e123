/*
 * Extension functions for an Activity's window: they measure the usable content area, switch the
 * status and navigation bars by editing decor-view system UI flags, ask for storage and media
 * permissions according to the API level, and opt the window into display-cutout layout. The size
 * getters read measured views, so they give real values only after layout; before that they fall
 * back to the full display metrics. The flag helpers all go through setSystemUiFlags, which
 * changes only the masked bits. hideStatusBar and showStatusBar instead overwrite every flag.
 */
package com.syvonix.lib.applet.modules.ext

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.permission.checkPermissions

/**
 * Measures the root view on FinAppHomeActivity and the content view elsewhere. A view that is not
 * laid out yet measures 0, so the display height is returned instead.
 */
val Activity.appScreenHeight: Int
    get() {
        val height = if (this is FinAppHomeActivity) {
            findViewById<View?>(R.id.root)?.measuredHeight ?: findViewById<View?>(android.R.id.content)?.measuredHeight ?: 0
        } else {
            findViewById<View?>(android.R.id.content)?.measuredHeight ?: 0
        }
        if (height == 0) {
            return resources.displayMetrics.heightPixels
        }
        return height
    }

/**
 * Same lookup as appScreenHeight. A width of 0 means the view is missing or not measured yet, and
 * the display width is returned.
 */
val Activity.appScreenWidth: Int
    get() {
        val width = if (this is FinAppHomeActivity) {
            findViewById<View?>(R.id.root)?.measuredWidth ?: findViewById<View?>(android.R.id.content)?.measuredWidth ?: 0
        } else {
            findViewById<View?>(android.R.id.content)?.measuredWidth ?: 0
        }
        if (width == 0) {
            return resources.displayMetrics.widthPixels
        }
        return width
    }

fun Activity.setStatusBarTransparent(
    @ColorInt statusBarColor: Int?,
    @ColorInt navigationBarColor: Int?
) {
    window?.setStatusBarTransparent(statusBarColor, navigationBarColor)
}

/**
 * Clears the given bits and keeps the others: with mask = flags and new bits 0, every masked bit
 * turns off.
 */
@Suppress("DEPRECATION")
fun Activity.clearSystemUiFlags(flags: Int) {
    setSystemUiFlags(0, flags)
}

/**
 * 隐藏状态栏，窗口全屏显示
 */
@Suppress("DEPRECATION")
@JvmOverloads
fun Activity.fullScreenOnBySystemUiFlags(
        @ColorInt statusBarColor: Int? = null,
        @ColorInt navigationBarColor: Int? = null,
        fullScreen: Boolean = false
) {
    window?.fullScreenOnBySystemUiFlags(statusBarColor, navigationBarColor, fullScreen)
}

/**
 * Sets the given bits and leaves the other flags untouched.
 */
@Suppress("DEPRECATION")
fun Activity.addSystemUiFlags(flags: Int) {
    setSystemUiFlags(flags, flags)
}

fun Activity.setSystemUiFlags(flags: Int, mask: Int) {
    window?.let {
        it.decorView?.apply {
            // Only bits inside mask change. For example, visibility 0b0110 with flags 0 and mask
            // 0b0100 becomes 0b0010.
            systemUiVisibility = (systemUiVisibility and mask.inv()) or (flags and mask)
        }
    }
}

fun Activity.withWriteStoragePermissionsCompat(
    onGranted: () -> Unit,
    onDenied: (Array<String>) -> Unit,
    onDisabledRequest: () -> Unit
) {
    // From API 30 on, no write-storage permission is requested and onGranted runs at once.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        checkPermissions(
            *arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            onGranted = onGranted,
            onDenied = onDenied,
            onDisabledRequest = onDisabledRequest
        )
    } else {
        onGranted()
    }
}

fun Activity.withReadMediaPermission(
    permission: Int,
    onGranted: () -> Unit,
    onDenied: (Array<String>) -> Unit,
    onDisabledRequest: () -> Unit
) {
    // From API 33 on, permission is a bit set: 1 audio, 2 images, 4 video. For example, 6 asks for
    // images and video. Below API 33, the value is ignored and read storage is requested.
    val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // 标记位：1 音频，2 图片，4 视频
        val list = mutableListOf<String>()
        if (permission and 1 == 1) {
            list.add(Manifest.permission.READ_MEDIA_AUDIO)
        }
        if (permission and 2 == 2) {
            list.add(Manifest.permission.READ_MEDIA_IMAGES)
        }
        if (permission and 4 == 4) {
            list.add(Manifest.permission.READ_MEDIA_VIDEO)
        }
        list.toTypedArray()
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    checkPermissions(
        *permissions,
        onGranted = onGranted,
        onDenied = onDenied,
        onDisabledRequest = onDisabledRequest
    )
}

/**
 * P即API版本28开始支持刘海屏，此方法尝试让window适配刘海屏，全屏下显示
 */
fun Activity.enableDisplayCutout() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        return
    }
    window?.let { window ->
        window.attributes?.apply {
            // Short-edges mode lets the layout extend into the cutout area on the short sides of
            // the screen.
            layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }.let { params ->
            window.attributes = params
        }
    }
}

/**
 * In float mode, returns the configured float window height instead of measuring the activity.
 */
val Activity.floatAppScreenHeight: Int
    get() {
        val floatWindowConfig = FinAppEnv.finAppConfig.uiConfig?.floatWindowConfig
        return if (floatWindowConfig != null && floatWindowConfig.floatMode) {
            floatWindowConfig.height
        } else {
            appScreenHeight
        }
    }

/**
 * In float mode, returns the configured float window width. Otherwise it measures the activity.
 */
val Activity.floatAppScreenWidth: Int
    get() {
        val floatWindowConfig = FinAppEnv.finAppConfig.uiConfig?.floatWindowConfig
        return if (floatWindowConfig != null && floatWindowConfig.floatMode) {
            floatWindowConfig.width
        } else {
            appScreenWidth
        }
    }

fun Activity.hideStatusBar() {
    val decorView = window.decorView
    // Replaces every system UI flag, not just the fullscreen bit. showStatusBar sets the value
    // back to 0.
    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
}

fun Activity.isFullScreenOn(): Boolean {
    // 判断是否包含指定的标记位
    fun Int.has(flag: Int) = this and flag == flag
    val window = window ?: return false
    val flags = window.attributes.flags
    val systemUiVisibility = window.decorView.systemUiVisibility
    // Either the window-level fullscreen flag or the system UI fullscreen flag counts as
    // fullscreen.
    return flags.has(WindowManager.LayoutParams.FLAG_FULLSCREEN) ||
            systemUiVisibility.has(View.SYSTEM_UI_FLAG_FULLSCREEN)
}

fun Activity.setWindowBackgroundTransparent() {
    val window = window
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // The window gets a transparent drawable, and the decor view's own background is removed as
    // well.
    window.decorView.background = null
}

fun Activity.showStatusBar() {
    val decorView = window.decorView
    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
}
