/*
 * Sets a window's system-bar look through decorView system UI visibility flags. Both functions
 * first clear the translucent status and navigation flags, then choose light status-bar icons from
 * the colors passed in: a front color wins and gives light-bar mode when that color is not light,
 * otherwise a light background gives it. They differ when no color is given: the fullscreen
 * variant keeps the current light-status-bar bit, while setStatusBarTransparent drops it. Each
 * assignment replaces the whole previous flag set.
 */
package com.syvonix.lib.applet.modules.ext

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.annotation.ColorInt

import com.syvonix.lib.applet.utils.ColorUtil

@JvmOverloads
fun Window.fullScreenOnBySystemUiFlags(
    @ColorInt frontColor: Int? = null,
    @ColorInt backgroundColor: Int? = null,
    hideNavigation: Boolean = false
) {
    val decorView = this.decorView
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    val flags = View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            // Navigation-hiding flags are OR-ed in only on request; otherwise 0 adds nothing.
            if (hideNavigation) {
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            } else {
                0
            }
    val isLightColor = if (frontColor != null) {
        !ColorUtil.isLightColor(frontColor)
    } else if (backgroundColor != null) {
        ColorUtil.isLightColor(backgroundColor)
    } else {
        // With no colors given, the light-status-bar bit already on the decor view is kept, so
        // repeated calls do not flip the icon color.
        decorView.systemUiVisibility and
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    decorView.systemUiVisibility = if (isLightColor) {
        flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        flags
    }
}

@JvmOverloads
fun Window.setStatusBarTransparent(
    @ColorInt frontColor: Int?,
    @ColorInt backgroundColor: Int?,
    drawSystemBarBackgrounds: Boolean = true
) {
    clearFlags(
        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
    )
    val decorView = this.decorView

    if (drawSystemBarBackgrounds) {
        // The platform draws statusBarColor only when the window owns the system bar backgrounds,
        // so without this flag the transparent color set below may not apply.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }
    val isLightStatusBar = if (frontColor != null) {
        !ColorUtil.isLightColor(frontColor)
    } else if (backgroundColor != null) {
        ColorUtil.isLightColor(backgroundColor)
    } else {
        false
    }
    // Both branches make the bar transparent and lay content out under it; they differ only in
    // whether the light-status-bar bit is set.
    if (isLightStatusBar) {
        statusBarColor = Color.TRANSPARENT
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        statusBarColor = Color.TRANSPARENT
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
