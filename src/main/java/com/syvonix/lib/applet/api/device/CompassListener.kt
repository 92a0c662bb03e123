/*
 * Derives a compass heading from the latest accelerometer and magnetometer readings. These are
 * held in gravity and geomagnetic, and whichever sensor fires updates its own array. On each
 * event, while listening, the code builds a rotation matrix, takes the azimuth from
 * getOrientation, shifts it to non-negative radians and converts it to degrees. It then passes the
 * heading with the latest accuracy label to the listener. Registration uses the same
 * paused/registered scheme as the accelerometer: pause remembers a live registration for resume,
 * and destroy clears it along with the listener.
 */
package com.syvonix.lib.applet.api.device

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.PI

class CompassListener(private val activity: Activity) : SensorEventListener {

    private var listening = false
    private var paused = false
    private var registered = false
    private var listener: OnCompassListener? = null
    /**
     * Zero vectors until each sensor first reports. While either is still zero, getRotationMatrix
     * fails and the event is dropped.
     */
    private var gravity = FloatArray(3)
    private var geomagnetic = FloatArray(3)
    /**
     * One field shared by both sensors, so the most recent accuracy report from either sensor
     * wins.
     */
    private var accuracy = ""
    private var sensorManager: SensorManager? =
        activity.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    fun setListening(listening: Boolean) {
        this.listening = listening
    }

    fun isSensorAvailable() : Boolean {
        return sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
                && sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
    }

    fun setListener(listener: OnCompassListener) {
        this.listener = listener
    }

    /**
     * getOrientation gives azimuth in -π..π. Negative values are shifted up by 2π, so -π/2 becomes
     * 3π/2, which is 270 degrees.
     */
    private fun normalizeRadian(d1: Double) = if (d1 >= 0) d1 else 2 * PI + d1

    fun pause() {
        sensorManager?.unregisterListener(this)
        // OR keeps an earlier pause remembered when pause is called again after registered has
        // been cleared.
        paused = paused || registered
        registered = false
    }

    fun resume() {
        if (paused) {
            registerSensors()
        }
    }

    fun registerSensors() {
        // Clears both earlier registrations at once, so repeated calls never double-register.
        sensorManager?.unregisterListener(this)
        sensorManager?.registerListener(
            this,
            sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
        sensorManager?.registerListener(
            this,
            sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
            SensorManager.SENSOR_DELAY_NORMAL
        )
        paused = false
        registered = true
    }

    fun destroy() {
        pause()
        paused = false
        listener = null
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // An unmatched status is stored as "unknow".
        this.accuracy = when (accuracy) {
            SensorManager.SENSOR_STATUS_NO_CONTACT -> "no-contact"
            SensorManager.SENSOR_STATUS_UNRELIABLE -> "unreliable"
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> "low"
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> "medium"
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> "high"
            else -> "unknow"
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (!listening) {
            return
        }
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // Copies the values because the framework may reuse the event's array.
                gravity = event.values.clone()
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                geomagnetic = event.values.clone()
            }
        }
        val R = FloatArray(9)
        val values = FloatArray(3)
        // Returns false when the vectors are degenerate, for example zero or near free fall, and
        // no heading is emitted.
        if (!SensorManager.getRotationMatrix(R, null, gravity, geomagnetic)) {
            return
        }
        SensorManager.getOrientation(R, values)
        // For example, an azimuth of -0.5236 rad becomes 5.7596 rad, which is about 330 degrees.
        val direction = normalizeRadian(values[0].toDouble()).let {
            Math.toDegrees(it)
        }
        listener?.onCompassChanged(direction, accuracy)
    }

    interface OnCompassListener {
        fun onCompassChanged(direction: Double, accuracy: String)
    }

    companion object {
    }
}
