/*
 * Parses an "updateCamera" JSON command from the page and applies one setting (lens side, flash,
 * frame size or hidden state) to the current camera of the shared CameraManager. It also records
 * the chosen value in that webview's parameter map. handleUpdate returns false when it does not
 * handle the command. It answers the page through sendCallback, which posts an errMsg JSON object
 * to the main thread.
 */
package com.syvonix.lib.applet.page.camera

import com.syvonix.lib.applet.camera.CameraManager
import com.syvonix.lib.applet.camera.realistic.RealisticCamera1
import com.syvonix.lib.applet.modules.ext.cast
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.utils.ThreadUtils
import org.json.JSONObject

class CameraCommandHandler(
    private val pageCore: PageCore
) {

    /**
     * Resolved on first use from the page's context, cast to the type getOrCreate expects.
     */
    private val cameraManager: CameraManager by lazy {
        val context = pageCore.context
        CameraManager.getOrCreate(context.cast())
    }

    /**
     * Applies an "updateCamera" command; returns true when the command was handled.
     */
    fun handleUpdate(json: String?, callbackId: String?): Boolean {
        // A null payload counts as unhandled, and no callback is sent.
        if (json == null) {
            return false
        }
        val obj = JSONObject(json)
        val webviewId = obj.optInt("webviewId")
        // The command is ignored unless a camera is registered or this webview has marked its
        // camera as hidden.
        if (!cameraManager.hasCamera() && !cameraManager.isHideCamera(webviewId)) {
            return false
        }
        var result = true
        // A missing or unknown "cname" falls through to else and makes the method return false.
        when (obj.optString("cname")) {
            "devicePosition" -> {
                // Any value other than "front" or "back", including a missing "data", becomes
                // "back".
                var devicePosition = obj.optString("data", "back")
                if (devicePosition != "front" && devicePosition != "back") {
                    devicePosition = "back"
                }
                // The value is stored before the hidden check. A hidden camera therefore still
                // keeps the new position, but it is not switched and gets no callback.
                cameraManager.getParams(webviewId)?.put("devicePosition", devicePosition)
                val camera = cameraManager.getCurrentCameraAs<RealisticCamera1>()
                if (cameraManager.isHideCamera(webviewId)) {
                    return false
                } else {
                    if (camera != null) {
                        when (devicePosition) {
                            "front" -> {
                                camera.switchCamera(camera.cameraIds.front.toInt())
                            }
                            else -> {
                                camera.switchCamera(camera.cameraIds.back.toInt())
                            }
                        }
                    }
                }
                sendCallback(callbackId, "updateCamera:ok")
            }
            "flash" -> {
                var flash = obj.optString("data", "auto")
                if (flash != "on" && flash != "off" && flash != "auto" && flash != "torch") {
                    flash = "auto"
                }
                // If there is no current camera, or its cameraId is not an Int, the method returns
                // false before any parameter changes.
                val cameraId = cameraManager.getCurrentCamera()?.cameraId as? Int ?: return false
                // Flash is stored twice: in the hide parameters keyed by camera id and in the
                // webview parameters.
                cameraManager.getHideParams(cameraId).flash = flash
                cameraManager.getParams(webviewId)?.put("flash", flash)
                if (!cameraManager.isHideCamera(webviewId)) {
                    cameraManager.getCurrentCamera()?.setFlashMode(flash)
                    result = true
                    sendCallback(callbackId, "updateCamera:ok")
                } else {
                    result = true
                    sendCallback(callbackId, "updateCamera:fail")
                }
            }
            "frameSize" -> {
                // Frame size is read from the "frameSize" key, not from "data". For example,
                // "huge" becomes "medium".
                var frameSize = obj.optString("frameSize", "medium")
                if (frameSize != "small" && frameSize != "medium" && frameSize != "large") {
                    frameSize = "medium"
                }
                cameraManager.getParams(webviewId)?.put("frameSize", frameSize)
                if (cameraManager.isHideCamera(webviewId)) {
                    return false
                } else {
                    result = frameSize.isNotEmpty()
                    if (result) {
                        cameraManager.getCurrentCamera()?.setResolution(frameSize)
                        sendCallback(callbackId, "updateCamera:ok")
                    }
                }
            }
            "updateTCCamera" -> {
                // Hide defaults to false, so a missing flag resumes the camera. This branch sends
                // no callback and returns true.
                val hide = obj.optBoolean("hide", false)
                cameraManager.setHideCamera(webviewId, hide)
                if (hide) {
                    cameraManager.getCurrentCamera()?.pause()
                } else {
                    cameraManager.getCurrentCamera()?.resume()
                }
            }
            else -> {
                result = false
            }
        }
        return result
    }

    /**
     * The reply is built on the main thread. initJson runs after errMsg is set, so it can add
     * fields or overwrite errMsg. callbackId is passed to invokeCallbackHandler unchanged.
     */
    fun sendCallback(callbackId: String?, msg: String, initJson: ((JSONObject) -> Unit)? = null) {
        ThreadUtils.getMainHandler().post {
            val obj = JSONObject()
            obj.put("errMsg", msg)
            initJson?.invoke(obj)
            pageCore.invokeCallbackHandler(callbackId, obj.toString())
        }
    }
}
