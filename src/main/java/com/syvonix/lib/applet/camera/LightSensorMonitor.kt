/*
 * Takes one ambient light reading and reports whether it is at or below a threshold.
 * startListening holds the callback weakly and registers for light sensor events; the first event
 * delivers the result, clears the reference and unregisters, so each call yields at most one
 * report.
 */
package com.syvonix.lib.applet.camera

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.lang.ref.WeakReference

/**
 * 监听光线强度
 */
class LightSensorMonitor(context: Context, val threshold: Int) {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            event?.let {
                // For TYPE_LIGHT this is illuminance in lux; with threshold 50, a reading of 30
                // passes true and 80 passes false.
                val bright = it.values[0]
                callback?.get()?.onThresholdReached(bright <= threshold, bright)
                callback?.clear()
                sensorManager.unregisterListener(this)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }
    }
    private val lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)

    private var callback: WeakReference<LightCallback>? = null


    fun startListening(callback: LightCallback) {
        this.callback = WeakReference(callback)
        // sampling period in microseconds
        sensorManager.registerListener(
            listener,
            lightSensor,
            10000
        )
    }


    interface LightCallback {
        fun onThresholdReached(brighten: Boolean, light: Float)
    }
}
