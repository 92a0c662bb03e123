// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.debugger.devtools

import android.os.Handler
import com.eclipsesource.v8.V8
import org.json.JSONObject

/** The link to a remote DevTools debugger; there is no debugger server here, so nothing connects. */
object DevToolsChannel {
    val session = Session()

    fun connect(listener: Any?) {}

    class Session {
        fun attach(messenger: V8Messenger, v8Handler: Handler) {}

        fun sendToDevTools(message: String) {}

        fun handleMethod(method: String, params: JSONObject?) {}

        fun disconnect() {}
    }
}

/** Passes DevTools messages into a V8 runtime's inspector. */
class V8Messenger(val v8: V8, val handler: Handler?) {
    fun dispatchMessage(message: String) {}

    fun sendMethodCall(id: Long, method: String, params: JSONObject?) {}
}

/** The DevTools protocol's method names that the debugger engine handles itself. */
class DevToolsMethods private constructor() {
    fun evaluateMethod(): String = "Runtime.evaluate"

    fun debuggerMethod(): String = "Debugger.enable"

    fun profilerMethod(): String = "Profiler.enable"

    fun consoleMethod(): String = "Console.enable"

    companion object {
        val instance = DevToolsMethods()
    }
}

enum class DevToolsRuntime {
    Runtime;

    companion object {
        val domain = Runtime
    }
}
