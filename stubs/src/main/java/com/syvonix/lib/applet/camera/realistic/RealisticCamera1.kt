// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.camera.realistic

import android.content.Context
import android.graphics.Bitmap
import android.util.SparseArray
import com.syvonix.lib.applet.camera.virtual.CameraSelector
import com.syvonix.lib.applet.camera2.CameraApi
import java.io.File

/**
 * The device camera (Camera1) behind an applet's camera view. There is no camera here: it keeps the state the
 * page sets (started, paused, flash, resolution, listeners) and takes no picture.
 */
internal open class RealisticCamera1(private val context: Context, private val target: Any?) : CameraApi<Int> {

    /** The device's camera ids, as text. */
    class CameraIds(val front: String, val back: String)

    val cameraIds = CameraIds("1", "0")

    override var cameraId: Int = 0
        protected set

    val id: Int
        get() = cameraId

    override val state = CameraSelector.AvailableCameraIds(1, 0)

    override var status = CameraApi.CameraStatus()
        protected set

    private val tags = SparseArray<Any?>()
    private var started = false
    private var paused = false
    private var resultListener: CameraApi.ResultListener? = null
    private val frameListeners = ArrayList<CameraApi.FrameListener>()

    fun setTag(key: Int, value: Any?) = tags.put(key, value)

    /** Opens the camera with the page's settings and reports them. */
    fun start(id: Int, status: CameraApi.CameraStatus, listener: CameraApi.StatusListener?) {
        cameraId = id
        this.status = status
        started = true
        paused = false
        listener?.onStatus(status)
    }

    fun restart() = start(cameraId, status, null)

    fun switchCamera(id: Int) {
        cameraId = id
    }

    override fun mapZoom(zoom: Float): Float = zoom

    override fun setFlashMode(mode: String) {
        status.flashMode = mode
    }

    override fun isFlashOn(): Boolean = status.flashMode == "on" || status.flashMode == "torch"

    override fun setResolution(resolution: String) {
        status.frameSize = resolution
    }

    override fun setFrameListener(listener: CameraApi.FrameListener) {
        frameListeners.add(listener)
    }

    override fun removeFrameListener(listener: CameraApi.FrameListener) {
        frameListeners.remove(listener)
    }

    override fun setResultListener(listener: CameraApi.ResultListener?) {
        resultListener = listener
    }

    override fun takePicture(valueCallback: CameraApi.ValueCallback2<File>?) {
        valueCallback?.onError(IllegalStateException("no camera"))
    }

    override fun saveToFile(file: File) {}

    override fun captureBitmap(valueCallback: CameraApi.ValueCallback2<Bitmap>) {
        valueCallback.onError(IllegalStateException("no camera"))
    }

    override fun isScanning(): Boolean = started && !paused && status.isScanCodeMode

    override fun isPaused(): Boolean = paused

    override fun isStarted(): Boolean = started

    override fun resume() {
        if (started) paused = false
    }

    override fun pause() {
        if (started) paused = true
    }

    override fun release() = stop()

    override fun stop() {
        started = false
        paused = false
        frameListeners.clear()
        resultListener = null
    }
}
