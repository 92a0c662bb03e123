// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api.device

import android.content.pm.PackageManager
import android.os.Build
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.getStatusBarHeightInPixel
import org.json.JSONObject
import java.util.Locale

/** The system, device, window and app facts that the applet asks for, read from Android (sizes in dp). */
class SystemInfoHandler(private val activity: FinAppHomeActivity) {

    private val density get() = activity.resources.displayMetrics.density

    fun getDeviceInfo(): JSONObject? = JSONObject()
        .put("brand", Build.BRAND).put("model", Build.MODEL)
        .put("system", "Android ${Build.VERSION.RELEASE}").put("platform", "android")

    fun getWindowInfo(): JSONObject? {
        val metrics = activity.resources.displayMetrics
        val window = activity.window?.decorView
        return JSONObject().put("pixelRatio", density)
            .put("screenWidth", (metrics.widthPixels / density).toInt()).put("screenHeight", (metrics.heightPixels / density).toInt())
            .put("windowWidth", ((window?.width ?: metrics.widthPixels) / density).toInt())
            .put("windowHeight", ((window?.height ?: metrics.heightPixels) / density).toInt())
            .put("statusBarHeight", (activity.getStatusBarHeightInPixel() / density).toInt())
    }

    fun getAppBaseInfo(): JSONObject? = JSONObject()
        .put("language", Locale.getDefault().toString())
        .put("version", runCatching { activity.packageManager.getPackageInfo(activity.packageName, 0).versionName }.getOrNull())
        .put("fontSizeSetting", (activity.resources.configuration.fontScale * 16).toInt())

    /**
     * Reports only deviceOrientation, while the mini-program getSystemSetting also gives
     * bluetoothEnabled, locationEnabled and wifiEnabled.
     */
    fun getSystemSetting(): JSONObject? = JSONObject()
        .put("deviceOrientation", if (activity.resources.configuration.orientation == 2) "landscape" else "portrait")

    /**
     * Checks three permissions and answers only "authorized" or "denied", where the mini-program
     * getAppAuthorizeSetting has more fields and also answers "not determined".
     */
    fun getAppAuthorizeSetting(): JSONObject? {
        fun granted(permission: String) =
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) "authorized" else "denied"
        return JSONObject().put("cameraAuthorized", granted(android.Manifest.permission.CAMERA))
            .put("locationAuthorized", granted(android.Manifest.permission.ACCESS_FINE_LOCATION))
            .put("microphoneAuthorized", granted(android.Manifest.permission.RECORD_AUDIO))
    }

    fun getRendererUserAgent(): JSONObject? = FinAppEnv.userAgent?.let { JSONObject().put("userAgent", it) }

    fun getSystemInfo(): JSONObject? {
        val info = JSONObject()
        listOf(getDeviceInfo(), getWindowInfo(), getAppBaseInfo(), getSystemSetting()).forEach { part ->
            part?.keys()?.forEach { info.put(it, part.get(it)) }
        }
        return info
    }
}
