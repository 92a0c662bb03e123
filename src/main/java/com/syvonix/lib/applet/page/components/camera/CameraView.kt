/*
 * Places a camera preview inside this overlay and drives it from JSON string commands, reporting
 * each result through the page's cameraCommander. openCamera checks the camera scope and the
 * CAMERA permission. insertCamera then parses the params, stores the raw JSON in the CameraManager
 * under webviewId, and wraps a CameraPreviewView in a FrameLayout positioned from those params.
 * updateCamera first offers the command to the commander; otherwise diffParams merges changed keys
 * into the stored JSON, and applyUpdate chooses whether to hide, reopen or reposition the preview.
 * attachPageCore must run before any command, because pageCore is lateinit and the commander is
 * read through it.
 */
package com.syvonix.lib.applet.page.components.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.camera.CameraManager
import com.syvonix.lib.applet.camera2.CameraApi
import com.syvonix.lib.applet.camera2.CameraView as CameraPreviewView
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.FinAppContextProvider
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.CameraParams
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.ext.cast
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.ext.toPixels as toPixel
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.permission.checkPermissions
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.camera.ScanCallbackHandler
import com.syvonix.lib.applet.utils.ThreadUtils
import com.syvonix.lib.applet.widget.OverlayContainer
import com.google.gson.Gson
import org.json.JSONObject

class CameraView : OverlayContainer {
    companion object {
        private val TAG = CameraView::class.java.simpleName
    }

    /**
     * Resolved on first use; the view's context must be a FinAppHomeActivity or the cast fails.
     */
    private val cameraManagerDelegate = lazy {
        CameraManager.getOrCreate(context.cast<FinAppHomeActivity>())
    }
    private val cameraManager: CameraManager
        get() = cameraManagerDelegate.value

    private val gsonDelegate = lazy {
        Gson()
    }
    private val gSon: Gson
        get() = gsonDelegate.value

    /**
     * Read through pageCore on every access, so any command or callback before attachPageCore
     * throws UninitializedPropertyAccessException.
     */
    private val cameraCommander
        get() = pageCore.cameraCommander

    private lateinit var pageCore: PageCore

    /**
     * Id of the most recent open or update command; it is never cleared, so onDetachedFromWindow
     * reports to whichever command came last.
     */
    private var callbackId: String? = null
    /**
     * Stays -1 until insertCamera finishes; removeCamera acts only when its argument equals this
     * value.
     */
    private var webviewId: Int = -1

    private lateinit var frameLayout: FrameLayout
    private lateinit var camera1: CameraPreviewView

    constructor(context: Context) : super(context)

    /**
     * Must be called before openCamera, updateCamera or detach, because each of them reaches the
     * commander through pageCore.
     */
    fun attachPageCore(pageCore: PageCore, config: AppConfig) {
        this.pageCore = pageCore
    }

    private fun insertCamera(params: String?, callbackId: String?, eventName: String = "insertCamera") {
        // If parsing fails, the method returns before storing params, adding views or sending any
        // callback.
        val cameraParams = try {
            gSon.fromJson(
                params,
                CameraParams::class.java
            )
        } catch (t: Throwable) {
            t.printStackTrace()
            return
        }

        // This stored JSON is the baseline that diffParams later compares against and merges into.
        cameraManager.putParams(
            cameraParams.webviewId,
            JSONObject(params!!)
        )

        // A hidden camera still gets a real preview, 1x1 px at -1,-1, so it sits off-screen; for a
        // shown one, position values are converted with toPixel and missing ones become 0.
        val layoutParams = if (cameraParams.hide) {
            ViewGroup.MarginLayoutParams(1, 1).apply {
                leftMargin = -1
                topMargin = -1
            }
        } else {
            val width = cameraParams.position.width?.toInt()?.toPixel(context) ?: 0
            val height = cameraParams.position.height?.toInt()?.toPixel(context) ?: 0
            ViewGroup.MarginLayoutParams(width, height).apply {
                leftMargin = cameraParams.position.left?.toInt()?.toPixel(context) ?: 0
                topMargin = cameraParams.position.top?.toInt()?.toPixel(context) ?: 0
            }
        }

        // Tagged with the cameraId and the direct-parent marker so the frame can be recognised as
        // the camera's own container.
        frameLayout = FrameLayout(context).apply {
            tag = cameraParams.cameraId
            setTag(R.id.fin_applet_camera_direct_parent, true)
        }

        // A hidden scanner has no visible preview, so the flash is forced off.
        if (cameraParams.hide && cameraParams.isScanCodeMode) {
            cameraParams.flash = "off"
        }

        val cameraView = CameraPreviewView(
            pageCore,
            cameraParams
        )
        cameraView.setBackgroundColor(Color.TRANSPARENT)
        cameraView.tag = cameraParams.cameraId
        // Each state change sends "<eventName>:ok" with maxZoom; scanning cameras get a
        // ScanCallbackHandler. For hidden cameras, the preview is removed 50 ms later through
        // removeCamera, which matches because webviewId is set at the end of this method.
        cameraView.setStateCallback(object : CameraPreviewView.StateCallback {
            override fun onStateChanged(camera: CameraApi<*>, status: CameraApi.CameraStatus) {
                cameraCommander.sendCallback(callbackId, "$eventName:ok") {
                    it.put("maxZoom", status.zoom)
                }

                if (camera.isScanning()) {
                    camera.setResultListener(ScanCallbackHandler(pageCore))
                }

                // 创建预览后立即做隐藏操作
                if (cameraParams.hide) {
                    cameraView.postDelayed({ removeCamera(cameraParams.webviewId) }, 50L)
                }
            }
        })
        this.camera1 = cameraView

        // Hidden cameras pause the manager's current camera and shown ones resume it; if there is
        // no current camera, nothing happens.
        setCameraPaused(cameraParams.hide)

        // 记录隐藏状态到FinCameraManager
        cameraManager.setHideCamera(cameraParams.webviewId, cameraParams.hide)

        frameLayout.addView(camera1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(frameLayout, layoutParams)
        this.webviewId = cameraParams.webviewId
    }

    /**
     * Null params or a null appId end the call silently, with no callback. Otherwise the scope
     * result, then the permission result, select either insertCamera or a "<eventName>:fail ..."
     * callback naming the reason. The context must be both a FinAppContextProvider and an
     * Activity.
     */
    fun openCamera(params: String?, callbackId: String?, eventName: String = "insertCamera") {
        FLog.d(TAG, "openCamera params=$params")
        this.callbackId = callbackId
        if (params != null) {
            val appId = (context as FinAppContextProvider).appContext.appId
            if (appId != null) {
                val scopeManager = AppletScopeManager(context, appId)
                val scope = ScopeRequest().apply { addScope("scope.camera") }
                scopeManager.requestScope(scope) { enable ->
                    if (enable) {
                        (context as Activity).checkPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            {
                                // 确保在requestScope回调返回true后再调用scopeManager.authResultCallback
                                scopeManager.authResultCallback("scope.camera", true)
                                insertCamera(params, callbackId, eventName)
                            },
                            reject = {
                                scopeManager.authResultCallback("scope.camera", false)
                                cameraCommander.sendCallback(callbackId, "$eventName:fail unauthorized")
                            },
                            deniedCheckNeverAskAgain = {
                                scopeManager.authResultCallback("scope.camera", false)
                                cameraCommander.sendCallback(callbackId, "$eventName:fail unauthorized disableauthorized")
                            }
                        )
                    } else {
                        // The scope was refused before the system permission was asked for, so
                        // this failure is reported as "auth deny" rather than "unauthorized".
                        scopeManager.authResultCallback("scope.camera", false)
                        cameraCommander.sendCallback(callbackId, "$eventName:fail auth deny")
                    }
                }
            }
        }
    }

    private fun setCameraPaused(paused: Boolean) {
        if (paused) {
            cameraManager.getCurrentCamera()?.pause()
        } else {
            cameraManager.getCurrentCamera()?.resume()
        }
    }

    /**
     * handleUpdate returning true means the commander consumed the command. Otherwise only cname
     * "updateCamera" is applied and any other cname gets a fail callback. Invalid JSON makes the
     * JSONObject constructor throw.
     */
    fun updateCamera(params: String?, callbackId: String?) {
        FLog.d(TAG, "updateCamera params=$params")
        this.callbackId = callbackId
        if (params != null) {
            val jsonObject = JSONObject(params)
            if (!pageCore.cameraCommander.handleUpdate(params, callbackId)) {
                when (val cname = jsonObject.optString("cname")) {
                    "updateCamera" -> {
                        applyUpdate(jsonObject, callbackId)
                    }
                    else -> {
                        FLog.w(TAG, "updateCamera unknown cname:" + cname)
                        cameraCommander.sendCallback(
                            callbackId,
                            "updateCamera:fail - unknown cname:" + cname
                        )
                    }
                }
            }
        }
    }

    /** 对比参数，如果有改变需要记录到[FinCameraManager]中 */
    private fun diffParams(updateJson: JSONObject): MergeResult {
        // hide falls back to the stored value, so an update that leaves out hide keeps the old
        // visibility. Example: stored {hide:false} and update {cname, webviewId, hide:true} give
        // oldHidden=false, hide=true, update=true.
        val webviewId = updateJson.optInt("webviewId", 0)
        val localParams = cameraManager.getParams(webviewId)

        val oldHidden = localParams?.optBoolean("hide", false) ?: false
        val hide = updateJson.optBoolean("hide", oldHidden)

        var update = false
        // && binds tighter than ||, so cname is always skipped and position only when the camera
        // ends up hidden. Values are compared with equals, so a nested position object sent in the
        // update is counted as a change. When nothing is stored, every non-null key sets update,
        // but nothing is recorded.
        updateJson.keys().forEach { key ->
            if (key == "cname" || key == "position" && hide) {
                // 如果是隐藏相机，该position由Android自行计算
                return@forEach
            }

            val value = updateJson.opt(key)
            val oldValue = localParams?.opt(key)

            if (value != null && value != oldValue) {
                localParams?.put(key, value)
                if (!update) {
                    update = true
                }
            }
        }
        return MergeResult(update, oldHidden, hide)
    }

    private data class MergeResult(val update: Boolean, val oldHidden: Boolean, val newHidden: Boolean)

    /** 处理动态位置摄像头的更新命令 */
    private fun applyUpdate(params: JSONObject, callbackId: String?): Boolean {
        /**
         * oldPosition is read before diffParams, because diffParams puts the changed keys into the
         * params that getParams returns.
         */
        val webviewId = params.optInt("webviewId")
        val oldParams = cameraManager.getParams(webviewId)

        val oldPosition = oldParams?.optJSONObject("position")

        val mergeResult = diffParams(params)
        /**
         * When nothing changed, success is reported and false is returned, without touching the
         * camera.
         */
        if (!mergeResult.update) {
            cameraCommander.sendCallback(callbackId, "updateCamera:ok")
            return false
        }

        /**
         * Shown to hidden only records the flag and takes the preview out of its frame.
         * setHideCamera uses this view's webviewId, while removeCamera uses the id from the
         * command.
         */
        if (!mergeResult.oldHidden && mergeResult.newHidden) {
            // 显示 -> 隐藏，这种情况只需要保存本地的数据即可，不用停止摄像头
            cameraManager.setHideCamera(this.webviewId, true)
            // 销毁相机，注意[removeCamera]不会对相机进行停止操作
            removeCamera(webviewId)
        } else {
            // 显示 -> 显示 / 隐藏 -> 显示，这两种只会涉及到位置与页面是否还存在，需要重置摄像头
            if (mergeResult.oldHidden && !mergeResult.newHidden) {
                // 隐藏 -> 显示
                // 保存本地的状态数据
                cameraManager.setHideCamera(this.webviewId, false)
                // 重新使用本地的数据刷新摄像头
                openCamera(oldParams?.toString() ?: "", callbackId, "updateCamera")
                return true
            }

            // Hidden to hidden falls through to the final ok without any view change.
            if (!mergeResult.oldHidden) {
                // 显示 -> 显示
                val newPosition = params.optJSONObject("position") ?: run {
                    cameraCommander.sendCallback(callbackId, "updateCamera:ok")
                    return true
                }
                // Missing coordinates pass through orZero before the comparison.
                val left = (newPosition.optDouble("left")).orZero()
                val top = (newPosition.optDouble("top")).orZero()
                val width = (newPosition.optDouble("width")).orZero()
                val height = (newPosition.optDouble("height")).orZero()

                // Example: an old position of left 10, top 20 and a new one of left 10, top 30
                // differ in top, so the frame is relaid out; identical values only leave the
                // merged params stored.
                if (oldPosition == null
                    || left != oldPosition.optDouble("left")
                    || top != oldPosition.optDouble("top")
                    || width != oldPosition.optDouble("width")
                    || height != oldPosition.optDouble("height")
                ) {
                    //只有位置发生改变时才需要重新停止摄像头，如果不改变位置只需要保存本地数据就可以
                    ThreadUtils.getMainHandler().post {
                        (frameLayout.layoutParams as? FrameLayout.LayoutParams)
                            ?.apply {
                                // If the frame's layout params are not FrameLayout.LayoutParams,
                                // the as? cast yields null and the size and margins stay
                                // unchanged.
                                this.width = width.toPixel(context)
                                this.height = height.toPixel(context)
                                this.leftMargin = left.toPixel(context)
                                this.topMargin = top.toPixel(context)
                            }
                        frameLayout.requestLayout()
                        // Posted again so the release check runs after the relayout message; only
                        // a started camera is released.
                        ThreadUtils.getMainHandler().post {
                            if (cameraManager.getCurrentCamera()?.isStarted() == true) {
                                cameraManager.getCurrentCamera()?.release()
                            }
                        }
                    }
                }

            }
        }

        /**
         * Reached for shown to hidden, hidden to hidden and shown to shown; each of these reports
         * a single ok.
         */
        cameraCommander.sendCallback(callbackId, "updateCamera:ok")
        return true
    }

    /**
     * Removes only the preview view, while the FrameLayout stays in the overlay. Returns false,
     * touching nothing, when the id differs from the inserted one.
     */
    fun removeCamera(webviewId: Int): Boolean {
        var update = false
        if (this.webviewId == webviewId) {
            frameLayout.removeView(camera1)
            update = true
        }
        return update
    }

    /**
     * A command that is still recorded when the view leaves the window is answered with "action
     * fail".
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        callbackId?.let { cb ->
            cameraCommander.sendCallback(cb, "action fail")
        }
    }

}
