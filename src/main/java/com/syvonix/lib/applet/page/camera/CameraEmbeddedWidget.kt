/*
 * Hosts a native camera inside an embedded page widget. The camera opens only after both a surface
 * (onSurfaceCreated) and a non-empty viewport (onRectChanged) have arrived; whichever comes last
 * triggers requestCameraAuth. That method asks once for the applet's camera scope, then the
 * Android CAMERA permission, then calls startCamera, which registers the camera with the shared
 * CameraManager and sends the "insertCamera" result and maxZoom to the page as a subscribe event.
 * Scope or permission refusals go out the same way with an errMsg. After start, size changes
 * restart the camera, page close and open pause and resume it, and onDestroy stops and unregisters
 * it only if start ran.
 */
package com.syvonix.lib.applet.page.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.camera.CameraManager
import com.syvonix.lib.applet.camera.CameraWidget
import com.syvonix.lib.applet.camera2.CameraApi
import com.syvonix.lib.applet.camera.realistic.RealisticCamera1
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.CameraParams
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.cast
import com.syvonix.lib.applet.modules.ext.toPixels
import com.syvonix.lib.applet.modules.permission.checkPermissions
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.PageNavigationListener
import com.syvonix.lib.applet.page.embedded.AbsEmbeddedWidgetClient
import com.syvonix.lib.applet.page.embedded.EmbeddedManager
import com.syvonix.lib.applet.utils.ScreenSize
import com.syvonix.lib.applet.utils.ThreadUtils
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import org.json.JSONObject

internal class CameraEmbeddedWidget(
    pageCore: PageCore,
    params: Map<String, String>,
    widget: IEmbeddedWidget
) : AbsEmbeddedWidgetClient(pageCore, params, widget), CameraWidget {

    override val viewId: String? = params["id"]

    private val cameraManager: CameraManager by lazy {
        val context = context
        CameraManager.getOrCreate(context.cast())
    }

    /**
     * Parsed once from the JSON under the "data" param; every camera option below reads from this
     * object.
     */
    private val cameraParams: CameraParams by lazy {
        gSon.fromJson(params["data"], CameraParams::class.java)
    }

    /**
     * Pixel size reported to the camera through getSize. It is empty until the first non-null rect
     * arrives.
     */
    private val viewport: Rect = Rect()

    /**
     * Holds the latest rect converted to pixels, so its size can be compared with viewport.
     */
    private val surfaceRect = Rect()

    /**
     * Set at the end of startCamera. It gates restart-on-resize and the cleanup in onDestroy.
     */
    private var started: Boolean = false

    private var authRequested: Boolean = false

    private var surface: Surface? = null

    /**
     * This works only when the page context is a FinAppHomeActivity.
     */
    private val appConfig: AppConfig
        get() = context.cast<FinAppHomeActivity>().mAppConfig

    private val context: Context
        get() = pageCore.context

    /**
     * The tags attach the camera id, webview id and page core id to the camera.
     */
    private val camera: RealisticCamera1 by lazy {
        RealisticCamera1(context, this).apply {
            setTag(R.id.fin_applet_camera_id, cameraParams.cameraId)
            setTag(R.id.fin_applet_camera_webview_id, cameraParams.webviewId)
            setTag(R.id.fin_applet_camera_page_core_id, pageCore.pageCoreId)
        }
    }

    override fun getCameraId(): String {
        return camera.id.toString()
    }

    override fun getSize(): ScreenSize {
        return ScreenSize(viewport.width(), viewport.height())
    }

    override fun getSurface(): Surface {
        // This throws if called before a non-null surface arrives; startCamera is reached only
        // after surface is set.
        return surface!!
    }

    private fun startCamera() {
        // "front" picks the front lens; any other value, including a missing one, picks the back
        // lens.
        val cameraId = when (cameraParams.cameraId) {
            "front" -> { camera.cameraIds.front.toInt() }
            else -> { camera.cameraIds.back.toInt() }
        }
        val status = CameraApi.CameraStatus(
            cameraParams.resolutionCompat,
            cameraParams.mode,
            cameraParams.flash,
            cameraParams.frameSize
        )
        // The camera is registered before start, so onStatus below can reach it via
        // getCurrentCamera.
        cameraManager.addCamera(camera)
        camera.start(cameraId, status, object : CameraApi.StatusListener {
            override fun onStatus(status: CameraApi.CameraStatus) {
                // Reports success and the camera's zoom to the component named after
                // cameraParams.cameraId.
                pageCore.fireSubscribeEventCompat(
                    EmbeddedManager.generateComponentName(cameraParams.cameraId),
                    JSONObject().apply {
                        put("errMsg", "insertCamera:ok")
                        put("maxZoom", status.zoom)
                    }.toString()
                )
                // In scan-code mode, results are routed to a ScanCallbackHandler for this page.
                if (status.isScanCodeMode) {
                    camera.setResultListener(ScanCallbackHandler(pageCore))
                }
                // The initial hide flag is applied only once the camera reports status; a hidden
                // camera is paused right away.
                cameraManager.setHideCamera(cameraParams.webviewId, cameraParams.hide)
                if (cameraParams.hide) {
                    cameraManager.getCurrentCamera()?.pause()
                }
            }
        })
        // Set right after start is called, without waiting for onStatus.
        started = true
    }

    private fun requestCameraAuth() {
        // Both a surface and a non-empty viewport are required, so only the later of the two
        // callbacks gets past these checks.
        if (surface == null) {
            return
        }
        if (viewport.isEmpty) {
            return
        }
        // Skips the prompt once a request has been posted.
        if (authRequested) {
            return
        }
        // Set before posting and never reset, so later rect or surface events never prompt again,
        // even after a refusal.
        authRequested = true
        ThreadUtils.getMainHandler().post {
            val appletScopeManager = AppletScopeManager(context, appConfig.appId)
            val scopeRequest = ScopeRequest()
            scopeRequest.addScope("scope.camera")
            appletScopeManager.requestScope(scopeRequest) { allow ->
                if (allow) {
                    // Requires the context to be an Activity. The scope result is reported back in
                    // every branch.
                    checkPermissions(context as Activity, arrayOf(Manifest.permission.CAMERA), action =  {
                        appletScopeManager.authResultCallback("scope.camera", true)
                        startCamera()
                    }, deniedAction = {
                        appletScopeManager.authResultCallback("scope.camera", false)
                        pageCore.fireSubscribeEventCompat(
                            EmbeddedManager.generateComponentName(cameraParams.cameraId),
                            JSONObject().apply {
                                put("errMsg", "insertCamera:fail unauthorized")
                            }.toString()
                        )
                    }, disableDeniedAction = {
                        appletScopeManager.authResultCallback("scope.camera", false)
                        pageCore.fireSubscribeEventCompat(
                            EmbeddedManager.generateComponentName(cameraParams.cameraId),
                            JSONObject().apply {
                                put("errMsg", "insertCamera:fail unauthorized disableauthorized")
                            }.toString()
                        )
                    })
                } else {
                    // The applet-level scope was refused, so the system permission is never
                    // requested.
                    appletScopeManager.authResultCallback("scope.camera", false)
                    pageCore.fireSubscribeEventCompat(
                        EmbeddedManager.generateComponentName(cameraParams.cameraId),
                        JSONObject().apply {
                            put("errMsg", "insertCamera:fail auth deny")
                        }.toString()
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed whether or not the camera started.
        pageCore.removeListener(pageListener)
        // The camera is stopped and unregistered only if startCamera ran.
        if (started) {
            camera.stop()
            cameraManager.removeCamera(camera)
        }
    }

    private val pageListener by lazy {
        object : PageNavigationListener {
            override fun onClose(closeType: String) {
                super.onClose(closeType)
                // Leaving the page always pauses the camera.
                camera.pause()
            }

            override fun onOpen(openType: String) {
                super.onOpen(openType)
                // The camera resumes only if it is paused, so an unstarted camera is left alone.
                if (camera.isPaused()) {
                    camera.resume()
                }
            }
        }
    }

    /**
     * Property initializers above run first; the lazy pageListener is created here on first
     * access.
     */
    init {
        pageCore.addListener(pageListener)
    }

    override fun onRectChanged(rect: Rect?) {
        super.onRectChanged(rect)
        if (rect != null) {
            surfaceRect.set(rect.left.toPixels(context), rect.top.toPixels(context), rect.right.toPixels(context), rect.bottom.toPixels(context))
            if (started) {
                // Only a size change restarts the camera. A move with the same width and height
                // leaves viewport as it is.
                if (surfaceRect.width() != viewport.width() || surfaceRect.height() != viewport.height()) {
                    viewport.set(surfaceRect)
                    if (camera.isStarted()) {
                        camera.restart()
                    }
                }
            } else {
                // Before start, every rect replaces viewport and retries the auth request.
                viewport.set(surfaceRect)
                requestCameraAuth()
            }
        }
    }

    override fun onSurfaceCreated(surface: Surface?) {
        super.onSurfaceCreated(surface)
        // A null surface is ignored, and any surface stored earlier is kept.
        if (surface != null) {
            this.surface = surface
            requestCameraAuth()
        }
    }
}
