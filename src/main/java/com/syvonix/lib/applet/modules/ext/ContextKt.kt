/*
 * Gathers Context extensions for pixel and bar-size maths, device-class checks, night-mode and
 * layout-direction queries, toasts, and version-aware platform calls. The device checks (isTablet,
 * isCar, isTelevision, isPhone) all go through getDeviceType, which reads the UiModeManager mode
 * type once and caches it for the whole process. Bar heights and the navigation mode are looked up
 * by name among the framework's "android" resources, and each falls back to 0 when the name is
 * absent. Some helpers act differently when the receiver is an Activity or a FinAppHomeActivity.
 */
package com.syvonix.lib.applet.modules.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.webkit.WebView

import androidx.annotation.StringRes

import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AppContextHolder
import com.syvonix.lib.applet.utils.ThemeModeUtil

/**
 * The hashCode prefix tells Context instances apart in the same night-mode string, which helps
 * when several contexts hold different configurations.
 */
val Context.configNightModeName: String
    get() = "ctx(${hashCode()})-${resources.configuration.configNightModeName}"

val Context.isTablet get() = isTablet(getDeviceType(this))

fun Context.longToastOnUiThread(@StringRes message: Int) = runOnUiThread { longToast(message) }

fun Context.toastOnUiThread(@StringRes message: Int) = runOnUiThread { toast(message) }

val Configuration.configNightModeName: String
    get() = ThemeModeUtil.getNightModeString(uiMode)

/**
 * A tablet needs the normal UI mode type plus a large or larger screen size; infix "and" binds
 * tighter than ">=", so the size bits are masked before the comparison.
 */
private fun Context.isTablet(deviceType: Int): Boolean = run {
    deviceType == Configuration.UI_MODE_TYPE_NORMAL &&
            resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

fun Context.longToastOnUiThread(message: CharSequence) = runOnUiThread { longToast(message) }

fun Context.toastOnUiThread(message: CharSequence) = runOnUiThread { toast(message) }

fun Context.createWebViewCompat(): WebView {
    return createWithConfigurationRestore { WebView(it) }
}

/**
 * The configuration is copied before creator runs and written back afterwards, so any change made
 * while building the object is undone; the creator's result is still returned.
 */
fun <T> Context.createWithConfigurationRestore(creator: (Context) -> T): T {
    val oldConfig = Configuration(resources.configuration)
    return creator(this).also {
        resources.updateConfiguration(oldConfig, null)
    }
}

/**
 * Truncates rather than rounds, so at density 2.625 a 1dp value gives 2.625 and then 2 pixels.
 */
fun Context.dp2pixels(dp: Number): Int = dp2pixelsF(dp).toInt()

fun Context.dp2pixelsF(dp: Number): Float {
    val scale = resources.displayMetrics.density
    return dp.toFloat() * scale
}

val Context.currentAppId: String
    get() = if (this is FinAppHomeActivity) appContext.appId!! else throw IllegalArgumentException("")

val Context.density: Float get() = resources.displayMetrics.density

/**
 * Caches the first mode type read and never refreshes it, so the context first passed to
 * getDeviceType decides the value for every later call.
 */
private var deviceTypeInternal: Int? = null

fun getDeviceType(context: Context): Int {
    if (deviceTypeInternal == null) {
        val uiModeService = context.getSystemService(Context.UI_MODE_SERVICE)
        deviceTypeInternal = uiModeService.cast<UiModeManager>().currentModeType
    }
    return deviceTypeInternal!!
}

fun Context.getLocalResString(@StringRes resId: Int): String {
    return try {
        // Prefers the receiver when it is an Activity, then the holder's context, and only then
        // the receiver itself.
        val context = this as? Activity ?: AppContextHolder.getContext() ?: this
        context.getString(resId)
    } catch (e: Exception) {
        // Failures are logged and an empty string is returned, so callers never see the exception.
        FLog.d("getLocalResString", "getLocalResString exception, ${e.message}")
        ""
    }
}

val Context.navBarInteractionMode: Int
    get() {
        val resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
        return if (resourceId > 0) {
            resources.getInteger(resourceId)
        } else 0
    }

fun Context.getNavigationBarHeightInPixel(): Int {
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else 0
}

fun Context.getStatusBarHeightInPixel(): Int {
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        var result = resources.getDimensionPixelSize(resourceId)
        val systemResult = Resources.getSystem().getDimensionPixelSize(resourceId)
        val resScale = resources.displayMetrics.density
        val systemScale = Resources.getSystem().displayMetrics.density
        if (resScale != systemScale) {
            // Rescales the app-density pixel size to system density with rounding; for example
            // 72px at app density 3.0 and system density 2.0 gives 48.
            val newHeight = result * systemScale / resScale
            result = (if (newHeight >= 0) newHeight + 0.5f else newHeight - 0.5f).toInt()
        }

        //  小于20dp时改用系统资源中的高度，仍小于20dp则使用25dp
        //  保证statusbar在正常范围
        val statusBarMinHeightInDp = 20
        // With a system density of 2.0 the floor is 40px; if both sizes fall below it, the result
        // is (25 × 2.0 + 0.5).toInt(), which is 50.
        val minHeight = statusBarMinHeightInDp * systemScale
        val height = if (result < minHeight) systemResult else result
        return if (height < minHeight) {
            ((statusBarMinHeightInDp + 5) * systemScale + 0.5f).toInt()
        } else height
    }
    return 0
}

private fun isCar(deviceType: Int): Boolean {
    return deviceType == Configuration.UI_MODE_TYPE_CAR
}

val Context.isCar get() = isCar(getDeviceType(this))

val Context.isDayMode: Boolean
    get() = !isNightMode

val Context.isNightMode: Boolean
    get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

fun Context.isPermissionDeclared(permission: String): Boolean = packageManager
        .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        .requestedPermissions?.any { it == permission } ?: false

/**
 * A phone is any device type that fails the car, television and tablet checks.
 */
val Context.isPhone get() = getDeviceType(this).let { !isCar(it) && !isTelevision(it) && !isTablet(it) }

val Context.isRtlMode: Boolean
    get() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

private fun isTelevision(deviceType: Int): Boolean {
    return deviceType == Configuration.UI_MODE_TYPE_TELEVISION
}

val Context.isTelevision get() = isTelevision(getDeviceType(this))

fun Context.overridePendingTransition(enterAnim: Int, exitAnim: Int) {
    if (this is Activity) {
        // The smart cast to Activity makes this call resolve to the Activity member rather than to
        // this extension, so it does not recurse; for other contexts the function does nothing.
        overridePendingTransition(enterAnim, exitAnim)
    }
}

@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver,
    filter: IntentFilter,
    broadcastPermission: String?,
    scheduler: Handler?
): Intent? {
    // From API 33 on, registering needs an explicit export flag, and here the receiver is
    // registered as exported; older versions use the overload without flags.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(
            receiver,
            filter,
            broadcastPermission,
            scheduler,
            Context.RECEIVER_EXPORTED
        )
    } else {
        registerReceiver(
            receiver,
            filter,
            broadcastPermission,
            scheduler
        )
    }
}

fun Context.screenOrientation(): Int =
    if (this is FinAppHomeActivity) {
        finAppletContainer.getScreenOrientation()
    } else {
        // Falls back to portrait when resources or configuration is null.
        resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
    }

fun Context.windowHeight(): Int {
    val outMetrics = DisplayMetrics()
    val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // getRealMetrics measures the whole display, system bars included, so the value can be larger
    // than the app's visible area.
    manager.defaultDisplay.getRealMetrics(outMetrics)
    return outMetrics.heightPixels
}

fun Context.windowWidth(): Int {
    val outMetrics = DisplayMetrics()
    val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    manager.defaultDisplay.getRealMetrics(outMetrics)
    return outMetrics.widthPixels
}
