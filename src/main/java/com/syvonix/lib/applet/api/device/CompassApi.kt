/*
 * Routes startCompass, enableCompass and stopCompass to a lazily built CompassListener, in the
 * same shape as the accelerometer API. Starting needs both an accelerometer and a magnetometer,
 * registers both, and installs a callback. That callback sends {"direction","accuracy"} JSON to
 * the hosting FinAppHomeActivity under onCompassChange. Headings arrive only after enableCompass
 * sets listening true. The pause, resume and destroy hooks act only if the listener was already
 * created.
 */
package com.syvonix.lib.applet.api.device

import android.app.Activity
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

class CompassApi(private val activity: Activity) : BaseApi(activity) {

    /**
     * Kept as a Lazy so the lifecycle hooks can test isInitialized() instead of constructing a
     * listener.
     */
    private val handlerLazy = lazy {
        CompassListener(getActivity())
    }

    private val compassHandler: CompassListener by handlerLazy

    /**
     * No interval is read here; both sensors are always registered at SENSOR_DELAY_NORMAL.
     */
    private fun startCompass(callback: ICallback) {
        if (compassHandler.isSensorAvailable()) {
            compassHandler.registerSensors()
            registerListener()
            callback.onSuccess(null)
        } else {
            callback.onFail()
        }
    }

    private fun registerListener() {
        compassHandler.setListener(object : CompassListener.OnCompassListener {
            // direction is in degrees from 0 up to 360. accuracy is the last label from
            // onAccuracyChanged and is an empty string until one arrives.
            override fun onCompassChanged(direction: Double, accuracy: String) {
                val resultJson = JSONObject().apply {
                    put("direction", direction)
                    put("accuracy", accuracy)
                }
                (context as FinAppHomeActivity).subscribeHandler(
                    API_ON_COMPASS_CHANGE_EVENT,
                    resultJson.toString(),
                    0,
                    null
                )
            }

        })
    }

    override fun apis(): Array<String> {
        return arrayOf(API_START_COMPASS_EVENT, API_STOP_COMPASS_EVENT, API_ENABLE_COMPASS_EVENT)
    }

    fun getActivity(): Activity {
        return activity
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "event: $event")
        // Events not matched below get no callback.
        when (event) {
            API_START_COMPASS_EVENT -> {
                startCompass(callback)
            }
            API_ENABLE_COMPASS_EVENT -> {
                // An absent "enable" reads as false and stops delivery.
                val enable = param.optBoolean("enable")
                compassHandler.setListening(enable)
                callback.onSuccess(null)
            }
            API_STOP_COMPASS_EVENT -> {
                // Unregisters both sensors and drops the callback. Events resume only after
                // startCompass installs a new one.
                compassHandler.destroy()
                callback.onSuccess(null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (handlerLazy.isInitialized()) {
            compassHandler.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (handlerLazy.isInitialized()) {
            compassHandler.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (handlerLazy.isInitialized()) {
            compassHandler.resume()
        }
    }

    companion object {
        private const val API_START_COMPASS_EVENT = "startCompass"
        private const val API_STOP_COMPASS_EVENT = "stopCompass"
        private const val API_ENABLE_COMPASS_EVENT = "enableCompass"
        private const val API_ON_COMPASS_CHANGE_EVENT = "onCompassChange"
        private const val TAG = "InnerApi"
    }
}
