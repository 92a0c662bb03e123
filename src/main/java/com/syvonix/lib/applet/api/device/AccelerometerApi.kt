/*
 * Gives the applet three accelerometer commands, which invoke routes to a lazily built
 * AccelerometerListener. Starting sets the sampling rate, registers the sensor and attaches a
 * callback. That callback negates each axis and pushes the result as JSON to the hosting
 * FinAppHomeActivity under onAccelerometerChange. No readings are delivered until
 * enableAccelerometer passes enable true, because the listener drops events while its listening
 * flag is false. The lifecycle hooks pause, resume or tear down the listener only if it already
 * exists, so they never create one just to stop it.
 */
package com.syvonix.lib.applet.api.device

import android.app.Activity
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

class AccelerometerApi(private val activity: Activity) : BaseApi(activity) {

    /**
     * Holding the Lazy itself, not only the delegate, lets the lifecycle hooks call
     * isInitialized() without forcing creation.
     */
    private val handlerLazy = lazy {
        AccelerometerListener(getActivity())
    }

    private val accelerometerHandler: AccelerometerListener by handlerLazy

    private fun startAccelerometer(param: JSONObject, callback: ICallback) {
        if (accelerometerHandler.isSensorAvailable()) {
            // A missing key gives an empty string, which the listener maps to SENSOR_DELAY_NORMAL.
            // "game" and "ui" pick the faster delays.
            val type = param.optString("interval") ?: "normal"
            accelerometerHandler.start(type)
            // Each start installs a fresh callback, replacing any earlier one. This restores
            // delivery after stopAccelerometer cleared it.
            registerListener()
            callback.onSuccess(null)
        } else {
            callback.onFail()
        }
    }

    private fun registerListener() {
        accelerometerHandler.setListener(object : AccelerometerListener.Listener {
            override fun onAccelerometerChanged(x: Float, y: Float, z: Float) {
                // The listener has already divided each axis by 10, and this flips the sign: a raw
                // z of 9.8 reaches the applet as -0.98.
                val resultJson = JSONObject().apply {
                    put("x", -x)
                    put("y", -y)
                    put("z", -z)
                }
                (context as FinAppHomeActivity).subscribeHandler(
                    API_ON_ACCELEROMETER_CHANGE,
                    resultJson.toString(),
                    0,
                    null
                )
            }
        })
    }

    override fun apis(): Array<String> {
        return arrayOf(API_START_ACCELEROMETER, API_STOP_ACCELEROMETER, API_ENABLE_ACCELEROMETER)
    }

    fun getActivity(): Activity {
        return activity
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "event: $event")
        // Events not in the list fall through without calling the callback.
        when (event) {
            API_START_ACCELEROMETER -> {
                startAccelerometer(param, callback)
            }
            API_ENABLE_ACCELEROMETER -> {
                // optBoolean gives false when "enable" is absent, so a bare call switches delivery
                // off.
                val enable = param.optBoolean("enable")
                accelerometerHandler.setListening(enable)
                callback.onSuccess(null)
            }
            API_STOP_ACCELEROMETER -> {
                // destroy unregisters the sensor and drops the callback but keeps the handler
                // instance and its listening flag. A later start re-registers it.
                accelerometerHandler.destroy()
                callback.onSuccess(null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (handlerLazy.isInitialized()) {
            accelerometerHandler.destroy()
        }
    }

    /**
     * The listener remembers whether it was registered, so the matching onResume only re-registers
     * a sensor that was actually running.
     */
    override fun onPause() {
        super.onPause()
        if (handlerLazy.isInitialized()) {
            accelerometerHandler.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (handlerLazy.isInitialized()) {
            accelerometerHandler.resume()
        }
    }

    companion object {
        private const val API_START_ACCELEROMETER = "startAccelerometer"
        private const val API_STOP_ACCELEROMETER = "stopAccelerometer"
        private const val API_ENABLE_ACCELEROMETER = "enableAccelerometer"
        private const val API_ON_ACCELEROMETER_CHANGE = "onAccelerometerChange"
        private const val TAG = "InnerApi"
    }
}
