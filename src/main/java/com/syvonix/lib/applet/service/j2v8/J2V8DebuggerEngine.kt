/*
 * Runs the applet's JavaScript service in a J2V8 runtime on its own thread and links that runtime
 * to a DevTools debugging session. A main-looper handler receives the numbered messages and routes
 * them: DevTools traffic is parsed, V8 output is sent back to DevTools, and init and enable
 * signals change state. Script loading, evaluation and package injection wait on the main thread,
 * checking again every 20 ms, until the runtime is ready. Buffer operations are posted straight to
 * the V8 thread. onDestroy clears both queues and closes the runtime on its own thread.
 */
package com.syvonix.lib.applet.service.j2v8

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.webkit.ValueCallback
import androidx.annotation.Keep
import com.eclipsesource.v8.V8
import com.syvonix.lib.applet.debugger.remote.RemoteDebugManager
import com.syvonix.lib.applet.debugger.devtools.DevToolsChannel
import com.syvonix.lib.applet.debugger.devtools.DevToolsMethods
import com.syvonix.lib.applet.debugger.devtools.DevToolsRuntime
import com.syvonix.lib.applet.debugger.devtools.V8Messenger
import com.syvonix.lib.applet.debugger.inspector.AuthorVideoLoader
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.webview.WebViewManager
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.service.AppService
import com.syvonix.lib.applet.utils.NativeLibraryName
import com.syvonix.lib.applet.utils.StorageUtil
import org.json.JSONObject

@SuppressLint("UnsafeDynamicallyLoadedCode")
@Keep
internal class J2V8DebuggerEngine(appService: AppService) : J2V8Engine(appService) {

    /**
     * Set to true on the V8 thread only after init and preLoadService have finished, so the
     * script-loading methods never run against a half-built runtime.
     */
    private var isV8Initialized = false
    /**
     * Set only by MSG_DEBUGGER_ENABLE, so loadJavaScript and injectPackageJss keep waiting until
     * that message reaches mainHandler.
     */
    private var isDebuggerEnabled = false
    lateinit var handlerThread: HandlerThread
    /**
     * Stays null if the native library fails to load, so every delayed retry through the safe call
     * silently does nothing.
     */
    private var mainHandler: Handler? = null
    /**
     * Assigned only when MSG_INIT_V8 is handled; every V8 operation posts here, so the runtime is
     * touched only from the one thread.
     */
    lateinit var v8ThreadHandler: Handler

    lateinit var v8Messenger: V8Messenger

    companion object {
        private const val TAG = "J2V8DebuggerEngine"
        /**
         * Codes 1 to 5 are handled by mainHandler, and code 6 is handled only by v8ThreadHandler.
         */
        const val MSG_FROM_DEV_TOOL = 1
        const val MSG_FROM_V8 = 2
        const val MSG_INIT_V8 = 3
        const val MSG_DEBUGGER_ENABLE = 4
        const val MSG_ON_DISCONNECT = 5
        const val MSG_FROM_DEV_TOOL_V8_HANDLER = 6
    }

    init {

        try {
            System.load(
                StorageUtil.soFile(
                    activity.applicationContext,
                    NativeLibraryName.get()
                )
            )
            // The handler is created only after the load succeeds; otherwise the error is only
            // logged and mainHandler remains null.
            initHandler()
        } catch (e: Throwable) {
            FLog.e(TAG, "load j2v8 so failed", e)
        }
    }

    /**
     * Example: if the runtime becomes ready 50 ms after this call, the check runs again at 20, 40
     * and 60 ms, and the script is posted on the third retry.
     */
    override fun loadJavaScript(js: String) {
        if (isV8Initialized && isDebuggerEnabled) {
            v8ThreadHandler.post {
                super.loadJavaScript(js)
            }
        } else {
            mainHandler?.postDelayed({
                loadJavaScript(js)
            }, 20)
        }
    }

    override fun loadJavaScript(js: String, url: String) {
        if (isV8Initialized && isDebuggerEnabled) {
            v8ThreadHandler.post {
                super.loadJavaScript(js, url)
            }
        } else {
            mainHandler?.postDelayed({
                loadJavaScript(js, url)
            }, 20)
        }
    }

    private fun initHandler() {
        mainHandler = object : Handler(Looper.getMainLooper()) {

            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // Each cast assumes the sender put a String in obj; any other type throws
                    // ClassCastException on the main thread.
                    MSG_FROM_DEV_TOOL -> onReceivedMessageFromDevTools(msg.obj as String)
                    MSG_FROM_V8 -> DevToolsChannel.session.sendToDevTools(msg.obj as String)
                    MSG_INIT_V8 -> initV8()
                    MSG_DEBUGGER_ENABLE -> isDebuggerEnabled = true
                    MSG_ON_DISCONNECT -> DevToolsChannel.session.disconnect()
                    else -> {
                    }
                }
            }
        }
    }

    private fun initV8() {

        // The thread must be started before its looper is read, or the handler cannot be built.
        handlerThread = HandlerThread("v8Thread")
        handlerThread.start()
        v8ThreadHandler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == MSG_FROM_DEV_TOOL_V8_HANDLER) {
                    v8Messenger.dispatchMessage(msg.obj as String)
                }
            }
        }
        // The DevTools channel is connected before runtime creation is queued, so the session
        // exists when attach runs on the V8 thread.
        DevToolsChannel.connect(AuthorVideoLoader(this))
        // J2V8 binds a runtime to the thread that creates it, so creation, messaging and closing
        // all happen through this handler.
        v8ThreadHandler.post {
            v8 = V8.createV8Runtime(
                null,
                StorageUtil.soFile(
                    activity.applicationContext,
                    NativeLibraryName.get()
                )
            )
            v8Messenger = V8Messenger(v8, mainHandler)
            DevToolsChannel.session.attach(v8Messenger, v8ThreadHandler)
        }

        // The user agent is resolved on the main thread, because initUserAgent takes a Context and
        // may need that thread.
        var userAgent = FinAppEnv.userAgent
        if (TextUtils.isEmpty(FinAppEnv.userAgent)) {
            WebViewManager.initUserAgent(finAppDataSource.getContext())
            userAgent = FinAppEnv.userAgent
        }

        // The queue runs tasks in order, so this block runs after the creation task and finds v8
        // and v8Messenger already set.
        v8ThreadHandler.post {
            init(v8, userAgent)
            preLoadService()
            isV8Initialized = true
        }
    }

    /**
     * An empty string is ignored. Evaluate calls become method calls; when the keys are missing,
     * optLong gives id 0 and optJSONObject gives null params.
     */
    private fun onReceivedMessageFromDevTools(s: String) {
        if (s != "") {
            val jsonObject = JSONObject(s)
            val method = jsonObject.getString("method")

            if (method.contains("Runtime") && method == DevToolsRuntime.domain.name) {
                // Runtime domain messages are not forwarded
            } else if (method == DevToolsMethods.instance.evaluateMethod()) {
                val id = jsonObject.optLong("id")
                val msgParams = jsonObject.optJSONObject("params")
                v8Messenger.sendMethodCall(id, method, msgParams)
            } else {
                // Debugger, profiler and console methods are first handled by the session, and
                // then the raw message is still forwarded below like every other non-Runtime
                // method.
                if (method == DevToolsMethods.instance.debuggerMethod()) {
                    DevToolsChannel.session.handleMethod(method, jsonObject)
                }

                if (method == DevToolsMethods.instance.profilerMethod()) {
                    DevToolsChannel.session.handleMethod(method, jsonObject)
                }
                if (method == DevToolsMethods.instance.consoleMethod()) {
                    DevToolsChannel.session.handleMethod(method, jsonObject)
                }
                // The raw JSON goes to the V8 thread as MSG_FROM_DEV_TOOL_V8_HANDLER, where
                // v8Messenger.dispatchMessage reads it.
                v8ThreadHandler.sendMessage(v8ThreadHandler.obtainMessage(MSG_FROM_DEV_TOOL_V8_HANDLER, s))
            }
        }
    }

    /**
     * This engine takes no tasks through the generic scheduling API; the work goes through
     * v8ThreadHandler instead.
     */
    override fun cancel(task: Runnable) {
        throw UnsupportedOperationException("Not support yet")
    }

    @Keep
    override fun createAudioDataBuffer(size: Int) {
        v8ThreadHandler.post {
            super.createAudioDataBuffer(size)
        }
    }

    override fun createBigDataBuffer(size: Int) {
        v8ThreadHandler.post {
            super.createBigDataBuffer(size)
        }
    }

    override fun createZipDataBuffer(key: String, size: Int) {
        v8ThreadHandler.post {
            super.createZipDataBuffer(key, size)
        }
    }

    /**
     * Unlike loadJavaScript, this waits only for the runtime, not for the debugger to be enabled,
     * so it can run before DevTools sends the enable signal.
     */
    override fun evaluateJavascript(js: String, resultCallback: ValueCallback<String>?) {
        if (isV8Initialized) {
            v8ThreadHandler.post {
                super.evaluateJavascript(js, resultCallback)
            }
        } else {
            mainHandler?.postDelayed({
                evaluateJavascript(js, resultCallback)
            }, 20)
        }
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    override fun init(params: Bundle) {
        super.init(params)
        // Only the "remoteDebug" app type opens a remote debug connection and receives mainHandler
        // to send messages to.
        val appType = finAppInfo.appType
        if (appType == "remoteDebug") {
            val debugInfo = finAppInfo.debugInfo
            RemoteDebugManager.instance.connect(
                activity,
                debugInfo?.channelId,
                debugInfo?.url
            )
            // The !! throws if the native library failed to load, because mainHandler is then
            // still null.
            RemoteDebugManager.instance.setMainHandler(mainHandler!!)
        }
    }

    override fun injectArrayBufferMap(
        target: String,
        map: Map<String, Any>,
        encoding: String,
        id: String
    ) {
        v8ThreadHandler.post {
            super.injectArrayBufferMap(target, map, encoding, id)
        }
    }

    override fun injectArrayBufferTriple(
        target: String,
        tripleList: List<Triple<String, Any?, String>>,
        id: String
    ) {
        v8ThreadHandler.post {
            super.injectArrayBufferTriple(target, tripleList, id)
        }
    }

    @Keep
    override fun injectAudioDataBuffer(target: String, buffer: ByteArray, saveToCache: Boolean) {
        v8ThreadHandler.post {
            super.injectAudioDataBuffer(target, buffer, saveToCache)
        }
    }

    override fun injectBigDataBuffer(
        target: String,
        buffer: ByteArray,
        start: Int,
        size: Int
    ) {
        v8ThreadHandler.post {
            super.injectBigDataBuffer(target, buffer, start, size)
        }
    }

    /**
     * This waits for the same two flags as loadJavaScript, so packages are not injected before the
     * runtime is ready for debugging.
     */
    override fun injectPackageJss(result: List<Package>) {
        if (isV8Initialized && isDebuggerEnabled) {
            v8ThreadHandler.post {
                super.injectPackageJss(result)
            }
        } else {
            mainHandler?.postDelayed({
                injectPackageJss(result)
            }, 20)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending V8 tasks are dropped before the close is posted, so quitSafely still runs the close.
        v8ThreadHandler.removeCallbacksAndMessages(null)
        // The closing task is the only one left in the queue, so it runs next on the V8 thread.
        v8ThreadHandler.post {
            //DO NOT call v8.close() in main thread
            v8.close()
        }
        try {
            handlerThread.quitSafely()
        } catch (e: Throwable) {
            FLog.e(TAG, "quit handler", e)
        }
        // Pending 20 ms retries are removed, so they cannot post new work to the handler after the
        // thread has quit.
        mainHandler?.removeCallbacksAndMessages(null)
        // Resetting the flag makes any retry that still arrives wait instead of using the closed
        // runtime.
        isV8Initialized = false
    }

    override fun post(task: Runnable) {
        throw UnsupportedOperationException("Not support yet")
    }

    override fun postDelay(delayMillis: Long, task: Runnable) {
        throw UnsupportedOperationException("Not support yet")
    }

    @Keep
    override fun releaseAudioDataBuffer() {
        v8ThreadHandler.post {
            super.releaseAudioDataBuffer()
        }
    }

    /**
     * Like every buffer operation, this is posted without checking readiness and relies on
     * v8ThreadHandler already existing.
     */
    override fun releaseBigDataBuffer() {
        v8ThreadHandler.post {
            super.releaseBigDataBuffer()
        }
    }

    override fun releaseZipDataBuffer() {
        v8ThreadHandler.post {
            super.releaseZipDataBuffer()
        }
    }
}
