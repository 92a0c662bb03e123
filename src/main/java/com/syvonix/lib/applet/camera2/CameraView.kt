/*
 * A SurfaceView that shows a camera preview for one page and ties the camera's life to the
 * surface, the page and the window. When the surface is created it builds a CameraStatus from the
 * start parameters, opens the front or back camera and forwards status updates to the optional
 * StateCallback. Closing the page or destroying the surface pauses the camera, and reopening the
 * page resumes it only if it was paused. Attaching registers the camera with the shared
 * CameraManager, and detaching removes the page listener, stops the camera and unregisters it.
 */
package com.syvonix.lib.applet.camera2

import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.camera.CameraSurface
import com.syvonix.lib.applet.camera.CameraManager
import com.syvonix.lib.applet.camera2.CameraApi.CameraStatus
import com.syvonix.lib.applet.model.CameraParams
import com.syvonix.lib.applet.modules.ext.cast
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.PageNavigationListener
import com.syvonix.lib.applet.utils.ScreenSize

internal class CameraView(
    private val pageCore: PageCore,
    startParams: CameraParams
) : SurfaceView(pageCore.context), CameraSurface {

    companion object

    interface StateCallback {
        fun onStateChanged(camera: CameraApi<*>, status: CameraStatus)
    }

    private val cameraManager: CameraManager by lazy {
        CameraManager.getOrCreate(context.cast())
    }

    /**
     * Created on first access and tagged with the camera id, webview id and page core id taken
     * from the start parameters.
     */
    private val camera: RealisticCamera1 by lazy {
        RealisticCamera1(context, this).apply {
            setParam(R.id.fin_applet_camera_id, startParams.cameraId)
            setParam(R.id.fin_applet_camera_webview_id, startParams.webviewId)
            setParam(R.id.fin_applet_camera_page_core_id, pageCore.pageCoreId)
        }
    }

    private var stateCallback: StateCallback? = null

    private val onPageDisplayListener: PageNavigationListener by lazy {
        object : PageNavigationListener {
            override fun onClose(closeType: String) {
                super.onClose(closeType)
                camera.pause()
            }

            /**
             * Resumes only from a paused state, so a camera that was never opened or was stopped
             * is left alone.
             */
            override fun onOpen(openType: String) {
                super.onOpen(openType)
                if (camera.isPaused()) {
                    camera.resume()
                }
            }
        }
    }

    init {
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                val status = CameraStatus(
                    resolution = startParams.resolutionCompat,
                    mode = startParams.mode,
                    flashMode = startParams.flash,
                    frameSize = startParams.frameSize
                )
                // Any devicePositionCompat other than "front" opens the back camera.
                val id = if (startParams.devicePositionCompat == "front") {
                    camera.state.facingFront
                } else {
                    camera.state.facingBack
                }
                camera.open(id, status, object : CameraApi.StatusListener {
                    override fun onStatus(status: CameraStatus) {
                        // stateCallback is read when each status arrives, so a callback set after
                        // open still gets later updates.
                        stateCallback?.onStateChanged(camera, status)
                    }
                })
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                camera.pause()
            }
        })
        pageCore.addListener(onPageDisplayListener)
    }

    fun setStateCallback(callback: StateCallback) {
        stateCallback = callback
    }

    override val surface: Surface
        get() = holder.surface

    override val size: ScreenSize
        get() = ScreenSize(width, height)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cameraManager.addCamera(camera)
    }

    /**
     * The page listener is removed before the camera is stopped, so a late page event cannot pause
     * or resume it during teardown; the camera is stopped before it leaves the manager.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pageCore.removeListener(onPageDisplayListener)
        camera.stop()
        cameraManager.removeCamera(camera)
    }

}
