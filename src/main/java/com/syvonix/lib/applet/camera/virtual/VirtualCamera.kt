/*
 * Wraps the legacy android.hardware.Camera around one preview SurfaceTexture. Opening applies the
 * caller's OnConfigListener, chooses a focus mode, sets the display orientation and starts the
 * preview. Autofocus is then kept running by re-requesting it one second after each result. Call
 * setPreviewTexture before open or resume, because the texture is bound only when the camera
 * opens. pause releases the device but keeps currentId and the listener so that resume reopens the
 * same camera, while close forgets both.
 */
package com.syvonix.lib.applet.camera.virtual

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.WindowManager
import com.syvonix.lib.applet.camera.util.DisplayOrientation
import com.syvonix.lib.applet.modules.log.FLog

class VirtualCamera(context: Context) : CameraSelector<Int> {

    private var camera: Camera? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var displayOrientation = 0
    private var configListener: OnConfigListener? = null
    private val display: Display =
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    /**
     * Focus requests run on the looper of the constructing thread, so constructing on a thread
     * without a Looper throws.
     */
    private val handler = Handler(Looper.myLooper()!!)

    /**
     * The cameras are scanned once at construction and never re-enumerated.
     */
    override val availableIds: CameraSelector.AvailableCameraIds<Int> = findAvailableIds()

    fun isCurrentIdValid() = CameraSelector.CameraSelectorHelper.isCurrentIdValid(this)

    fun isPaused(): Boolean = paused

    /**
     * Negative IDs are rejected before any comparison, including the -1 used for a missing facing
     * or no open camera.
     */
    fun isAvailableId(id: Int) = id >= 0 && CameraSelector.CameraSelectorHelper.isAvailableId(this, id)

    override fun isValidId(id: Int) = isAvailableId(id)

    /**
     * Works with focusRunnable as a loop: each autofocus result schedules another request after
     * 1000 ms. Both stop once isOpen() is false.
     */
    private val autoFocusCallback: Camera.AutoFocusCallback = object : Camera.AutoFocusCallback {
        override fun onAutoFocus(success: Boolean, camera: Camera?) {
            if (!isOpen()) return
            handler.postDelayed(focusRunnable, 1000L)
        }
    }
    private val focusRunnable = object : Runnable {
        override fun run() {
            if (!isOpen()) return
            camera?.autoFocus(autoFocusCallback)
        }
    }

    fun setZoom(zoom: Int) {
        // Does nothing when no camera is open. The preview is stopped around the change, and
        // devices that support neither kind of zoom only restart it.
        camera?.let { c ->
            c.stopPreview()
            val parameters = c.parameters
            if (parameters.isSmoothZoomSupported) {
                c.startSmoothZoom(zoom)
            } else if (parameters.isZoomSupported) {
                parameters.zoom = zoom
                c.parameters = parameters
            }
            c.startPreview()
        }
    }

    /**
     * Holds -1 before open and after close. pause keeps the value so that resume can reopen the
     * same camera.
     */
    override var currentId: Int = -1
        private set

    fun open(id: Int, config: Any?) {
        // config must be null or an OnConfigListener, and anything else throws before any state
        // changes.
        if (config != null && config !is OnConfigListener) {
            throw IllegalStateException("Only accept OnConfigListener as config parameter")
        }
        // Recorded before opening, so currentId changes even when opening then fails.
        currentId = id
        if (isOpen()) {
            // Only one device is held at a time, and the old one is released first.
            releaseCamera()
        }

        openCamera(id, config as? OnConfigListener)
    }


    @Synchronized
    private fun openCamera(id: Int, f: OnConfigListener?) {
        try {
            //设置摄像头信息
            camera = Camera.open(id)
            val parameters = camera?.parameters
            if (parameters != null) {
                // The listener sees the parameters first, but any focus mode it sets is then
                // replaced by chooseFocusMode.
                f?.onConfigure(parameters)
                parameters.focusMode = chooseFocusMode(parameters)
            }
            camera?.parameters = parameters

            // 设置预览方向
            camera?.setPreviewTexture(surfaceTexture)
            // Uses the display rotation at open time, so later rotation takes effect only after a
            // reopen.
            displayOrientation = DisplayOrientation.getDisplayOrientation(display, id)
            camera?.setDisplayOrientation(displayOrientation)
            camera?.startPreview()
            paused = false
            camera?.autoFocus(autoFocusCallback)
            if (parameters?.focusMode != Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO ||
                parameters?.focusMode != Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            ) {
                camera?.cancelAutoFocus() // cancel any old request
            }
            // Stored only when setup finished without throwing, and resume reuses it.
            configListener = f
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w("VirtualCamera1", null, t)
        }

    }

    fun setFlashMode(flashMode: String) {
        camera?.let { c ->
            c.stopPreview()
            val parameters = c.parameters

            // Unrecognised strings fall back to automatic flash.
            val mode = when (flashMode) {
                "on" -> Camera.Parameters.FLASH_MODE_ON

                "off" -> Camera.Parameters.FLASH_MODE_OFF

                "torch" -> Camera.Parameters.FLASH_MODE_TORCH

                else -> {
                    //auto
                    Camera.Parameters.FLASH_MODE_AUTO
                }
            }

            // A mode the device does not list, or a null list, leaves the parameters untouched.
            parameters.supportedFlashModes?.also {
                if (it.contains(mode)) {
                    parameters.flashMode = mode
                    c.parameters = parameters
                }
            }

            c.startPreview()
        }
    }

    private fun chooseFocusMode(parameters: Camera.Parameters): String {
        val supportedFocusModes = parameters.supportedFocusModes
        // Starts from the first supported mode and takes the earliest PREFERRED_FOCUS_MODES entry
        // the device supports. For example, a device listing fixed and auto gets auto.
        var focusMode = supportedFocusModes[0]
        for (mode in PREFERRED_FOCUS_MODES) {
            if (supportedFocusModes.contains(mode)) {
                focusMode = mode
                break
            }
        }
        return focusMode
    }

    private fun findAvailableIds(): CameraSelector.AvailableCameraIds<Int> {
        var frontId = -1
        var backId = -1
        val cameraInfo = Camera.CameraInfo()
        val cameraCount = Camera.getNumberOfCameras()
        // For each facing, a later camera overwrites an earlier one, so the last match wins. A
        // facing with no camera stays -1.
        loop@ for (id in 0 until cameraCount) {
            Camera.getCameraInfo(id, cameraInfo)
            when (cameraInfo.facing) {
                Camera.CameraInfo.CAMERA_FACING_BACK -> backId = id
                Camera.CameraInfo.CAMERA_FACING_FRONT -> frontId = id
                else -> {
                    if (frontId >= 0 && backId >= 0) {
                        break@loop
                    }
                }
            }
        }
        return CameraSelector.AvailableCameraIds(
            frontId,
            backId
        )
    }

    fun isOpen() = camera != null

    /**
     * Releases the device but keeps currentId and configListener for resume.
     */
    fun pause() {
        if (isOpen()) {
            releaseCamera()
        }
        paused = true
    }

    private var paused = false

    fun resume() {
        openCamera(currentId, configListener)
        // Cleared here even when reopening failed inside openCamera.
        paused = false

    }

    /**
     * Unlike pause, this forgets the ID and listener, so a later resume would open ID -1 with no
     * listener.
     */
    fun close() {
        releaseCamera()
        currentId = -1
        configListener = null
    }

    @Synchronized
    private fun releaseCamera() {
        // Removes pending focus requests first so that none reaches a released device. The finally
        // block nulls camera even if stop or release throws, which makes isOpen() false.
        try {
            handler.removeCallbacks(focusRunnable)
            camera?.stopPreview()
            camera?.release()
        } catch (e: Throwable) {
            FLog.d("VirtualCamera1", "drawFrame e.message=${e.message}")
            e.printStackTrace()
        } finally {
            camera = null
        }
    }

    fun setPreviewTexture(texture: SurfaceTexture) {
        surfaceTexture = texture
    }


    /**
     * Hook that adjusts camera parameters before they are applied, on every open and resume.
     */
    interface OnConfigListener {
        fun onConfigure(parameters: Camera.Parameters)
    }

    companion object {
        /**
         * Listed in priority order: continuous video, then continuous picture, then one-shot auto,
         * then infinity, then fixed.
         */
        private val PREFERRED_FOCUS_MODES = listOf(
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
            Camera.Parameters.FOCUS_MODE_AUTO,
            Camera.Parameters.FOCUS_MODE_INFINITY,
            Camera.Parameters.FOCUS_MODE_FIXED
        )
    }
}
