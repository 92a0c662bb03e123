/*
 * Runs applet service JavaScript on a J2V8 runtime owned by an executor, choosing a game or normal
 * executor from the isGame flag. Script calls wait until the runtime reports creation, retrying
 * every 20 ms on a Handler bound to the thread that called init. Once the runtime is ready, they
 * post an "executeScript" message to the executor. MessageHandler is registered in the runtime as
 * messageHandler and runs the scripts and globals it receives. Results for evaluateJavascript come
 * back through EngineHandler, which matches them to callbacks stored by key. init must run before
 * any other method, since it creates the executor, handler and callback map.
 */
package com.syvonix.lib.applet.service.j2v8

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.webkit.ValueCallback
import androidx.annotation.Keep
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.page.view.webview.initUserAgent
import com.syvonix.lib.applet.service.AppService

@Keep
class J2V8AsyncEngine(appService: AppService) : J2V8Engine(appService) {

    companion object {
        private const val TAG = "J2V8AsyncEngine"
        /**
         * The Message "what" value MessageHandler uses to deliver an evaluation result to
         * EngineHandler.
         */
        private const val MSG_POST_MESSAGE_VALUE_CALLBACK = 1
    }

    private lateinit var v8Executor: J2V8Executor
    /**
     * Pending evaluateJavascript callbacks, keyed by the callback's hashCode string. An entry is
     * removed when its result arrives and otherwise stays until onDestroy.
     */
    private lateinit var postMessageValueCallbacks: MutableMap<String, ValueCallback<String>>
    private lateinit var handler: EngineHandler
    /**
     * Set only once the runtime has messageHandler registered and init done. Script calls poll it
     * before posting.
     */
    private var isV8Initialized = false

    override fun init(params: Bundle) {
        super.init(params)
        postMessageValueCallbacks = mutableMapOf()
        // Handler() binds to the Looper of the thread calling init, so retries and value callbacks
        // run on that thread.
        handler = EngineHandler(this)
        var userAgent = FinAppEnv.userAgent
        // An empty user agent is initialised for this applet first, so the value captured here
        // reflects initUserAgent's result.
        if (TextUtils.isEmpty(FinAppEnv.userAgent)) {
            finAppDataSource.requireAppletId().initUserAgent()
            userAgent = FinAppEnv.userAgent
        }
        val isGame = params.getBoolean("isGame", false)
        // Both executors are set up the same way; only the class depends on isGame.
        v8Executor = if (isGame) {
            object : J2V8GameExecutor(activity, "messageHandler") {
                override fun onRuntimeCreated(runtime: V8) {
                    runtime.apply {
                        // Exposes MessageHandler.messageHandler to JavaScript under the same name,
                        // taking one array argument.
                        registerJavaMethod(MessageHandler(this@J2V8AsyncEngine), "messageHandler",
                            "messageHandler", arrayOf(V8Array::class.java))
                        init(this, userAgent)
                    }
                    // The flag is set only after registration and init, so waiting scripts never
                    // run before the handler and user agent are in place.
                    isV8Initialized = true
                    preLoadService()
                }
            }
        } else {
            object : J2V8NormalExecutor(activity, "messageHandler") {
                override fun onRuntimeCreated(runtime: V8) {
                    runtime.apply {
                        registerJavaMethod(MessageHandler(this@J2V8AsyncEngine), "messageHandler",
                            "messageHandler", arrayOf(V8Array::class.java))
                        init(this, userAgent)
                    }
                    isV8Initialized = true
                    preLoadService()
                }
            }
        }
        v8Executor.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        v8Executor.shutdown()
        postMessageValueCallbacks.clear()
        // Removing all messages also drops pending retry loops and undelivered results; callbacks
        // cleared above are never invoked.
        handler.removeCallbacksAndMessages(null)
        isV8Initialized = false
    }

    override fun loadJavaScript(js: String) {
        fun runWhenReady() {
            // Retry until the V8 runtime is ready
            if (!isV8Initialized) {
                // Re-checks in 20 ms. If the runtime never becomes ready, this keeps rescheduling
                // until onDestroy removes it.
                handler.postDelayed({ runWhenReady() }, 20)
                return
            }
            try {
                v8Executor.postMessage("executeScript", js)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        runWhenReady()
    }

    override fun loadJavaScript(js: String, url: String) {
        fun runWhenReady() {
            // Retry until the V8 runtime is ready
            if (!isV8Initialized) {
                handler.postDelayed({ runWhenReady() }, 20)
                return
            }
            try {
                v8Executor.postMessage("executeScript", js)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        runWhenReady()
    }

    override fun evaluateJavascript(js: String, callback: ValueCallback<String>?) {
        if (js.isBlank()) {
            // Blank scripts complete at once with a null result and never reach the runtime.
            callback?.onReceiveValue(null)
            return
        }

        fun runWhenReady() {
            // Retry until the V8 runtime is ready
            if (!isV8Initialized) {
                handler.postDelayed({ runWhenReady() }, 20)
                return
            }
            try {
                if (callback == null) {
                    v8Executor.postMessage("executeScript", js)
                } else {
                    // Keying by hashCode means the same callback object posted twice shares one
                    // entry, and the first result to arrive removes it.
                    val key = callback.hashCode().toString()
                    postMessageValueCallbacks[key] = callback
                    v8Executor.postMessage("executeScript", js, key)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        runWhenReady()
    }

    override fun cancel(task: Runnable) {
        v8Executor.cancel(task)
    }

    override fun post(task: Runnable) {
        v8Executor.post(task)
    }

    override fun postDelay(delay: Long, task: Runnable) {
        v8Executor.postDelayed(delay, task)
    }

    override fun releaseBigDataBuffer() {
        // Base-engine buffer work, here and in the methods below, is queued as an executor task
        // rather than run inside the caller's call.
        v8Executor.post(Runnable { super.releaseBigDataBuffer() })
    }

    override fun createBigDataBuffer(size: Int) {
        v8Executor.post(Runnable { super.createBigDataBuffer(size) })
    }

    override fun injectBigDataBuffer(target: String, buffer: ByteArray, offset: Int, length: Int) {
        v8Executor.post(Runnable { super.injectBigDataBuffer(target, buffer, offset, length) })
    }

    override fun injectArrayBufferMap(target: String,
        map: Map<String, Any>,
        encoding: String,
        id: String) {
        v8Executor.post(Runnable { super.injectArrayBufferMap(target, map, encoding, id) })
    }

    override fun injectArrayBufferTriple(target: String, tripleList: List<Triple<String, Any?, String>>, id: String) {
        v8Executor.post(Runnable { super.injectArrayBufferTriple(target, tripleList, id) })
    }

    override fun releaseZipDataBuffer() {
        v8Executor.post(Runnable { super.releaseZipDataBuffer() })
    }

    override fun createZipDataBuffer(key: String, size: Int) {
        v8Executor.post(Runnable { super.createZipDataBuffer(key, size) })
    }

    @Keep
    override fun releaseAudioDataBuffer() {
        v8Executor.post(Runnable { super.releaseAudioDataBuffer() })
    }

    @Keep
    override fun createAudioDataBuffer(size: Int) {
        v8Executor.post(Runnable { super.createAudioDataBuffer(size) })
    }

    @Keep
    override fun injectAudioDataBuffer(target: String, buffer: ByteArray, isLast: Boolean) {
        v8Executor.post(Runnable { super.injectAudioDataBuffer(target, buffer, isLast) })
    }

    private class EngineHandler(private val engine: J2V8AsyncEngine): Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_POST_MESSAGE_VALUE_CALLBACK -> {
                    // Messages without a map or a String valueCallbackId are dropped. A result
                    // that is not a String reaches the callback as null.
                    val result = msg.obj as? Map<*, *> ?: return
                    val callbackId = result["valueCallbackId"] as? String ?: return
                    // remove makes a stored callback fire at most once.
                    val callback = engine.postMessageValueCallbacks.remove(callbackId)
                    callback?.onReceiveValue(result["result"] as? String)
                }
                else -> {
                    // no op
                }
            }
        }
    }

    @Keep
    class MessageHandler(private val engine: J2V8AsyncEngine) {

        /**
         * These getters read the engine's current handler and runtime on each call instead of
         * caching them.
         */
        private val handler
            get() = engine.handler

        private val v8
            get() = engine.v8

        @Keep
        fun messageHandler(message: V8Array) {
            val size = message.length()
            // Element 0 is the command; unknown commands are ignored.
            when (message[0]) {
                "executeScript" -> {
                    if (size < 2) {
                        return
                    }
                    val script = message[1]?.toString()
                    if (script.isNullOrBlank()) {
                        return
                    }
                    var result: Any?
                    try {
                        // A throwing script is logged and ends here, so any callback stored for it
                        // is never answered.
                        result = v8.executeScript(script)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }

                    // Without a third element there is no callback id, and the result is not
                    // reported.
                    if (size <= 2) {
                        return
                    }

                    val callbackId = message[2]?.toString()
                    if (callbackId.isNullOrBlank()) {
                        return
                    }

                    // Arrays are sent as JSON text: a script "[1,2]" yields the string "[1,2]".
                    // Other values use toString: "1+1" yields "2".
                    when (result) {
                        is V8Array -> {
                            val json = v8.getObject("JSON")
                            val variables = V8Array(v8).push(result)
                            val ret = json.executeFunction("stringify", variables)
                            // ret is turned into a String before the V8 handles below are
                            // released, so the message carries no runtime object.
                            handler.obtainMessage(MSG_POST_MESSAGE_VALUE_CALLBACK,
                                mapOf("valueCallbackId" to callbackId, "result" to ret?.toString()))
                                .sendToTarget()
                            // The JSON object, the argument array and the result are native V8
                            // handles, so each is released after use.
                            json.release()
                            variables.release()
                            result.release()
                        }
                        else -> {
                            handler.obtainMessage(MSG_POST_MESSAGE_VALUE_CALLBACK,
                                mapOf("valueCallbackId" to callbackId, "result" to result?.toString()))
                                .sendToTarget()
                            (result as? V8Object)?.release()
                        }
                    }
                }

                "add" -> {
                    // add needs a name at index 1 and a value at index 2.
                    if (size < 3) {
                        return
                    }
                    val name = message[1]?.toString() ?: return
                    // The value becomes a global property called name on the runtime. Other types,
                    // including null, are ignored.
                    when (val objUnderMainLoop = message[2]) {
                        is V8Object -> v8.add(name, objUnderMainLoop)
                        is Int -> v8.add(name, objUnderMainLoop)
                        is Double -> v8.add(name, objUnderMainLoop)
                        is String -> v8.add(name, objUnderMainLoop)
                        is Boolean -> v8.add(name, objUnderMainLoop)
                    }
                }
            }
        }
    }
}
