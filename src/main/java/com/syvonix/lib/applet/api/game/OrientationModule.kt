/*
 * Reports display rotation to the game as onDeviceOrientationChange events and lets the game
 * request an orientation. Two sources update one cached orientation field. A configuration-change
 * hook is added in onCreate and removed in onDestroy, and a sensor listener is enabled in onResume
 * and disabled in onPause, each only while the container is active. Both dispatch only when the
 * display rotation differs from the cache, so if both sources see one rotation, the second finds
 * the cache already updated and sends nothing.
 */
package com.syvonix.lib.applet.api.game

import android.content.res.Configuration
import android.view.OrientationEventListener
import android.view.Surface
import com.syvonix.lib.applet.adaptive.ConfigChangeFragment
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.interfaces.api.ApiHandler
import com.syvonix.lib.applet.interfaces.api.JsonObjectApi
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONObject

internal class OrientationModule(activity: FinAppHomeActivity): BaseGameModule(activity) {

    private val hooker by lazy {
        activity.createHooker()
    }

    private val hookerCallback by lazy {
        object: ConfigChangeFragment.ConfigChangeListener {
            /**
             * This tracks the configuration's portrait or landscape value. A turn from ROTATION_90
             * to ROTATION_270 keeps it landscape, so only the sensor listener reports that change.
             */
            private var lastOrientation = activity.resources.configuration.orientation
            override fun onConfigurationChanged(newConfig: Configuration) {
                if (newConfig.orientation != lastOrientation) {
                    val orientation = activity.windowManager.defaultDisplay.rotation
                    if (orientation != this@OrientationModule.orientation) {
                        dispatchOrientation(orientation)
                        // The cache is updated even for ROTATION_180, for which
                        // dispatchOrientation sends nothing.
                        this@OrientationModule.orientation = orientation;
                    }
                    lastOrientation = newConfig.orientation
                }
            }
        }
    }

    private val orientationEventListener by lazy {
        object: OrientationEventListener(activity) {
            override fun onOrientationChanged(orientation: Int) {
                // ORIENTATION_UNKNOWN is skipped, so readings without a usable angle cause no
                // work.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return
                }
                // The sensor angle is ignored and the display rotation is read instead, so an
                // event follows only once the display itself has rotated.
                val orientation = activity.windowManager.defaultDisplay.rotation
                if (orientation != this@OrientationModule.orientation) {
                    dispatchOrientation(orientation)
                    this@OrientationModule.orientation = orientation;
                }
            }
        }
    }

    private val supportedActions: Map<String, JsonObjectApi> by lazy { mapOf(
        "setDeviceOrientation" to object : JsonObjectApi() {
            override fun onInvokeAsync(event: String, data: JSONObject, callback: ICallback) {
                // An exception thrown synchronously by setDeviceOrientation is reported as a
                // failure. Success is sent only when the completion lambda runs.
                try {
                    gameManager.setDeviceOrientation(data.optString("value")) {
                        callback.onSuccess(apiOk(event))
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    callback.onFail(apiFail(event, e))
                }
            }
        }
    )}

    /**
     * Starts at the rotation seen at construction, so nothing is sent until the rotation differs
     * from it.
     */
    private var orientation=activity.windowManager.defaultDisplay.rotation

    private fun dispatchOrientation(orientation: Int) {
        // For example, ROTATION_90 sends {"value":"landscape"}. ROTATION_180 and any other value
        // return without sending an event.
        val value = when(orientation) {
            Surface.ROTATION_0 -> "portrait"
            Surface.ROTATION_90 -> "landscape"
            Surface.ROTATION_270 -> "landscapeReverse"
            Surface.ROTATION_180 -> return
            else -> return
        }
        val param = JSONObject().put("value", value).toString()
        gameManager.sendEvent("onDeviceOrientationChange", param)
    }

    override fun getHandlers(): Map<String, ApiHandler> {
        return supportedActions
    }

    /**
     * The config hook is added here and removed in onDestroy, while the sensor listener follows
     * onResume and onPause.
     */
    override fun onCreate() {
        super.onCreate()
        if (isContainerActive()) {
            hooker.addListener(hookerCallback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isContainerActive()) {
            hooker.removeListener(hookerCallback)
        }
    }

    override fun onPause() {
        super.onPause()
        if (isContainerActive()) {
            orientationEventListener.disable()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isContainerActive()) {
            orientationEventListener.enable()
        }
    }

}
