// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.service.j2v8

import android.os.Bundle
import android.webkit.ValueCallback
import com.eclipsesource.v8.V8
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.service.AbsJSEngine
import com.syvonix.lib.applet.service.AppService

/**
 * The applet service on a J2V8 runtime. The runtime's native library is not on this host, so no script
 * runs: the engine takes the service's calls and lets its callers go on.
 */
abstract class J2V8Engine(appService: AppService) : AbsJSEngine(appService) {

    lateinit var v8: V8

    override fun getEngineId(): String = "j2v8-" + System.identityHashCode(this)

    override fun init(params: Bundle) {
        FLog.d("J2V8Engine", "init")
    }

    /** Sets up the runtime's globals (the bridge objects and the user agent). */
    fun init(runtime: V8, userAgent: String?) {
        FLog.d("J2V8Engine", "runtime ready, ua $userAgent")
    }

    override fun preLoadService() {}

    override fun loadGameService() {}

    override fun loadJsFile(path: String): String? = null

    override fun loadPackageJs(packages: List<Package>, valueCallback: ValueCallback<String>) {
        valueCallback.onReceiveValue(null)
    }

    override fun post(task: Runnable) = task.run()

    override fun postDelay(delayMillis: Long, task: Runnable) = task.run()

    override fun cancel(task: Runnable) {}

    override fun onDestroy() {}

    override fun evaluateJavascript(js: String, valueCallback: ValueCallback<String>?) {
        valueCallback?.onReceiveValue(null)
    }

    override fun injectJsIntoWindow() {}

    override fun injectPackageJss(jss: List<Package>) {}

    open fun createBigDataBuffer(size: Int) {}

    open fun injectBigDataBuffer(target: String, buffer: ByteArray, offset: Int, length: Int) {}

    open fun releaseBigDataBuffer() {}

    open fun createZipDataBuffer(key: String, size: Int) {}

    open fun releaseZipDataBuffer() {}

    open fun injectArrayBufferMap(target: String, map: Map<String, Any>, encoding: String, id: String) {}

    open fun injectArrayBufferTriple(target: String, tripleList: List<Triple<String, Any?, String>>, id: String) {}

    open fun createAudioDataBuffer(size: Int) {}

    open fun injectAudioDataBuffer(target: String, buffer: ByteArray, isLast: Boolean) {}

    open fun releaseAudioDataBuffer() {}
}
