package com.syvonix.lib.applet.api.image

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.ApiModule
import com.syvonix.lib.applet.api.ApiModule.ApiCallback
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.camera.CameraManager
import com.syvonix.lib.applet.camera2.CameraApi
import com.syvonix.lib.applet.media.compress.VideoCompressor
import com.syvonix.lib.applet.media.compress.VideoCompressorParams
import com.syvonix.lib.applet.camera3.CameraFrameStream
import com.syvonix.lib.applet.media.video.AuthorVideoLoader
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.ext.findActivity
import com.syvonix.lib.applet.modules.ext.isFileMissing
import com.syvonix.lib.applet.modules.ext.isNotTrue
import com.syvonix.lib.applet.modules.ext.orElse
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.permission.askForPermissions
import com.syvonix.lib.applet.modules.permission.checkPermissions
import com.syvonix.lib.applet.modules.permission.isPermissionGranted
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max

internal class CameraModule(
    activity: FinAppHomeActivity,
    private val apiListener: ApiListener
) : ApiModule(activity) {

    /**
     * Holds only the video compression started by stopRecord. Its cancel and delete handlers reset
     * it to null, and onDestroy cancels whatever is still here.
     */
    private var task: AsyncTask<*, *, *>? = null

    /**
     * Replies built inside the photo and recording callbacks are posted through this handler, so
     * they reach the caller on the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The stream is tagged with cameraFrameListenerStart, the same cname that starts it.
     */
    private val frameStreamer = CameraFrameStream(activity, "cameraFrameListenerStart")

    /**
     * Resolved on first use from the activity found through context, so a module that never
     * touches the camera never asks CameraManager for one.
     */
    private val cameraManager: CameraManager by lazy {
        CameraManager.getOrCreate(context.findActivity() as FinAppHomeActivity)
    }

    /**
     * A single listener instance. startFrameListener registers it and stopFrameListener removes
     * the same object, which only works because it is a lazy val and not built per call.
     */
    private val onFrameCallback by lazy {
        object : CameraApi.FrameListener {
            override fun onFrame(
                camera: CameraApi<*>,
                data: ByteArray,
                width: Int,
                height: Int
            ) {
                // Frames that arrive when the manager has no camera are dropped and never reach
                // the stream.
                if (!cameraManager.hasCamera()) {
                    return
                }
                frameStreamer.onFrame(data, width, height)
            }
        }
    }

    private val tempDirProvider: AppletTempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(context, apiListener.appConfig)
    }

    override fun onInvokeAsync(event: String?, obj: JSONObject?, callback: ApiCallback) {
        FLog.d(TAG, "onInvokeAsync event=$event param=$obj")
        // A call with a null event or null params is ignored and gets no callback.
        if (event != null && obj != null) {
            val cname = obj.optString("cname") ?: return
            val pageWebViewId = obj.optInt("webviewId")
            // removeCamera first clears the page's hide flag and hide params. It still has to pass
            // the appId and scope bean checks below before it reaches its branch in the when.
            if (cname == "removeCamera") {
                cameraManager.setHideCamera(pageWebViewId, false)
                cameraManager.removeHideParams(pageWebViewId)
            } else if (cameraManager.isHideCamera(pageWebViewId)) {
                if (cname == "takePhoto" || cname == "startRecord") {
                    val result = JSONObject()
                    result.put("errMsg", "Not allow to invoke $cname if camera is hidden.")
                    callback.onFail(result)
                }
                return
            }
            // A missing appId or scope bean ends the call silently, so no command below answers in
            // that case, removeCamera included.
            val appId = apiListener.appContext.appId ?: return
            val appletScopeManager = AppletScopeManager(context, appId)
            val remindStatusCameraBean = AppletScopeBean.getBean("scope.camera") ?: return
            val remindStatusRecordBean = AppletScopeBean.getBean("scope.record") ?: return

            when (cname) {
                "cameraFrameListenerStart" -> {
                    // Only the camera scope is requested. The auth result is recorded for that
                    // scope before the listener starts or the denial is reported.
                    val scopeRequest = ScopeRequest().apply { addScope(remindStatusCameraBean) }
                    appletScopeManager.requestScope(scopeRequest) { isRequestSuccess ->
                        appletScopeManager.authResultCallback(
                            remindStatusCameraBean.scope,
                            isRequestSuccess
                        )
                        if (isRequestSuccess) {
                            startFrameListener(obj, callback)
                        } else {
                            callback.onFail(apiFail(cname, "camera unauthorized, auth deny"))
                        }
                    }
                }

                "cameraFrameListenerStop" -> {
                    stopFrameListener(obj, callback)
                }

                "cameraFrameListenerRemove" -> {
                    removeFrameListener(obj, callback)
                }

                "takePhoto" -> {
                    // Same single-scope pattern as the frame listener. takePhoto then checks the
                    // runtime CAMERA permission again without prompting.
                    val scopeRequest = ScopeRequest().apply {
                        addScope(remindStatusCameraBean)
                    }
                    appletScopeManager.requestScope(scopeRequest) { isRequestSuccess ->
                        appletScopeManager.authResultCallback(
                            remindStatusCameraBean.scope,
                            isRequestSuccess
                        )
                        if (isRequestSuccess) {
                            takePhoto(obj, callback)
                        } else {
                            callback.onFail(apiFail(cname, "camera unauthorized, auth deny"))
                        }
                    }
                }

                "startRecord" -> {
                    // Both scopes are requested together, with the camera bean added first. The
                    // order matters because startRecord and the Scope callbacks record results
                    // against requestScopeList.first().
                    val scopeRequest = ScopeRequest().apply {
                        addScope(remindStatusCameraBean)
                        addScope(remindStatusRecordBean)
                    }
                    appletScopeManager.requestScope(scopeRequest) { isRequestSuccess ->
                        if (isRequestSuccess) {
                            startRecord(cname, appletScopeManager, scopeRequest, callback)
                        } else {
                            // On refusal the camera scope is checked before the record scope, so
                            // when both are refused only the camera message is sent.
                            if (!appletScopeManager.isAllowed(remindStatusCameraBean)) {
                                appletScopeManager.authResultCallback(
                                    remindStatusCameraBean.scope,
                                    false
                                )
                                callback.onFail(
                                    apiFail(
                                        cname,
                                        "camera unauthorized, auth deny"
                                    )
                                )
                            } else if (!appletScopeManager.isAllowed(remindStatusRecordBean)) {
                                appletScopeManager.authResultCallback(
                                    remindStatusRecordBean.scope,
                                    false
                                )
                                callback.onFail(
                                    apiFail(
                                        cname,
                                        "microphone unauthorized, auth deny"
                                    )
                                )
                            }
                        }
                    }
                }

                "stopRecord" -> {
                    // Stopping needs only the camera scope, not the record scope.
                    val scopeRequest = ScopeRequest().apply {
                        addScope(remindStatusCameraBean)
                    }
                    appletScopeManager.requestScope(scopeRequest) { isRequestSuccess ->
                        if (isRequestSuccess) {
                            stopRecord(obj, callback)
                        } else {
                            appletScopeManager.authResultCallback(
                                remindStatusCameraBean.scope,
                                false
                            )
                            callback.onFail(apiFail(cname, "camera unauthorized, auth deny"))
                        }
                    }
                }

                "setZoom" -> {
                    // setZoom and the stop and remove frame commands make no scope request.
                    setZoom(obj, callback)
                }

                "removeCamera" -> {
                    val pageWebviewId = obj.optInt("webviewId")
                    // True only when the current page has a camera layout and its removeCamera
                    // returns true. Both outcomes go through onSuccess and differ only in errMsg.
                    val cameraLayoutResult = getActivity().currentPage?.pageCore?.cameraLayout?.removeCamera(pageWebviewId) == true
                    if (cameraLayoutResult) {
                        val result = JSONObject()
                        result.put("errMsg", "removeCamera:ok")
                        callback.onSuccess(result)
                    } else {
                        val result = JSONObject()
                        result.put("errMsg", "removeCamera:fail")
                        callback.onSuccess(result)
                    }
                }

                else -> FLog.d(TAG, "invoke event=$event param=$obj")
            }
        }
    }

    /**
     * All commands share this one event name; the command itself travels in the cname field.
     */
    override fun apis(): Array<String> {
        return arrayOf("cameraContextInvoke")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling with true may interrupt a running compression. stop() ends frame forwarding
        // even if the applet never sent cameraFrameListenerStop.
        task?.cancel(true)
        task = null
        frameStreamer.stop()
    }

    private fun stopFrameListener(obj: JSONObject, callback: ICallback?) {
        // The value is unused, but org.json's getInt throws JSONException when webviewId is
        // missing or not numeric, so such a call fails before anything is stopped.
        obj.getInt("webviewId")
        val camera = cameraManager.getCurrentCamera()
        // Removal works only with the same onFrameCallback object that startFrameListener set.
        camera?.removeFrameListener(onFrameCallback)
        frameStreamer.stop()
        callback?.onSuccess(apiOk("stopCameraFrameListener"))
    }

    private fun removeFrameListener(obj: JSONObject, callback: ICallback?) {
        // The callback is handed to frameStreamer.takeFrame, which decides the reply; obj is not
        // read.
        frameStreamer.takeFrame(callback)
    }

    private fun setZoom(obj: JSONObject, callback: ICallback?) {
        // event names the reply from apiOk and the DeniedCallback and DisabledCallback reports.
        val event = obj.optString("event") ?: ""
        if (!cameraManager.hasCamera()) {
            FLog.d(TAG, "startRecord fail(No working camera)")
            callback?.onFail()
            return
        }
        // A missing data object, a missing zoom or a non-number falls back to 1.0, and values
        // below 1 are raised to 1. For example, zoom 0.5 becomes 1.0 and zoom 3 stays 3.0.
        val zoom = max((obj.optJSONObject("data")?.optDouble("zoom", 1.0)?.toFloat()).orElse(1.0f), 1.0f)
        // Unlike takePhoto, which only checks, setZoom asks for CAMERA at runtime. A denial goes
        // to DeniedCallback and an applet disallow goes to DisabledCallback, both with this event.
        askForPermissions(getContext() as Activity, Manifest.permission.CAMERA)
            .onGranted {
                val camera = cameraManager.getCurrentCamera()
                // The reply carries what mapZoom returns, not the requested zoom, and the value is
                // null when there is no current camera.
                val zoomResult = camera?.mapZoom(zoom)
                callback?.onSuccess(apiOk(event).put("zoom", zoomResult))
            }
            .onDenied(DeniedCallback(callback, event))
            .onDisallowByApplet(DisabledCallback(callback, event))
            .go()
    }

    private fun takePhoto(obj: JSONObject, callback: ICallback?) {
        if (!cameraManager.hasCamera()) {
            callback?.onFail()
            return
        }
        // This only checks the grant and never prompts, so a missing CAMERA permission ends in a
        // bare onFail.
        if (!isPermissionGranted(getContext(), Manifest.permission.CAMERA)) {
            callback?.onFail()
            return
        }
        val camera = cameraManager.getCurrentCamera()
        // Capturing is refused while the camera is in scanCode mode.
        if (camera?.isScanning() == true) {
            callback?.onFail(apiFail("takePhoto", "Not allow to invoke takePhoto in 'scanCode' mode"))
            return
        }

        // getJSONObject and getString throw when data or quality is missing, so quality must be
        // sent.
        val quality = obj.getJSONObject("data").getString("quality")
        val dir = tempDirProvider.getDirForWrite()
        val camera2 = cameraManager.getCurrentCamera()
        camera2?.captureBitmap(object : CameraApi.ValueCallback2<Bitmap> {
            override fun onResult(data: Bitmap) {

                // The name uses the capture time in milliseconds, as in tmp_<millis>.jpg.
                val file = File(dir, "tmp_" + System.currentTimeMillis() + ".jpg")
                val outputStream = FileOutputStream(file)
                // low maps to 60, high to 90 and original to 100; any other string, "normal" for
                // example, maps to 75.
                val jpegQuality = when (quality) {
                    "low" -> 60
                    "high" -> 90
                    "original" -> 100
                    else -> 75
                }
                outputStream.use {
                    data.compress(Bitmap.CompressFormat.JPEG, jpegQuality, it)
                    it.flush()
                }
                val tempImagePath = "finfile://${file.name}"
                // The file is written inside the capture callback, and only the reply is moved to
                // the main looper.
                mainHandler.post {
                    if (callback != null) {
                        val result = JSONObject()
                        result.put("errMsg", "takePhoto:ok")
                        result.put("tempImagePath", tempImagePath)
                        callback.onSuccess(result)
                    }
                }
            }

            override fun onError(e: Throwable) {
                // Errors reply directly on the callback's own thread, not through mainHandler.
                callback?.onFail()
            }
        })
    }

    private fun startFrameListener(obj: JSONObject, callback: ICallback?) {
        // A second start while frames are streaming fails instead of registering the listener
        // again.
        if (frameStreamer.isRunning()) {
            callback?.onFail()
            return
        }
        // The value is unused, but getInt throws when webviewId is missing or not numeric, so such
        // a call fails before the stream starts.
        obj.getInt("webviewId")
        frameStreamer.start()
        val camera = cameraManager.getCurrentCamera()
        camera?.setFrameListener(onFrameCallback)
        callback?.onSuccess(apiOk("startCameraFrameListener"))
    }

    /**
     * Runs only after both scopes were granted. It checks the camera state, then the CAMERA and
     * RECORD_AUDIO runtime permissions, and only then starts writing <millis>.mp4 into the temp
     * dir.
     */
    private fun startRecord(
        cname: String,
        appletScopeManager: AppletScopeManager,
        scopeRequest: ScopeRequest,
        callback: ICallback?
    ) {
        if (!cameraManager.hasCamera()) {
            FLog.d(TAG, "startRecord fail(No working camera)")
            callback?.onFail()
            return
        }

        val camera = cameraManager.getCurrentCamera()
        if (camera?.isScanning() == true) {
            callback?.onFail(
                apiFail(
                    cname,
                    "Not allow to invoke startRecord in 'scanCode' mode"
                )
            )
            return
        }
        val camera2 = cameraManager.getCurrentCamera()
        // isReady() being true is treated here as a recording already in progress; stopRecord uses
        // the same test the other way round.
        if (camera2?.isReady() == true) {
            FLog.d(TAG, "startRecord fail(Already recording)")
            callback?.let { fail(it, "is recording") }
            return
        }

        // On grant, success is recorded only against the first scope of the request, the camera
        // scope. A denial or an applet disallow goes to the Scope callbacks, which record false
        // against that same scope.
        val activity = getContext() as Activity
        activity.checkPermissions(
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            onGranted = {
                appletScopeManager.authResultCallback(
                    scopeRequest.requestScopeList.first().scope,
                    true
                )
                val dir = tempDirProvider.getDirForWrite()
                val file = File(dir, "${System.currentTimeMillis()}.mp4")
                val camera = cameraManager.getCurrentCamera()
                camera?.saveToFile(file)
                callback?.let { callback ->
                    val result = JSONObject()
                    // The reply is sent right after saveToFile is called, without waiting for any
                    // recorded data.
                    result.put("errMsg", "startRecord:ok")
                    callback.onSuccess(result)
                }
            },
            onDenied = ScopeDeniedCallback(appletScopeManager, scopeRequest, callback, cname),
            onDisallowByApplet = ScopeDisabledCallback(
                appletScopeManager, scopeRequest, callback, cname
            )
        )
    }

    /**
     * Ends the recording begun by startRecord. The file comes back through takePicture and may be
     * compressed, then it gets a thumbnail and a tmp_ name before the reply.
     */
    private fun stopRecord(obj: JSONObject, callback: ICallback?) {
        if (!cameraManager.hasCamera()) {
            FLog.d(TAG, "stopRecord fail(No working camera)")
            callback?.onFail()
            return
        }
        val camera = cameraManager.getCurrentCamera()
        if (camera?.isScanning() == true) {
            FLog.d(TAG, "stopRecord fail(ScanMode)")
            callback?.onFail(
                apiFail(
                    "cameraContextInvoke",
                    "Not allow to invoke stopRecord in 'scanCode' mode"
                )
            )
            return
        }

        val camera2 = cameraManager.getCurrentCamera()
        // isNotTrue covers both false and a null camera, so either one means there is nothing to
        // stop.
        if ((camera2?.isReady()).isNotTrue()) {
            FLog.d(TAG, "stopRecord fail(Not recording)")
            callback?.let { fail(it, "is not recording") }
            return
        }

        // Any failure reading data.compressed, such as a missing key or a non-boolean value,
        // leaves compression off.
        val compressed =
            runCatching { obj.getJSONObject("data").getBoolean("compressed") }.getOrDefault(false)

        // The shared end step for plain and compressed files. If the file does not exist, no reply
        // is sent.
        val onRecordStop: (file: File) -> Unit = { file ->
            if (file.exists()) {
                val retriever = MediaMetadataRetriever()
                var tempThumbPath: String? = null
                try {
                    retriever.setDataSource(file.absolutePath)

                    // The thumbnail is the frame at time 0, saved at JPEG quality 75. If no frame
                    // comes back, the reply simply has no tempThumbPath.
                    val thumb = retriever.getFrameAtTime(0)
                    if (thumb != null) {
                        // For 1700.mp4 this gives tmp_thumb_1700.jpg. After compression the input
                        // is cps-1700.mp4, which gives tmp_thumb_cps-1700.jpg.
                        val thumbFile = File(file.parentFile, "tmp_thumb_${file.name.replace(".mp4", ".jpg")}")
                        FileOutputStream(thumbFile).use { stream ->
                            thumb.compress(Bitmap.CompressFormat.JPEG, 75, stream)
                            stream.flush()
                        }
                        thumb.recycle()
                        tempThumbPath = "finfile://${thumbFile.name}"
                    }
                } finally {
                    // Runs even when reading the frame throws, so the retriever is released on
                    // every path through the try.
                    AuthorVideoLoader.release(retriever)
                }

                // The video gets the tmp_ prefix, so cps-1700.mp4 becomes tmp_cps-1700.mp4, and
                // the reply names that file.
                val newFile = File(file.parentFile, "tmp_${file.name}")
                file.renameTo(newFile)
                val tempVideoPath = "finfile://${newFile.name}"

                mainHandler.post {
                    if (callback != null) {
                        val result = JSONObject()
                        result.put("errMsg", "stopRecord:ok")
                        if (tempThumbPath != null) {
                            result.put("tempThumbPath", tempThumbPath)
                        }
                        result.put("tempVideoPath", tempVideoPath)
                        callback.onSuccess(result)
                    }
                }
            }
        }

        val camera3 = cameraManager.getCurrentCamera()
        // The recorded file is delivered through takePicture's File callback.
        camera3?.takePicture(object : CameraApi.ValueCallback2<File> {
            override fun onResult(data: File) {
                // A missing file is reported as a recording that was too short.
                if (data.isFileMissing()) {
                    mainHandler.post { callback?.onFail(apiFail("stopRecord", "record time too short")) }
                } else {
                    if (compressed) {
                        val compressedFile = File(data.parentFile, "cps-${data.name}")
                        // The task is stored so that onDestroy can cancel the compression. On
                        // success the compressed copy, not the original, goes through
                        // onRecordStop, and onDelete removes the uncompressed source.
                        task = VideoCompressor.compress(
                            getContext(),
                            VideoCompressorParams.createParams(data.absolutePath, compressedFile.absolutePath)
                        )
                            .onSuccess { onRecordStop(compressedFile) }
                            .onError { callback?.onFail() }
                            .onCancel {
                                callback?.onFail()
                                task = null
                            }
                            .onDelete {
                                data.delete()
                                task = null
                            }
                            .start()
                    } else {
                        onRecordStop(data)
                    }
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                val msg = e.message
                mainHandler.post {
                    // Only an error message exactly equal to "Not recording" becomes the
                    // record-time-too-short failure; every other error gets a bare onFail.
                    if (msg != null && msg == "Not recording") {
                        callback?.let { fail(it, "record time too short") }
                    } else {
                        callback?.onFail()
                    }
                }
            }
        })
    }

    /**
     * Casts whatever activity the context resolves to, so any other Activity type throws
     * ClassCastException.
     */
    private fun getActivity(): FinAppHomeActivity {
        return context.findActivity() as FinAppHomeActivity
    }

    companion object {
        private const val TAG = "CameraModule"
    }

}
