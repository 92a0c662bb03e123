/*
 * Runs one worker script inside a FinWebView, loading an inline HTML page that pulls in the
 * framework's worker.js followed by the given source. Messages sent to the worker go through
 * postToWorker, which queues them until onPageFinished and then injects them through
 * WorkerBridge.subscribeHandler. Messages coming from the worker arrive as postWorkerMessage on
 * the IBridge, are tagged with workerId, and are forwarded to AppService as onWorkerMessage.
 * Requests for framework and mini app source files can be served by StreamLoadUtil instead of the
 * default loader.
 */
package com.syvonix.lib.applet.api.worker

import android.webkit.WebResourceResponse
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.interfaces.IBridge
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.page.view.webview.FinWebView
import com.syvonix.lib.applet.service.AppService
import com.syvonix.lib.applet.tbs.IWebView
import com.syvonix.lib.applet.tbs.WebViewClient
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.StreamLoadUtil
import com.syvonix.lib.applet.utils.ThreadUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * Worker 容器
 *
 */
internal class WorkerHost(private val activity: FinAppHomeActivity,
                          private val workerId: Long,
                          source: String,
                          private val readyCallback: PageReadyCallback) {

    /**
     * Stays false until onPageFinished. It decides whether postToWorker queues a message or
     * injects it at once.
     */
    private var pageLoaded = false

    /**
     * Lazy, but setupWebView touches it from init, so the view is created during construction.
     */
    private val webView by lazy { FinWebView(activity) }

    /**
     * Holds, in arrival order, the messages posted before the page finished loading.
     */
    private val postWorkerMsgTasks by lazy { ArrayList<Runnable>() }

    interface PageReadyCallback {
        fun onPageReady()
    }


    init {
        // source is interpolated directly into the script src attribute. The relative worker.js
        // path resolves against the base URL set below, three directories up from the mini app
        // source directory.
        val html = """
            <!DOCTYPE html>
            <html>
            <head>
              <meta name="content-type" content="text/html; charset=utf-8">
              <meta http-equiv="Content-Type" content="text/html; charset=utf-8" />
              <meta id="viewport" name="viewport" content="width=device-width,user-scalable=no,initial-scale=1,maximum-scale=1,minimum-scale=1,viewport-fit=cover">
              <script charset="utf-8" src="../../../framework/script/worker.js" type="text/javascript"></script>
              <script charset="utf-8" src="$source" type="text/javascript"></script>
            </head>
            <body>
                Worker
            </body>
            </html>
        """

        // Must run before loadDataWithBaseURL, so the client and JS handler are in place when the
        // page loads and onPageFinished fires.
        setupWebView()
        // The trailing separator makes the base URL a directory. Without it, relative URLs would
        // resolve against its parent.
        val basePath = FileUtil.toFileUrl(File(activity.mAppConfig.getMiniAppSourcePath(activity))) + File.separator
        webView.loadDataWithBaseURL(basePath, html, "text/html", "UTF-8", null)
    }

    fun getFinAppInfo(): FinAppInfo {
        return activity.finAppletContainer.getFinAppInfo()
    }

    fun getReadyCallback(): PageReadyCallback {
        return this.readyCallback
    }

    fun postToWorker(msg: JSONObject) {
        // Strips workerId before injecting it, so the worker page receives the message without the
        // routing id that the IBridge adds on the way out. This mutates the caller's JSONObject.
        val postToWorkerPage = { jsonData: JSONObject ->
            jsonData.remove("workerId")
            subscribeWorkerHandler("onWorkerMessage", jsonData)
        }
        if (!pageLoaded) {
            postWorkerMsgTasks.add(Runnable { postToWorkerPage(msg) })
        } else {
            postToWorkerPage(msg)
        }
    }

    private fun getAppService(): AppService {
        return activity.finAppletContainer
                .getServiceProvider()
                .getAppService()
    }

    private fun subscribeWorkerHandler(handler: String, msg: JSONObject) {
        // msg is rendered with JSONObject.toString and embedded as a JavaScript object literal
        // argument.
        val script = "javascript:window.WorkerBridge.subscribeHandler('$handler', $msg)"
        webView.evaluateJavascript(script, null)
    }

    private fun setupWebView() {
        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: IWebView, url: String?) {
                super.onPageFinished(view, url)
                // The ready callback fires before pageLoaded is set and before queued messages are
                // flushed.
                getReadyCallback().onPageReady()
                pageLoaded = true
                // removeAt(0) keeps FIFO order: messages queued as A then B run as A then B.
                while (postWorkerMsgTasks.isNotEmpty()) {
                    postWorkerMsgTasks.removeAt(0).run()
                }
            }

            override fun shouldInterceptRequest(view: IWebView, url: String?): WebResourceResponse? {
                val appConfig = activity.mAppConfig
                val mMiniAppSourceDir = FileUtil.toFileUrl(File(appConfig.getMiniAppSourcePath(activity)))
                if (url != null) {
                    val mFrameworkDir = FileUtil.toFileUrl(appConfig.getFrameworkDir(activity))
                    val isEnable = StreamLoadUtil.isStreamLoadEnabled(getFinAppInfo(), activity)
                    when {
                        // Framework files other than service.html are stream-loaded only when
                        // stream loading is enabled and the stream framework file exists and is
                        // non-empty. Otherwise the default loader handles them.
                        url.startsWith(mFrameworkDir) && !url.endsWith("service.html") && isEnable -> {
                            val fwFile = appConfig.getStreamLoadFrameworkFile(activity)
                            return if (fwFile.exists() && fwFile.length() > 0) {
                                StreamLoadUtil.loadFrameworkResponse(activity, url, appConfig)
                            } else {
                                super.shouldInterceptRequest(view, url)
                            }
                        }
                        // Files under the mini app source directory are served by
                        // loadAppSourceResponse when AppIdChecker accepts the appId.
                        url.startsWith(mMiniAppSourceDir) && AppIdChecker.check(appConfig.appId) -> {
                            return StreamLoadUtil.loadAppSourceResponse(activity, url, appConfig)
                        }
                        else -> super.shouldInterceptRequest(view, url)
                    }
                }
                // A null URL, or a URL matching neither branch, ends up with the default handling.
                return super.shouldInterceptRequest(view, url)
            }
        })
        webView.setJsHandler(object : IBridge {
            @Throws(JSONException::class)
            override fun invoke(event: String?, params: String?): String? {
                // Calls with null params, or with any other event, do nothing. The synchronous
                // invoke always returns null.
                if (params != null) {
                    when (event) {
                        "postWorkerMessage" -> {
                            val data = JSONObject(params)
                            // Tags the message with this host's workerId before it goes to
                            // AppService.
                            data.put("workerId", workerId)
                            // The dispatch is posted to ThreadUtils' handler and not run inside
                            // the bridge call.
                            ThreadUtils.getHandler().post {
                                getAppService().subscribeHandler("onWorkerMessage", data.toString())
                            }
                        }
                    }
                }
                return null
            }

            // The remaining IBridge entry points are no-ops for a worker page.
            override fun invoke(event: String?, params: String?, callbackId: String?) {}

            override fun callback(callbackId: String?, jsonStr: String?) {}

            override fun publish(event: String?, params: String?, namespace: String?) {}

            override fun webInvoke(event: String?, params: String?, callbackId: String?) {}

            override fun webCallback(callbackId: String?, jsonStr: String?) {}

            override fun webPublish(event: String?, params: String?, namespace: String?) {}

        })
    }
}
