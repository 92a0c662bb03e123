/*
 * Streams camera frames from a producer thread to the applet's JavaScript side through a dedicated
 * looper thread. start() picks a mode once. With a V8 engine each frame is copied into a shared
 * engine buffer. Otherwise frames are appended to one temp cache file, and each frame gets a temp
 * url carrying its byte offset and size, queued for takeFrame() to hand out. onFrame() posts
 * frames to the looper, and stop() posts a quit message, then deletes the cache file after a
 * delay.
 */
package com.syvonix.lib.applet.camera3

import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.StatFs
import com.syvonix.lib.applet.api.ApiModule
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.screenOrientation
import com.syvonix.lib.applet.service.j2v8.J2V8AsyncEngine
import com.syvonix.lib.applet.service.j2v8.J2V8Engine
import com.syvonix.lib.applet.utils.FinFileResourceUtil
import com.syvonix.lib.applet.utils.ThreadUtils
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.LinkedBlockingDeque
import kotlin.concurrent.thread

internal class CameraFrameStream(
    private val activity: FinAppHomeActivity,
    private val event: String
) {

    public fun isRunning() = running
    /**
     * Volatile because start() and stop() write it on the caller's thread while the frame thread
     * reads it after creating its handler.
     */
    @Volatile
    private var running = false

    /**
     * Assigned by the frame thread once its looper exists and cleared when it quits; onFrame() and
     * stop() skip their work while it is null, so frames sent before the thread is ready are
     * dropped.
     */
    @Volatile
    private var handler: Handler? = null
    private var frameFile: File? = null
    @Volatile
    private var frameStream: FileOutputStream? = null
    private val frameQueue = LinkedBlockingDeque<Triple<String, Int, Int>>() // url width height

    /** available bytes */
    private var availableBytes = 0L

    /**
     * Dimensions the V8 buffer was last sized for; it is only reallocated when a frame is wider or
     * taller.
     */
    private var bufferWidth = 0
    private var bufferHeight = 0

    /**
     * Fixed at start(), so onFrame() keeps the mode chosen then, while the handler re-checks the
     * engine on every message.
     */
    private var v8Mode = false

    fun start() {
        if (running) return
        v8Mode = activity.finAppletContainer.runtime().jsService().isV8Engine()
        if (!v8Mode) {
            // A leftover file is removed and the stream is opened in append mode, so frame offsets
            // in the urls start at 0 for this session.
            val file = FinFileResourceUtil.getTempFinFile(activity, "cameraframe.tmp")
            if (file.exists()) {
                file.delete()
            }
            frameStream = FileOutputStream(file, true)
            frameFile = file
            // Free bytes on the data partition at start; the handler stops writing once the cache
            // file reaches half of this.
            val availableBlocks = StatFs(Environment.getDataDirectory().absolutePath).run {
                availableBytes
            }
            availableBytes = availableBlocks
            frameQueue.clear()
        }
        running = true
        startFrameThread()
    }

    private fun startFrameThread() {
        thread {
            Looper.prepare()
            val looper = Looper.myLooper() ?: return@thread
            handler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    // arg1 == -1 asks the frame thread to release its resources and quit
                    if (msg.arg1 == -1) {
                        // Frees the engine buffer that onFrame() allocates in V8 mode.
                        if (activity.finAppletContainer.runtime().jsService().isV8Engine()) {
                            (activity.finAppletContainer.runtime().jsService().jsEngine as J2V8AsyncEngine).releaseBigDataBuffer()
                        }
                        frameStream?.let {
                            frameStream = null
                            it.close()
                        }
                        handler?.let {
                            handler = null
                            it.looper.quit()
                        }
                        return
                    }
                    val raw = msg.obj as? ByteArray
                    val deviceOrientation = msg.data.getInt("deviceOrientation")
                    val width = msg.data.getInt("width")
                    val height = msg.data.getInt("height")
                    if (activity.finAppletContainer.runtime().jsService().isV8Engine()) {
                        if (raw != null) {
                            injectFrame(raw, width, height)
                        }
                    } else if ((frameFile?.length() ?: 0L) >= availableBytes / 2) {
                        val reply = JSONObject().apply {
                            put("errMsg", "$event:fail frame cache is up to limit")
                        }
                        notifyListener(reply)
                        return
                    } else if (raw != null) {
                        frameStream?.write(raw)
                        frameStream?.flush()
                        frameFile?.let { file ->
                            val skipped = file.length() - raw.size
                            val url = FinFileResourceUtil.createTempUrl(
                                    file,
                                    "skip" to skipped.toString(),
                                    "length" to raw.size.toString(),
                                    "deviceOrientation" to deviceOrientation.toString(),
                                    "originWidth" to width.toString(),
                                    "originHeight" to height.toString(),
                                    "width" to width.toString(),
                                    "height" to height.toString(),
                                    "event" to event
                            )
                            frameQueue.put(Triple(url, width, height))
                            // the first frame written to the cache file is delivered right away
                            if (skipped == 0L) {
                                takeFrame(null)
                            }
                        }
                    }
                }
            }
            // Covers stop() running before the handler was assigned, when stop() had no handler to
            // message; the thread then quits itself instead of looping on.
            if (!running) {
                handler?.obtainMessage()?.let {
                    it.arg1 = -1
                    it.sendToTarget()
                }
            }
            Looper.loop()
        }
    }

    fun stop() {
        running = false
        handler?.let {
            it.obtainMessage().also {
                it.arg1 = -1
                it.sendToTarget()
            }
        }
        // The delay lets the quit message, which closes the stream, usually run first; frameFile
        // itself is not cleared.
        ThreadUtils.getHandler().postDelayed({ frameFile?.delete() }, 1000L)
    }

    private fun injectFrame(raw: ByteArray?, width: Int, height: Int) {
        (activity.finAppletContainer.runtime().jsService().jsEngine as J2V8AsyncEngine).apply {
            raw?.let {
                injectBigDataBuffer("camera", it, width, height)
            }
        }
    }

    fun onFrame(rawFrame: ByteArray, width: Int, height: Int) {
        if (v8Mode) {
            (activity.finAppletContainer.runtime().jsService().jsEngine as J2V8Engine).apply {
                // The buffer only grows: a 640×480 frame allocates 640 × 480 × 4 = 1,228,800
                // bytes, and a later 320×240 frame reuses it.
                if (width > bufferWidth || height > bufferHeight) {
                    createBigDataBuffer(width * height * 4)
                    bufferWidth = width
                    bufferHeight = height
                }
            }
        }
        handler?.run {
            obtainMessage().also {
                it.obj = rawFrame
                it.data = Bundle().apply {
                    putInt("width", width)
                    putInt("height", height)
                    putInt("deviceOrientation", activity.screenOrientation())
                }
                it.sendToTarget()
            }
        }
    }

    /**
     * Each call waits on its own new thread, so the caller is not blocked; with a null callback,
     * as for the first frame, only the frame is reported.
     */
    fun takeFrame(callback: ICallback?) {
        thread {
            // Waits up to 10 × 200 ms = 2 s for a frame. If none has arrived, no frame is reported.
            repeat(10) {
                if (frameQueue.isEmpty()) {
                    Thread.sleep(200L)
                }
            }
            // poll() removes the entry, so each frame url is delivered once.
            frameQueue.poll()?.let { (url, width, height) ->
                val reply = JSONObject().apply {
                    put("url", url)
                    put("width", width)
                    put("height", height)
                }
                notifyListener(reply)
            }
            activity.runOnUiThread {
                // Only an ApiCallback not yet completed is finished, so a callback already
                // answered is not answered twice.
                if (callback is ApiModule.ApiCallback) {
                    if (!callback.isCompleted()) {
                        callback.onSuccess(apiOk("cameraFrameListenerRemove"))
                    }
                }
            }
        }
    }

    /**
     * Frames and errors both reach JS as a cameraFrameListener subscribe event, dispatched on the
     * UI thread.
     */
    private fun notifyListener(reply: JSONObject) {
        activity.runOnUiThread {
            activity.subscribeHandler("cameraFrameListener", reply.toString(), 0, null)
        }
    }

    companion object
}
