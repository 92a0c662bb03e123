/*
 * Wraps SensorManager for the default accelerometer, turning an interval name into a sensor delay
 * and passing scaled readings to a single Listener. Three flags work together: registered marks a
 * live registration, and paused records that one was interrupted so resume can restore it. The
 * third, listening, gates delivery separately from registration. destroy runs pause, then clears
 * paused and the listener, so resume does nothing until start runs again.
 */
package com.syvonix.lib.applet.api.device

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class AccelerometerListener(private val activity: Activity) : SensorEventListener {

    private var listening = false
    private var paused = false
    private var registered = false
    private var sensorDelay = SensorManager.SENSOR_DELAY_NORMAL
    private var listener: Listener? = null
    /**
     * If the service lookup or cast yields null, every sensor call is skipped and
     * isSensorAvailable returns false.
     */
    private var sensorManager: SensorManager? =
        activity.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    private fun setSensorDelayFromType(type: String) {
        sensorDelay = when (type) {
            "game" -> SensorManager.SENSOR_DELAY_GAME
            "ui" -> SensorManager.SENSOR_DELAY_UI
            else -> SensorManager.SENSOR_DELAY_NORMAL
        }
    }

    fun setListening(listening: Boolean) {
        this.listening = listening
    }

    fun isSensorAvailable(): Boolean {
        return sensorManager?.let {
            it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
        } ?: false
    }

    fun start(type: String) {
        setSensorDelayFromType(type)
        registerSensor()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun pause() {
        sensorManager?.unregisterListener(this)
        // The OR keeps paused true across repeated pauses. A second pause sees registered false
        // but does not clear the flag set by the first.
        paused = paused || registered
        registered = false
    }

    fun resume() {
        if (paused) {
            registerSensor()
        }
    }

    fun destroy() {
        pause()
        paused = false
        listener = null
    }

    private fun registerSensor() {
        // Unregistering first stops a second start from stacking a duplicate registration, and
        // lets a new delay take effect.
        sensorManager?.unregisterListener(this)
        sensorManager?.registerListener(
            this,
            sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            sensorDelay
        )
        paused = false
        registered = true
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (!listening) {
            return
        }
        // Missing entries default to 0f. Each axis is divided by 10, so 9.8 becomes 0.98 before
        // the API negates it.
        val xVal = event.values?.getOrNull(0) ?: 0f
        val yVal = event.values?.getOrNull(1) ?: 0f
        val zVal = event.values?.getOrNull(2) ?: 0f
        listener?.onAccelerometerChanged(xVal / 10f, yVal / 10f, zVal / 10f)
    }

    interface Listener {
        fun onAccelerometerChanged(x: Float, y: Float, z: Float)
    }

    companion object {
    }
}
