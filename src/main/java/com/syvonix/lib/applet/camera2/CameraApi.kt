/*
 * Declares the camera contract used by the view and camera manager. CameraStatus holds the
 * requested resolution, mode, flash and frame size as strings. It turns them into pixel sizes for
 * the current orientation and maps integer zoom and exposure levels to floats. Listener interfaces
 * carry status changes, raw frames and decoded barcodes back to callers. ValueCallback2 reports a
 * picture or bitmap result or an error.
 */
package com.syvonix.lib.applet.camera2

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Bitmap
import com.syvonix.lib.applet.camera.virtual.CameraSelector
import com.syvonix.lib.applet.utils.ScreenSize
import com.google.zxing.Result
import java.io.File
import kotlin.math.max
import kotlin.math.min

internal interface CameraApi<ID> {

    companion object

    class CameraStatus(
        val resolution: String = "medium",
        val mode: String = "normal",
        var flashMode: String = "auto",
        var frameSize: String = "medium"
    ) {

        companion object {

            /**
             * Frame sizes keep a 3:4 shape: width by height in portrait, swapped in landscape.
             */
            private val frameSizeMapPortrait by lazy {
                mapOf(
                    "small" to ScreenSize(288, 384),
                    "medium" to ScreenSize(480, 640),
                    "large" to ScreenSize(720, 960)
                )
            }
            private val frameSizeMapLandscape by lazy {
                mapOf(
                    "small" to ScreenSize(384, 288),
                    "medium" to ScreenSize(640, 480),
                    "large" to ScreenSize(960, 720)
                )
            }

            /**
             * Only "low" and "medium" have fixed heights; any other resolution string falls back
             * to the display-based maximum in resolveResolution.
             */
            private val resolutionMapPortrait by lazy {
                mapOf(
                    "low" to 960,
                    "medium" to 1440
                )
            }
            private val resolutionMapLandscape by lazy {
                mapOf(
                    "low" to 720,
                    "medium" to 1080
                )
            }

            /**
             * Maps level to (level + 1) / 10, e.g. level 0 gives 0.1, level 1 gives 0.2 and level
             * 9 gives 1.0.
             */
            fun levelToZoom(level: Int): Float {
                return (level + 1) / 10F
            }
        }

        /**
         * Zoom and exposure levels both start at 1, so zoom and exposure read 0.2 until set.
         */
        private var zoomLevel: Int = 1
        private var exposureLevel: Int = 1

        val isScanCodeMode: Boolean
            get() = mode == "scanCode"

        val zoom: Float
            get() = levelToZoom(zoomLevel)

        val exposure: Float
            get() = levelToZoom(exposureLevel)

        fun resolveFrameSize(context: Context): ScreenSize {
            val frameSizeMap = if (context.resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
                frameSizeMapLandscape
            } else {
                frameSizeMapPortrait
            }
            // An unknown frameSize string falls back to the "medium" entry, which both maps always
            // contain.
            return frameSizeMap[frameSize] ?: frameSizeMap["medium"]!!
        }

        /**
         * Height is the fixed height for the resolution, capped by the display height and by 1920.
         * Width follows the view's aspect ratio. Example: portrait, "medium", display height 2400,
         * view 1080x1920: maxSize 1920, fixedSize 1440, range 1440, ratio 0.5625, width 810,
         * giving 810x1440.
         */
        fun resolveResolution(context: Context, viewSize: ScreenSize): ScreenSize {
            val maxSize = min(context.resources.displayMetrics.heightPixels, 1920)
            val fixedSize = if (context.resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
                if (resolution == "low" || resolution == "medium") resolutionMapLandscape[resolution]!! else maxSize
            } else {
                if (resolution == "low" || resolution == "medium") resolutionMapPortrait[resolution]!! else maxSize
            }
            val range = min(fixedSize, maxSize)
            val ratio = viewSize.width / viewSize.height.toFloat()
            val width = (ratio * range).toInt().let {
                // keep the width even
                if (it % 2 == 1) it + 1 else it
            }
            return ScreenSize(width, range)
        }

        fun setZoomLevel(level: Int) {
            zoomLevel = level
        }

        /**
         * Inverts levelToZoom and clamps the result to 0..zoomLevel; e.g. zoom 0.5 gives 4, which
         * becomes 1 while zoomLevel is still 1.
         */
        fun toZoomIndex(zoom: Float): Int {
            return min(max((zoom * 10 - 1).toInt(), 0), zoomLevel)
        }

        fun setExposure(level: Int): Float {
            exposureLevel = level
            return exposure
        }

        /**
         * Only the four string fields are compared, so statuses that differ only in zoom or
         * exposure level count as equal; hashCode uses the same fields to stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CameraStatus) return false

            if (resolution != other.resolution) return false
            if (mode != other.mode) return false
            if (flashMode != other.flashMode) return false
            if (frameSize != other.frameSize) return false

            return true
        }

        override fun hashCode(): Int {
            var result = resolution.hashCode()
            result = 31 * result + mode.hashCode()
            result = 31 * result + flashMode.hashCode()
            result = 31 * result + frameSize.hashCode()
            return result
        }

        override fun toString(): String {
            return "CameraStatus(" +
                    "resolution=$resolution, " +
                    "mode=$mode, " +
                    "flashMode=$flashMode, " +
                    "frameSize=$frameSize" +
                    ")"
        }

    }

    interface StatusListener {
        fun onStatus(status: CameraStatus)
    }

    interface FrameListener {
        fun onFrame(camera: CameraApi<*>, data: ByteArray, width: Int, height: Int)
    }

    interface ResultListener {
        fun onDecoded(result: Result)
    }

    interface ValueCallback2<T> {
        fun onResult(result: T)

        fun onError(error: Throwable)
    }

    val cameraId: ID

    val state: CameraSelector.AvailableCameraIds<ID>

    val status: CameraStatus

    fun mapZoom(zoom: Float): Float

    fun setFlashMode(mode: String)

    fun isFlashOn(): Boolean

    fun setResolution(resolution: String)

    /** 设置扫码监听 */
    fun setFrameListener(listener: FrameListener)

    fun removeFrameListener(listener: FrameListener)

    /** 设置扫码监听 */
    fun setResultListener(listener: ResultListener?)

    fun takePicture(valueCallback: ValueCallback2<File>?)
    fun saveToFile(file: File)
    fun captureBitmap(valueCallback: ValueCallback2<Bitmap>)

    /** 摄像头状态操作 */
    fun isReady(): Boolean {
        // Ready only when cameraId matches the back or front id reported by state.
        return cameraId == state.facingBack || cameraId == state.facingFront
    }
    fun isScanning(): Boolean
    fun isPaused(): Boolean
    fun isStarted(): Boolean
    fun resume()
    fun pause()
    fun release()
    fun stop()


}
