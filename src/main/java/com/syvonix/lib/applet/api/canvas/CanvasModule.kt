/*
 * Bridges canvas API calls from an applet's script side to native canvas drawing. The synchronous
 * invoke handles drawing, pixel reads and writes, text measuring and data-URL export, and forwards
 * canvasMethod calls to the page's web view. The asynchronous invoke creates offscreen canvases,
 * exports temp files and reports drawCanvas results. Most calls first look up an offscreen
 * CanvasHost in CanvasManager2 by canvasId, and otherwise fall back to a Canvas2DView tagged with
 * that id in the current page. The synchronous drawCanvas records its outcome in a FIFO queue, and
 * the asynchronous drawCanvas polls it, so the two calls must arrive in pairs and in that order.
 */
package com.syvonix.lib.applet.api.canvas

import android.graphics.Bitmap
import android.graphics.Paint
import android.util.Base64
import android.webkit.ValueCallback
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.canvas3.CanvasManager2
import com.syvonix.lib.applet.canvas.core.CanvasHost
import com.syvonix.lib.applet.canvas._2d.paint.FontDelegate
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.contains
import com.syvonix.lib.applet.modules.ext.hasNonNullValueKeys
import com.syvonix.lib.applet.modules.ext.hasText
import com.syvonix.lib.applet.modules.ext.isNullOrEmpty
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.orDefaultProvider
import com.syvonix.lib.applet.modules.ext.orEmpty
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas.ICanvas
import com.syvonix.lib.applet.page.components.canvas.ICanvasContext
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DView
import com.syvonix.lib.applet.utils.ThreadUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The activity serves as the context and as the source of the current page. The listener's
 * appConfig decides where temp files go.
 */
class CanvasModule(
    private val activity: FinAppHomeActivity,
    val apiListener: ApiListener
) : SyncApi(activity) {
    /**
     * Fetched on first use and consulted before any view lookup, so an offscreen canvas with a
     * given id takes precedence over a view tagged with the same id.
     */
    private val finCanvasManager by lazy {
        CanvasManager2.getInstance(activity)
    }
    /**
     * Built from the listener's app config on first use. Only the async canvasToTempFilePath
     * writes through it.
     */
    private val tempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(activity, apiListener.appConfig)
    }
    /**
     * Outcomes of synchronous drawCanvas calls, kept in arrival order. Each asynchronous
     * drawCanvas removes exactly one entry. If none is waiting, that call fails with a bare
     * apiFail.
     */
    private val drawResults: Queue<DrawResult> by lazy { LinkedList<DrawResult>() }

    companion object {
        private const val TAG = "CanvasModule"
    }

    /**
     * The synchronous invoke handles drawCanvas, drawCanvasSync and canvasMethod. The asynchronous
     * invoke handles drawCanvas and invokeCanvasApi.
     */
    override fun apis(): Array<String> =
        arrayOf(
            "drawCanvas", "drawCanvasSync",
            "invokeCanvasApi",
            "canvasMethod"
        )

    /**
     * Returns the JSON result as a string. drawCanvas and unknown events return null, since
     * drawCanvas reports its result through drawResults instead.
     */
    override fun invoke(event: String?, param: JSONObject?): String? {
        FLog.d(TAG, "invoke event=$event param=$param")
        when (event) {
            "drawCanvas" -> {
                // Each early exit still queues a failure, so the matching async drawCanvas finds
                // an entry and reports this error.
                if (param == null) {
                    drawResults.offer(DrawResult.failure("param is null"))
                    return null
                }
                val canvasId = param.optString("canvasId")
                // optString gives an empty string for a missing key, so this check also catches an
                // absent canvasId.
                if (canvasId.isNullOrEmpty()) {
                    drawResults.offer(DrawResult.failure("canvasId is null"))
                    return null
                }
                val canvasHost = finCanvasManager.getCanvas(canvasId)
                if (canvasHost != null) {
                    // An offscreen host draws the whole param itself. A null or empty message
                    // means success, and any other text becomes the failure reason.
                    val errMsg = canvasHost.canvasContext.draw(param)
                    if (errMsg.isNullOrEmpty()) {
                        drawResults.offer(DrawResult.success())
                    } else {
                        drawResults.offer(DrawResult.failure(errMsg))
                    }
                } else {
                    val actions = param.optJSONArray("actions")
                    if (actions == null) {
                        drawResults.offer(DrawResult.failure("actions is null"))
                        return null
                    }
                    // Without reserve, the view path starts a fresh draw event rather than adding
                    // to the existing content.
                    val reserve = param.optBoolean("reserve", false)
                    drawActions(canvasId, actions, reserve)
                    // Success is queued even when no view carries this tag, because drawActions
                    // silently does nothing in that case.
                    drawResults.offer(DrawResult.success())
                }
            }
            "drawCanvasSync" -> {
                if (param == null) return null
                val canvasId = param.optString("canvasId") ?: return null
                val method = param.optString("method").orEmpty()
                when (method) {
                    "getImageData" -> {
                        FLog.d(TAG, "getImageData param=$param data=${param.opt("data")}")
                        val data = param.optJSONObject("data") ?: return apiFail(event).toString()
                        return withCanvasOrElse(canvasId, { canvasHost ->
                            try {
                                val x = data.optInt("x", 0)
                                val y = data.optInt("y", 0)
                                val width = data.optInt("width", 0)
                                val height = data.optInt("height", 0)
                                val bitmapData = canvasHost.canvasContext.getBitmapBuffer(x, y, width, height)
                                val imgData = bitmapData.data
                                // Rewinding sets the position to zero, so remaining equals limit
                                // and the full buffer is copied. If the buffer had already been
                                // read, get would otherwise throw BufferUnderflowException.
                                imgData.rewind()
                                val imgBytes = ByteArray(imgData.limit())
                                imgData.get(imgBytes)
                                val base64 = Base64.encodeToString(imgBytes, Base64.NO_WRAP)
                                apiOk(event).put("data", JSONObject().apply {
                                    put("data", base64)
                                    // The size reported comes from the returned bitmap, not from
                                    // the requested width and height.
                                    put("width", bitmapData.bitmap.width)
                                    put("height", bitmapData.bitmap.height)
                                })
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                apiFailString(event, "${method} - ${e.message}")
                            }
                        }) {
                            val x = data.optInt("x", 0)
                            val y = data.optInt("y", 0)
                            // The view path requires explicit width and height, whereas the
                            // offscreen path defaults them to 0. Because withCanvasOrElse is
                            // inline, this return exits invoke directly.
                            if (!data.hasNonNullValueKeys("width", "height")) {
                                return apiFailString(event, "${method} - No width or height")
                            }
                            val width = data.optInt("width")
                            val height = data.optInt("height")
                            // If no view is found, the !! throws inside the task. get then
                            // rethrows that as an ExecutionException on this thread.
                            val ftImgData = FutureTask(Callable {
                                withCanvasContext<Canvas2DContext, Canvas2DContext.ImageData>(canvasId) {
                                    it.getImageData(x, y, width, height)
                                }!!
                            })
                            // Posting the task and then calling get makes this thread wait until
                            // the main thread has run the lookup and the read.
                            ThreadUtils.getMainHandler().post(ftImgData)
                            val imgData = ftImgData.get()
                            val base64 = Base64.encodeToString(imgData.bytes, Base64.NO_WRAP)
                            apiOk(event).put("data", JSONObject().apply {
                                put("data", base64)
                                put("width", imgData.width)
                                put("height", imgData.height)
                            })
                        }.toString()
                    }
                    "putImageData" -> {
                        val data = param.optJSONObject("data")
                        // The pixels arrive as base64 inside data.imgData. The bytes are decoded
                        // up front but only used by the view path.
                        val imgData = data?.optJSONObject("imgData") ?: return apiFail(event).toString()
                        val width = imgData.optInt("width")
                        val height = imgData.optInt("height")
                        val base64 = imgData.optString("data")
                        val bytes = Base64.decode(base64, Base64.NO_WRAP)
                        return withCanvasOrElse(canvasId, { canvasHost ->
                            val canvasContext = canvasHost.canvasContext
                            // The offscreen canvas receives the original data object wrapped as
                            // one putImageData action. reserve is true so the existing drawing is
                            // kept.
                            canvasContext.draw(JSONObject()
                                .put("actions",
                                    JSONArray()
                                        .put(JSONObject()
                                            .put("method", "putImageData")
                                            .put("data",
                                                JSONArray()
                                                    .put(data)
                                            )
                                        )
                                ).put("reserve", true)
                            )
                            apiOk(event).toString()
                        }) {
                            // The dirty rectangle defaults to the rest of the image from its
                            // origin. For example, width 100 with dirtyX 10 gives dirtyWidth 90.
                            val x = data.optDouble("x").orDefault(0.0).toFloat()
                            val y = data.optDouble("y").orDefault(0.0).toFloat()
                            val dirtyX = data.optInt("dirtyX", 0)
                            val dirtyY = data.optInt("dirtyY", 0)
                            val dirtyWidth = data.optInt("dirtyWidth", width - dirtyX)
                            val dirtyHeight = data.optInt("dirtyHeight", height - dirtyY)
                            // The write is posted without waiting, so ok is returned before the
                            // pixels reach the view.
                            ThreadUtils.getMainHandler().post {
                                withCanvasContext<Canvas2DContext, Unit>(canvasId) {
                                    it.putImageData(
                                        bytes,
                                        width,
                                        height,
                                        x,
                                        y,
                                        dirtyX,
                                        dirtyY,
                                        dirtyWidth,
                                        dirtyHeight
                                    )
                                }
                            }
                            apiOk(event).toString()
                        }
                    }
                    "measureText" -> {
                        val data = param.optJSONObject("data") ?: return apiFail(event).toString()
                        val font = data.optString("font")
                        val text = data.optString("text")
                        // When a font string is given, the width comes from a Paint set up with
                        // that parsed font, independent of any canvas. Otherwise the canvas's own
                        // text measurement is used.
                        val width =
                            if (hasText(font)) {
                                val paint = Paint()
                                val p = FontDelegate.parse(font)
                                    .getFont(activity)
                                paint.typeface = p.typeface
                                paint.textSize = p.textSize
                                paint.measureText(text)
                            } else {
                                withCanvasOrElse(
                                    canvasId,
                                    { it.canvasContext.measureText(text).width }) {
                                    // If no canvas or view is found, width is null, and
                                    // JSONObject.put then leaves the width key out of the result.
                                    withCanvasContext<Canvas2DContext, Float>(canvasId) {
                                        it.measureText(text)
                                    }
                                }
                            }
                        return apiOk(event).put("data", JSONObject()
                            .put("method", method)
                            .put("width", width)
                        ).toString()
                    }
                    "toDataURL" -> {
                        // data is an array of the form [type, quality]. Only an empty or absent
                        // array fails here.
                        val data = param.optJSONArray("data") ?: return apiFail(event).put("method", method).toString()
                        val type = data.optString(0, "image/png")
                        val (quality, format, imageType) =
                            if (type.contains(arrayOf("image/jpg", "image/jpeg", "image/webp"))) {
                                val q = data.optDouble(1, 0.92).toFloat()
                                Triple(
                                    ((if (q < 0 || q > 1) 0.92F else q) * 100).toInt(),
                                    if (type == "image/jpg" || type == "image/jpeg") {
                                        Bitmap.CompressFormat.JPEG
                                    } else {
                                        Bitmap.CompressFormat.WEBP
                                    },
                                    type
                                )
                            } else {
                                Triple(100, Bitmap.CompressFormat.PNG, "image/png")
                            }
                        // Only offscreen canvases are exported, and a view-only id fails with the
                        // method name. The whole logical size is compressed into a temp file in
                        // the default temp directory, read back as base64, then deleted.
                        return withCanvasOrElse(canvasId, { canvasHost ->
                            val width = canvasHost.logicSize.width.toInt()
                            val height = canvasHost.logicSize.height.toInt()
                            val bitmapData = canvasHost.canvasContext.getBitmapBuffer(0, 0, width, height)
                            val outputFile = File.createTempFile("temp", "")
                            FileOutputStream(outputFile).use { out ->
                                bitmapData.bitmap.compress(
                                    format,
                                    quality,
                                    out
                                )
                            }
                            val base64 =
                                Base64.encodeToString(outputFile.readBytes(), Base64.NO_WRAP)
                            outputFile.delete()
                            apiOk(event)
                                .put("method", method)
                                .put("data", "data:$imageType;base64,$base64")
                        }) { apiFail(event).put("method", method) }
                            .toString()
                    }
                }
            }
            "canvasMethod" -> {
                // The result is whatever the page's script returns, or a failure after the
                // timeout.
                return notifyPageCanvas(param)
            }
        }
        return null
    }

    /**
     * With a reified C, the cast is checked at run time, so a view whose context is of another
     * type throws ClassCastException. The result is null when no view is found.
     */
    private inline fun <reified C : ICanvasContext, T> withCanvasContext(
        canvasId: String,
        callback: (C) -> T
    ): T? {
        return withCanvasView(canvasId) { canvas ->
            callback(canvas.canvasContext as C)
        }
    }

    /**
     * The view is searched by a tag equal to canvasId in the current page's view tree. A tagged
     * view that is not a Canvas2DView makes the cast throw. A missing page, page core or view
     * yields null.
     */
    private inline fun <T> withCanvasView(canvasId: String, callback: (ICanvas) -> T?): T? {
        val tag = canvasId
        val page = (context as FinAppHomeActivity).currentPage
        val pageView = page?.pageCore
        return (pageView?.findViewWithTag(tag) as Canvas2DView?)?.run(callback)
    }

    /**
     * Prefers the offscreen host and otherwise calls f2. Being inline, a return inside either
     * lambda returns from the caller, as the getImageData branch relies on.
     */
    private inline fun <T> withCanvasOrElse(
        canvasId: String,
        f1: (canvas: CanvasHost) -> T,
        f2: () -> T
    ): T {
        val canvas = finCanvasManager.getCanvas(canvasId)
        return if (canvas != null) canvas.run(f1) else f2()
    }

    /**
     * 用 actions 画出一个 image
     */
    private fun drawActions(canvasId: String, actions: JSONArray, reserve: Boolean) {
        // Does nothing if the current page has no matching view.
        withCanvasContext<Canvas2DContext, Unit>(canvasId) {
            it.newDrawEvent(actions, reserve)
        }
    }

    /**
     * 通知 page-frame
     */
    private fun notifyPageCanvas(param: JSONObject?): String {
        // Posts a JavaScript call to the main thread and blocks this thread on a latch until the
        // script's value comes back or 3000 ms pass.
        FLog.d(TAG, "notifyPageCanvasMethod start-${Thread.currentThread().name}")
        val currentPage = activity.currentPage
        val pageView = currentPage?.pageCore
        val webView = pageView?.pageWebView
        if (webView != null) {
            var resStr: String? = null
            val countdownLatch = CountDownLatch(1)
            ThreadUtils.getMainHandler().post {
                // The param JSON is inlined as the handler argument, so a null param is sent as
                // the literal null.
                val js = String.format(
                    "javascript:FinChatJSBridge.subscribeHandler('%s',%s)",
                    "custom_event_canvasMethod",
                    param.toString()
                )
                webView.loadJavaScript(js, object : ValueCallback<String?> {
                    override fun onReceiveValue(value: String?) {
                        FLog.d(TAG, "notifyPageCanvasMethod(${param?.optString("method")}) ValueCallback-${Thread.currentThread().name} value.size=${value?.length} value=$value")
                        // The returned value is parsed as a JSON object when possible. Otherwise
                        // the raw string is passed through as data.
                        val data: Any? = try {
                            JSONObject(value.orEmpty())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            value
                        }
                        resStr = apiOk("canvasMethod").put("data", data).toString()
                        countdownLatch.countDown()
                    }
                })
            }
            // await's return value is ignored, and a timeout shows up as resStr still being null,
            // which turns into apiFail.
            countdownLatch.await(3000, TimeUnit.MILLISECONDS)
            FLog.d(TAG, "notifyPageCanvasMethod result: $resStr")
            return resStr ?: apiFail("canvasMethod").toString()
        }
        return apiFail("canvasMethod").toString()
    }

    /**
     * Results go only to callback. A null params object returns without calling it, and so does a
     * missing canvas view in canvasToTempFilePath.
     */
    override fun invoke(
        event: String?,
        params: JSONObject?,
        callback: ICallback?
    ) {
        FLog.d(TAG, "invoke(async) event=$event params=$params")
        if (params == null) return
        when (event) {
            "drawCanvas" -> {
                // Takes the oldest outcome queued by the synchronous drawCanvas, so each call
                // reports the drawing queued before it.
                val ret = drawResults.poll()
                if (ret?.success == true) {
                    callback?.onSuccess(apiOk(event))
                } else {
                    callback?.onFail(if (ret == null) apiFail(event) else apiFail(
                        event,
                        ret.errMsg
                    ))
                }
            }
            "invokeCanvasApi" -> {
                val method = params.optString("method") ?: return
                when (method) {
                    "createOffscreenCanvas" -> {
                        // Missing or non-positive sizes become 1, for example width 0 gives a
                        // 1-pixel-wide canvas. The canvasId is checked only after this clamping.
                        var width = params.optInt("width")
                        var height = params.optInt("height")
                        val canvasId = params.optString("canvasId")

                        if (width <= 0) {
                            width = 1
                        }

                        if (height <= 0) {
                            height = 1
                        }

                        if (android.text.TextUtils.isEmpty(canvasId)) {
                            callback?.onFail(apiFail(event, "canvasId is null or empty"))
                            return
                        }
                        finCanvasManager.createCanvas(canvasId, width, height)
                        callback?.onSuccess(apiOk(event))
                    }
                    "canvasToTempFilePath" -> {
                        val canvasId = params.optString("canvasId")
                        val host = finCanvasManager.getCanvas(canvasId)
                        if (host != null) {
                            // The region defaults to the rest of the logical canvas from (x, y),
                            // and an explicit 0 also selects that default. For example, a 300-wide
                            // canvas with x 50 gives width 250.
                            val x = params.optDouble("x", 0.0).orDefault(0.0).toFloat()
                            val y = params.optDouble("y", 0.0).orDefault(0.0).toFloat()
                            val defWidth = host.logicSize.width - x
                            val defHeight = host.logicSize.height - y
                            var width = params.optDouble("width", defWidth.toDouble())
                                .orDefault(defWidth.toDouble())
                                .toFloat()
                            if (width == 0F) {
                                width = defWidth
                            }
                            var height = params.optDouble("height", defHeight.toDouble())
                                .orDefault(defHeight.toDouble())
                                .toFloat()
                            if (height == 0F) {
                                height = defHeight
                            }
                            // The output size defaults to the region scaled by the host density.
                            // For example, width 250 with densityX 3 gives destWidth 750, and 0
                            // again means the default.
                            val defDestWidth = width * host.densityX
                            val defDestHeight = height * host.densityY
                            var destWidth = params.optDouble("destWidth", defDestWidth.toDouble())
                                .orDefault(defDestWidth).roundToInt()
                            if (destWidth == 0) {
                                destWidth = defDestWidth.roundToInt()
                            }
                            var destHeight = params.optDouble("destHeight", defDestHeight.toDouble())
                                .orDefault(defDestHeight).roundToInt()
                            if (destHeight == 0) {
                                destHeight = defDestHeight.roundToInt()
                            }
                            val fileType = params.optString("fileType", "png")
                            // quality is a 0..1 fraction turned into a 0..100 percentage for
                            // compress. The PNG format ignores it.
                            val quality = params.optDouble("quality", 1.0).toFloat()
                            val bitmapData =
                                host.canvasContext.getBitmapBuffer(x.toInt(), y.toInt(), width.toInt(), height.toInt())

                            // jpg and jpeg produce JPEG, and any other fileType produces PNG.
                            // Files are named by the current time in milliseconds, so two exports
                            // in the same millisecond share a name.
                            val (format, tempFile) = when (fileType) {
                                "jpg", "jpeg" ->
                                    Pair(
                                        Bitmap.CompressFormat.JPEG,
                                        tempDirProvider.getFileCompat("tmp_${System.currentTimeMillis()}.jpg")
                                    )
                                else ->
                                    Pair(
                                        Bitmap.CompressFormat.PNG,
                                        tempDirProvider.getFileCompat("tmp_${System.currentTimeMillis()}.png")
                                    )
                            }
                            // The captured region is scaled to the destination size with filtering
                            // before it is compressed.
                            val scaledBitmap = Bitmap.createScaledBitmap(
                                bitmapData.bitmap,
                                destWidth,
                                destHeight,
                                true
                            )
                            FileOutputStream(tempFile).use { out ->
                                scaledBitmap.compress(
                                    format,
                                    (quality * 100).toInt(),
                                    out
                                )
                            }
                            FLog.d(TAG, "canvasToTempFilePath tempFile=${tempFile.absolutePath}")
                            callback?.apply {
                                val ok = apiOk(event)
                                // Only the file name is returned, under the finfile scheme, not
                                // the absolute path.
                                ok.put("tempFilePath", "finfile://${tempFile.name}")
                                onSuccess(ok)
                            }
                            return
                        } else {
                            // For a view, the view context does the export and reports through its
                            // two callbacks. Missing size and dest values are filled in by
                            // orDefault, and destWidth and destHeight fall back to -1.
                            withCanvasContext<Canvas2DContext, Unit>(canvasId) {
                                val dirToWrite = tempDirProvider.getDirForWrite()
                                val x = params.optDouble("x").orDefault(0.0).toFloat()
                                val y = params.optDouble("y").orDefault(0.0).toFloat()
                                val width = params.optDouble("width")
                                    .orDefault(it.iCanvas.getWidthDp() - x)
                                    .toFloat()
                                val height = params.optDouble("height")
                                    .orDefault(it.iCanvas.getHeightDp() - y)
                                    .toFloat()
                                val destWidth = params.optDouble("destWidth")
                                    .orDefault(-1).roundToInt()
                                val destHeight = params.optDouble("destHeight")
                                    .orDefault(-1).roundToInt()
                                val fileType = params.optString("fileType", "png")
                                val quality = params.optDouble("quality", 1.0).toFloat()
                                it.canvasToTempFilePath(dirToWrite, x, y,
                                    width, height, destWidth, destHeight,
                                    fileType, quality,
                                    { tempFile ->
                                        callback?.apply {
                                            val ok = apiOk(event)
                                            ok.put("tempFilePath", "finfile://${tempFile.name}")
                                            onSuccess(ok)
                                        }
                                    },
                                    { error ->
                                        callback?.onFail(apiFail(event,
                                            error.message.orDefaultProvider {
                                                "Unknown error(${error.javaClass.name})"
                                            }
                                        ))
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A record of one synchronous drawCanvas outcome. errMsg is empty on success and is only read
     * when success is false.
     */
    private data class DrawResult(val success: Boolean, val errMsg: String = "") {
        companion object {
            fun success() = DrawResult(true)

            fun failure(errMsg: String) = DrawResult(false, errMsg)
        }
    }
}
