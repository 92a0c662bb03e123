/*
 * Makes the device vibrate briefly or for a longer time, handling only the callback form of
 * invoke. Both paths first check the VIBRATE permission; if it is missing, they report through
 * unauthorized and stop. Otherwise they fire a one-shot vibration on a Vibrator that is looked up
 * lazily, then report success. If no Vibrator can be obtained, the vibration is skipped but
 * success is still reported.
 */
package com.syvonix.lib.applet.api.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.permission.isPermissionGranted
import org.json.JSONObject

class VibrateApi(
    val activity: Activity
) : BaseApi(
    activity
) {

    companion object {
        private const val API_VIBRATE_SHORT = "vibrateShort"
        private const val API_VIBRATE_LONG = "vibrateLong"
    }

    override fun apis(): Array<String> {
        return arrayOf(
            API_VIBRATE_SHORT,
            API_VIBRATE_LONG
        )
    }

    /**
     * as? gives null when the service is not a Vibrator. A lookup that throws is printed and also
     * gives null. lazy caches the result, so the lookup runs only once.
     */
    private val vibrator: Vibrator? by lazy {
        try {
            activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }


    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            API_VIBRATE_SHORT -> {
                vibrateShort(param, callback)
            }
            API_VIBRATE_LONG -> {
                vibrateLong(param, callback)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun vibrateShort(param: JSONObject, callback: ICallback) {
        if (!isPermissionGranted(context, Manifest.permission.VIBRATE)) {
            unauthorized(callback, API_VIBRATE_SHORT, arrayOf(Manifest.permission.VIBRATE))
            return
        }
        val type = param.optString("type")
        FLog.d("InnerApi", "vibrateShort $type")
        // Maps the type to an amplitude on the 1..255 scale. For "medium" the arithmetic is
        // integer: 67 * 255 = 17085, and 17085 / 100 = 170. A missing or unrecognised type uses
        // the device default.
        val amplitude = when (type) {
            "light" -> 85
            "medium" -> 67 * 255 / 100
            "heavy" -> 255
            else -> VibrationEffect.DEFAULT_AMPLITUDE
        }
        // A short vibration lasts 150 ms at the chosen amplitude.
        vibrator?.vibrate(VibrationEffect.createOneShot(150L, amplitude))
        callback.onSuccess(null)
    }

    @SuppressLint("MissingPermission")
    private fun vibrateLong(param: JSONObject, callback: ICallback) {
        if (!isPermissionGranted(context, Manifest.permission.VIBRATE)) {
            unauthorized(callback, API_VIBRATE_LONG, arrayOf(Manifest.permission.VIBRATE))
            return
        }
        // A long vibration lasts 400 ms at the default amplitude and does not read any type.
        vibrator?.vibrate(VibrationEffect.createOneShot(400L, VibrationEffect.DEFAULT_AMPLITUDE))
        callback.onSuccess(null)
    }

}
