/*
 * Runs the applet's service layer inside a ServiceWebView. init clears the view, attaches chrome
 * and web clients that report loading progress, route resource requests and trigger package
 * injection, and then adds the view to the AppService; it runs before any of the load methods.
 * loadService, preLoadService and loadGameService load HTML whose head is rewritten by
 * buildNewHtmlContent. loadPackageJs and injectPackageJss read each package's config JSON, turn
 * the listed scripts into <script> tags and pass them to window.injectHtml in the page. Completion
 * comes back through invoke("injectHtmlCallback") matched by a UUID callbackId, or through a
 * delayed fallback, and it updates the shared packageManager state plus two record maps.
 */
package com.syvonix.lib.applet.service

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebResourceResponse
import android.widget.LinearLayout
import com.syvonix.lib.applet.subpackage.PackageManager2
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.modules.ext.toList
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.NativeGlobal
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.service.view.ServiceWebView
import com.syvonix.lib.applet.tbs.IWebView
import com.syvonix.lib.applet.tbs.WebChromeClient
import com.syvonix.lib.applet.tbs.WebViewClient
import com.syvonix.lib.applet.utils.FinFileResourceUtil
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.StreamLoadUtil
import com.syvonix.lib.applet.utils.ThreadUtils
import org.json.JSONObject
import java.io.File
import java.util.HashMap
import java.util.UUID

class WebViewEngine(appService: AppService) : AbsJSEngine(appService) {

    /**
     * Created lazily through finAppletContainer on first use, so any member that touches it,
     * getEngineId included, creates the view.
     */
    private val mServiceWebView: ServiceWebView by lazy { createServiceWebView(appService) }
    /**
     * Fetched from finStore once and reused by every preLoadService call.
     */
    private val serviceHtmlContent: String by lazy { createServiceHtmlContent() }
    /**
     * Maps each UUID callbackId passed to window.injectHtml to its record; checkInjectHtmlRecords
     * removes an entry once the page reports that id back.
     */
    private val injectHtmlRecords: HashMap<String, ServiceInjectPackageJsRecord> by lazy {
        createInjectHtmlRecords()
    }
    /**
     * Holds requests whose scripts were all already requested by an earlier call but not yet
     * marked complete; checkPendingInjectPackageJsRecords answers and removes them once
     * packageManager reports every script loaded.
     */
    private val pendingInjectPackageJsRecords: HashMap<String, ServiceInjectPackageJsRecord> by lazy {
        createPendingInjectPackageJsRecords()
    }

    override fun setWebViewBackgroundColor(color: Int) {
        mServiceWebView.setBackgroundColor(color)
    }

    /**
     * Clears history, form data and cache before wiring anything, so a reused view does not carry
     * state from an earlier load.
     */
    override fun init(params: Bundle) {
        mServiceWebView.clearHistory()
        mServiceWebView.clearFormData()
        mServiceWebView.clearCache(true)
        // In remote-debug mode the page title is set to the engine id here and reset in
        // onReceivedTitle whenever the page changes it, so the title keeps matching getEngineId.
        val isRemoteDebug = finAppletContainer.getAppInfo().appType == "remoteDebug"
        if (isRemoteDebug) {
            mServiceWebView.evaluateJavascript("document.title = '${getEngineId()}'", null)
        }
        mServiceWebView.setJsHandler(this)
        mServiceWebView.setWebChromeClient(object : WebChromeClient() {
            // Only ERROR-level console messages are logged; every message is still passed on to
            // the default handling.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val level = consoleMessage.messageLevel()
                if (level == ConsoleMessage.MessageLevel.ERROR) {
                    FLog.d(TAG, "onConsoleMessage ${consoleMessage.lineNumber()}, ${level}, ${consoleMessage.message()}, ${consoleMessage.sourceId()}")
                }
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onProgressChanged(view: IWebView, newProgress: Int) {
                eventListener.onServiceLoading()
                FLog.d(TAG, "onProgressChanged $newProgress")
            }

            override fun onReceivedTitle(view: IWebView, title: String?) {
                if (isRemoteDebug) {
                    val id = getEngineId()
                    if (title != id) {
                        view.evaluateJavascript("document.title = '$id'", null)
                    }
                }
            }
        })

        mServiceWebView.setWebViewClient(object : WebViewClient() {
            // Injection waits for page load and runs only when packageManager already has packages
            // and the container does not ask to skip it; otherwise scripts arrive later through
            // loadPackageJs.
            override fun onPageFinished(view: IWebView, url: String?) {
                eventListener.onServiceLoading()
                if (isPackageManagerReady() && !finAppletContainer.shouldSkipPackageInjection()) {
                    injectPackageJss()
                }
            }

            override fun onPageStarted(view: IWebView, url: String?, favicon: Bitmap?) {
                eventListener.onServiceLoading()
            }

            // Checks run in order: a FinFileResourceUtil resource wins; then framework URLs under
            // stream load; then mini-app source URLs when AppIdChecker.check accepts the appId;
            // anything else gets the default response.
            override fun shouldInterceptRequest(view: IWebView, url: String?): WebResourceResponse? {
                FLog.d(TAG, "shouldInterceptRequest " + url)
                val finFileResource = FinFileResourceUtil.getFinFileResource(activity, url)
                if (finFileResource != null) {
                    return finFileResource
                }
                if (url != null) {
                    val frameworkDir = FileUtil.toFileUrl(appConfig.getFrameworkDir(activity))
                    val miniAppSourcePath = FileUtil.toFileUrl(File(appConfig.getMiniAppSourcePath(activity)))
                    val isStreamLoad = StreamLoadUtil.isStreamLoad(
                        finAppInfo,
                        activity
                    )
                    when {
                        // service.html is excluded, so the service page itself is never served
                        // from the stream framework file, even when it sits under the framework
                        // directory.
                        url.startsWith(frameworkDir) && !url.endsWith("service.html") && isStreamLoad -> {
                            val file = appConfig.getStreamLoadFrameworkFile(activity)
                            // An empty or missing stream framework file falls back to the default
                            // loader instead of producing an empty response.
                            return if (file.exists() && file.length() > 0) {
                                StreamLoadUtil.getFrameworkResourceResponse(
                                    activity,
                                    url,
                                    appConfig
                                )
                            } else {
                                super.shouldInterceptRequest(view, url)
                            }
                        }

                        url.startsWith(miniAppSourcePath) && AppIdChecker.check(appConfig.appId) -> {
                            return StreamLoadUtil.getMiniAppResourceResponse(
                                mServiceWebView.context,
                                url,
                                appConfig
                            )
                        }

                        else -> {
                            super.shouldInterceptRequest(view, url)
                        }
                    }
                }
                return super.shouldInterceptRequest(view, url)
            }
        })
        // The view fills its parent in both directions.
        appService.addView(mServiceWebView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * For example, a viewId of 7 gives "webview:7", which is also the title forced in remote-debug
     * mode.
     */
    override fun getEngineId(): String {
        return "webview:${mServiceWebView.viewId}"
    }

    /**
     * This engine offers no task scheduling: post, postDelay and cancel each throw
     * UnsupportedOperationException.
     */
    override fun post(task: Runnable) {
        throw UnsupportedOperationException("Not support yet")
    }

    override fun postDelay(delayMs: Long, task: Runnable) {
        throw UnsupportedOperationException("Not support yet")
    }

    override fun cancel(task: Runnable) {
        throw UnsupportedOperationException("Not support yet")
    }

    override fun loadGameService() {
        // NativeGlobal is registered before loading so the page script can reach it as
        // window.NativeGlobal from its first run.
        mServiceWebView.addJavascriptInterface(NativeGlobal.obtain(activity), "NativeGlobal")
        // The trailing separator makes the base a directory, so the relative script path inside
        // GAME_SERVICE_HTML resolves from the mini-app source path.
        val baseUrl = FileUtil.pathToFileUrl(appConfig.getMiniAppSourcePath(activity)) + File.separator
        val codeHtml = buildNewHtmlContent(GAME_SERVICE_HTML)
        mServiceWebView.loadDataWithBaseURL(baseUrl, codeHtml, "text/html", "UTF-8", null)
    }

    override fun loadJavaScript(js: String) {
        super.loadJavaScript(js)
        // The base class sees the script first; the WebView call is then posted to the main
        // handler, because Android WebView methods must run on the main thread.
        ThreadUtils.getMainHandler().post(object : Runnable {
            override fun run() {
                mServiceWebView.loadJavaScript(js)
            }
        })
    }

    /**
     * Accepted appIds are read through StreamLoadUtil and decoded as UTF-8 by Kotlin's
     * String(ByteArray); others are read as a plain file under the mini-app source path.
     */
    override fun loadJsFile(path: String): String {
        val sourcePath = appConfig.getMiniAppSourcePath(activity)
        return if (AppIdChecker.check(appConfig.appId)) {
            val byteArr = StreamLoadUtil.readMiniAppFile(activity, path, sourcePath)
            String(byteArr)
        } else {
            FileUtil.readContent(File(sourcePath, path))
        }
    }

    /**
     * Resolves each package's script list, drops scripts already requested, and injects the rest
     * into document.head. valueCallback receives null when nothing needs injecting or when the
     * delayed fallback fires, receives the callbackId when the page reports back, or is parked as
     * a pending record.
     */
    override fun loadPackageJs(packages: List<Package>, valueCallback: ValueCallback<String>) {
        val miniAppSourceDir = packageManager.getMiniAppSourceDirectory()
        val miniAppSourceDirPath = FileUtil.toFileUrl(miniAppSourceDir)
        val isLazyLoading = finAppInfo.isLazyLoading()
        val allPackageJss = packages.map {
            return@map try {
                // For accepted appIds, the file <name> plus PACKAGE_FILE_SUFFIX is opened with
                // AppIdChecker and the config entry getSubPackageConfigName is read from it;
                // otherwise the package's config JSON file is read directly from the source
                // directory.
                val packageName = if (AppIdChecker.check(appConfig.appId)) {
                    PackageManager2.getSubPackageConfigName()
                } else {
                    with(PackageManager2) { it.getSubPackageConfigJsonFileName() }
                }
                val packageJs = if (AppIdChecker.check(appConfig.appId)) {
                    val decryptFile =
                        AppIdChecker.open(miniAppSourceDir.absolutePath + File.separator + it.name + StorageUtil.PACKAGE_FILE_SUFFIX)
                    val byteArrData =
                        AppIdChecker.readBytes(decryptFile, packageName)
                    String(byteArrData)
                } else {
                    File(miniAppSourceDir, packageName).readText()
                }
                val packageJsObj = JSONObject(packageJs)
                // Lazy loading reads "lazyCodes", otherwise "links". A missing array gives null,
                // which becomes an empty list for that package.
                val packageJss = if (isLazyLoading) {
                    packageJsObj.optJSONArray("lazyCodes")?.toList<String>()
                } else {
                    packageJsObj.optJSONArray("links")?.toList<String>()
                }?.map { packageJsLink ->
                    if (packageJsLink == "appservice.app.js") with(PackageManager2) { it.getAppServiceAppJsFileName() } else packageJsLink
                }
                FLog.d(
                    TAG,
                    "loadPackageJs ${(if (isLazyLoading) "lazyCodes" else "links")} : $packageJss"
                )
                packageJss ?: emptyList()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }.flatten()
        FLog.d(TAG, "loadPackageJs allPackageJss: $allPackageJss")
        // No scripts at all is reported at once with null, so the caller never waits.
        if (allPackageJss.isEmpty()) {
            FLog.d(TAG, "loadPackageJs allPackageJss is empty")
            valueCallback.onReceiveValue(null)
            return
        }
        val packageJss = ArrayList<String>()
        // Only scripts that packageManager has not yet seen through onPackageLoadList or
        // onPackageLoad are injected; this avoids adding the same <script> twice.
        allPackageJss.forEach {
            if (!packageManager.isPackageLoaded(it)) {
                packageJss.add(it)
            }
        }
        Log.d(TAG, "loadPackageJs packageJss: $packageJss")
        if (packageJss.isEmpty()) {
            FLog.d(TAG, "loadPackageJs packageJss is empty")
            // Every script was already requested. If all have completed, the caller is answered
            // now; otherwise the caller is parked until the earlier injection finishes.
            if (packageManager.isPackageJsLoaded(allPackageJss)) {
                FLog.d(TAG, "loadPackageJs all packages js is load completed")
                valueCallback.onReceiveValue(null)
            } else {
                createPendingInjectPackageJsRecord(
                    allPackageJss,
                    valueCallback
                )
            }
        } else {
            // Scripts are marked as requested before injection, so a call that overlaps this one
            // sees them and parks instead of injecting again.
            packageManager.onPackageLoadList(packageJss)

            val jsContent = packageJss.joinToString("\n", transform = {
                "<script charset=\"utf-8\" src=\"$miniAppSourceDirPath/$it\" type=\"text/javascript\"></script>"
            })

            FLog.d(TAG, "loadPackageJs content: $jsContent")

            // Wrapping the tags in a JSON object escapes their quotes and newlines, so they can be
            // embedded as a JavaScript object literal. The callbackId goes in as the third
            // argument, and the page echoes it back through injectHtmlCallback.
            val params = JSONObject().put("content", jsContent).toString()
            injectPackagesJs(
                packageJss,
                "javascript:window.injectHtml(document.head, $params, \"${createInjectHtmlRecord(packageJss, valueCallback)}\")",
                valueCallback
            )
        }
    }

    override fun loadService() {
        // The base URL is service.html's own directory, so relative resources in the page resolve
        // next to it.
        val serviceFile = File(appConfig.getMiniAppSourcePath(activity), "service.html")
        val content = serviceFile.readText()
        val codeHtml = buildNewHtmlContent(content)
        val miniAppSourceDirPath = FileUtil.toFileUrl(serviceFile.parentFile) + File.separator
        mServiceWebView.loadDataWithBaseURL(miniAppSourceDirPath, codeHtml, "text/html", "UTF-8", null)
    }

    override fun evaluateJavascript(js: String, callback: ValueCallback<String>?) {
        // Unlike loadJavaScript, this calls the view directly on the calling thread, with no post
        // to the main handler.
        super.evaluateJavascript(js, callback)
        mServiceWebView.evaluateJavascript(js, callback)
    }

    override fun onDestroy() {
        mServiceWebView.destroy()
    }

    override fun preLoadService() {
        // The file path depends on store name and framework version. The file is created along
        // with its parent directory if needed and then overwritten with serviceHtmlContent on
        // every call before being read back.
        val serviceFile = StorageUtil.getServiceHtmlFile(
            activity,
            finAppInfo.finStoreConfig.storeName,
            finAppInfo.frameworkVersion
        )
        if (!serviceFile.exists()) {
            if (!serviceFile.parentFile?.exists()!!) {
                serviceFile.parentFile?.mkdirs()
            }
            serviceFile.createNewFile()
        }
        val serviceHtmlPath = serviceFile.absolutePath
        writeServiceHtmlFile(serviceHtmlPath)
        val codeHtml = buildNewHtmlContent(serviceFile.readText())
        val miniAppSourceDirPath = FileUtil.toFileUrl(serviceFile.parentFile) + File.separator
        mServiceWebView.loadDataWithBaseURL(miniAppSourceDirPath, codeHtml, "text/html", "UTF-8", null)
    }

    override fun invoke(method: String?, args: String?, callbackId: String?) {
        // Only "injectHtmlCallback" is handled here; every other method name goes to the base
        // engine.
        when (method) {
            "injectHtmlCallback" -> onInjectHtmlCallback(args)
            else -> super.invoke(method, args, callbackId)
        }
    }

    /**
     * Used from onPageFinished-driven loading. It adds one entry script first, then every
     * not-yet-requested script from the given packages, marking each with onPackageLoad as it is
     * added. Because of this, the entry script is requested only once across calls.
     */
    override fun injectPackageJss(result: List<Package>) {
        val miniAppSourceDir = packageManager.getMiniAppSourceDirectory()
        val miniAppSourceDirPath = FileUtil.toFileUrl(miniAppSourceDir)
        val packageJss = ArrayList<String>()
        var jsContent = ""
        val isLazyLoading = finAppInfo.isLazyLoading()

        // Lazy loading starts with common.app.js; otherwise pageframe.js is injected ahead of the
        // package scripts so it appears first in the head.
        if (isLazyLoading) {
            val appCommonPackageName = "common.app.js"
            if (!packageManager.isPackageLoaded(appCommonPackageName)) {
                packageManager.onPackageLoad(appCommonPackageName)
                packageJss.add(appCommonPackageName)
                jsContent += "<script charset=\"utf-8\" src=\"$miniAppSourceDirPath/$appCommonPackageName\" type=\"text/javascript\"></script>\n"
            }
        } else {
            val pageFrameJsPackageName = "pageframe.js"

            if (!packageManager.isPackageLoaded(pageFrameJsPackageName)) {
                packageManager.onPackageLoad(pageFrameJsPackageName)
                packageJss.add(pageFrameJsPackageName)
                jsContent += "<script charset=\"utf-8\" src=\"$miniAppSourceDirPath/$pageFrameJsPackageName\" type=\"text/javascript\"></script>\n"
            }
        }
        val allPackageJss = result.map {
            return@map try {
                val packageJsObj = if (AppIdChecker.check(appConfig.appId)) {
                    val packageName = PackageManager2.getSubPackageConfigName()
                    val byteArrData = AppIdChecker.readBytes(
                        AppIdChecker.open(miniAppSourceDir.absolutePath + File.separator + it.name + StorageUtil.PACKAGE_FILE_SUFFIX),
                        packageName
                    )
                    JSONObject(String(byteArrData))
                } else {
                    val packageName = with(PackageManager2) { it.getSubPackageConfigJsonFileName() }
                    JSONObject(
                        File(
                            miniAppSourceDir,
                            packageName
                        ).readText()
                    )
                }
                val packageKey = if (isLazyLoading) "lazyCodes" else "links"
                val packageJss = packageJsObj.optJSONArray(packageKey)?.toList<String>()?.map { packageJsLink ->
                    if (packageJsLink == "appservice.app.js") with(PackageManager2) { it.getAppServiceAppJsFileName() } else packageJsLink
                }
                FLog.d(TAG, "loadPackageJs " + packageKey + " : " + packageJss)
                packageJss ?: listOf()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }.flatten()
        allPackageJss.forEach {
            if (!packageManager.isPackageLoaded(it)) {
                packageManager.onPackageLoad(it)
                packageJss.add(it)
                jsContent += "<script charset=\"utf-8\" src=\"$miniAppSourceDirPath/$it\" type=\"text/javascript\"></script>\n"
            }
        }
        FLog.d(TAG, "injectPackageJss content: $jsContent")
        // Blank content means every script was already requested, so no injection happens.
        if (jsContent.isNotBlank()) {
            val params = JSONObject().put("content", jsContent).toString()
            // No caller waits here, so the callback does nothing; the record still lets the page's
            // injectHtmlCallback mark the scripts complete.
            val valueCallback = ValueCallback<String> { }
            injectPackagesJs(
                packageJss,
                "javascript:window.injectHtml(document.head, $params, \"${createInjectHtmlRecord(packageJss, valueCallback)}\")",
                valueCallback
            )
        }
    }

    /**
     * The random UUID key lets concurrent injections be told apart when the page reports back; the
     * returned id is embedded in the injected call.
     */
    private fun createInjectHtmlRecord(
        packageJss: List<String>,
        valueCallback: ValueCallback<String>
    ): String {
        val callbackId = UUID.randomUUID().toString()
        val record = ServiceInjectPackageJsRecord(callbackId, packageJss, valueCallback)
        injectHtmlRecords[callbackId] = record
        FLog.d(TAG, "createInjectHtmlRecord: $record")
        return callbackId
    }

    /**
     * No id is returned because pending records are resolved by polling packageManager in
     * checkPendingInjectPackageJsRecords, not by a page callback.
     */
    private fun createPendingInjectPackageJsRecord(
        packageJss: List<String>,
        valueCallback: ValueCallback<String>
    ) {
        val callbackId = UUID.randomUUID().toString()
        val record = ServiceInjectPackageJsRecord(callbackId, packageJss, valueCallback)
        pendingInjectPackageJsRecords[callbackId] = record
        FLog.d(TAG, "createPendingInjectPackageJsRecord: $record")
    }

    private fun writeServiceHtmlFile(serviceHtmlPath: String) {
        File(serviceHtmlPath).writeText(serviceHtmlContent)
    }

    /**
     * Any failure while injecting head content is logged and the original HTML is returned
     * unchanged, so the page still loads, just without the injected head.
     */
    private fun buildNewHtmlContent(html: String): String {
        return try {
            val newHtml = AbsJSEngine.injectIntoHead(
                activity,
                html,
                finAppConfig.uiConfig.isUseNativeLiveComponent(),
                null,
                finAppConfig.pageCountLimit,
                getLaunchParams(finAppDataSource.startParams),
                isEnableAppletDebug()
            )
            newHtml
        } catch (e: Exception) {
            FLog.e(TAG, "getNewHTMLContent error", e)
            html
        }
    }

    /**
     * Expects JSON such as {"callbackId":"<uuid>"}. Blank or unparsable input, a missing id
     * (optString gives "") or an unknown id returns silently. A match marks its scripts complete,
     * answers the caller with the id and drops the record.
     */
    private fun checkInjectHtmlRecords(paramsString: String?) {
        FLog.d(TAG, "checkInjectHtmlRecords paramsString: $paramsString")
        if (paramsString.isNullOrBlank()) return
        val params = try {
            JSONObject(paramsString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (params == null) {
            return
        }
        val callbackId = params.optString("callbackId")
        if (callbackId.isNullOrBlank()) return
        FLog.d(TAG, "checkInjectHtmlRecords injectHtmlCallbacks: $injectHtmlRecords")
        val serviceInjectPackageJsRecord = injectHtmlRecords[callbackId]
        FLog.d(TAG, "checkInjectHtmlRecords serviceInjectPackageJsRecord: $serviceInjectPackageJsRecord")
        if (serviceInjectPackageJsRecord == null) return
        packageManager.onPackageJsLoadCompleted(serviceInjectPackageJsRecord.packageJss)
        serviceInjectPackageJsRecord.valueCallback.onReceiveValue(callbackId)
        injectHtmlRecords.remove(callbackId)
    }

    private fun checkPendingInjectPackageJsRecords() {
        FLog.d(TAG, "checkPendingInjectPackageJsRecords start: $pendingInjectPackageJsRecords")
        if (pendingInjectPackageJsRecords.isNotEmpty()) {
            // The explicit iterator allows removing answered records during the loop without a
            // ConcurrentModificationException.
            val iterator = pendingInjectPackageJsRecords.iterator()
            while (iterator.hasNext()) {
                val record = iterator.next().value
                if (packageManager.isPackageJsLoaded(record.packageJss)) {
                    record.valueCallback.onReceiveValue(null)
                    iterator.remove()
                }
            }
        }
        FLog.d(TAG, "checkPendingInjectPackageJsRecords end: $pendingInjectPackageJsRecords")
    }

    /**
     * Records are settled before pending ones are checked, so scripts completed by this callback
     * already count when parked requests are tested.
     */
    private fun onInjectHtmlCallback(paramsString: String?) {
        FLog.d(TAG, "onInjectHtmlCallback $paramsString")
        checkInjectHtmlRecords(paramsString)
        checkPendingInjectPackageJsRecords()
    }

    /**
     * jsContent is a javascript: expression evaluated in the page. Its result is the only signal
     * handled here; the page's later injectHtmlCallback is handled separately through invoke.
     */
    private fun injectPackagesJs(
        packageJss: List<String>,
        jsContent: String,
        valueCallback: ValueCallback<String>
    ) {
        FLog.d(TAG, "injectPackagesJs $jsContent")
        mServiceWebView.evaluateJavascript(jsContent, object : ValueCallback<String> {
            override fun onReceiveValue(message: String?) {
                FLog.d(TAG, "injectPackagesJs $jsContent, $message")
                // The surrounding quotes of the string result are stripped, so a result of "\"\""
                // becomes empty, just like a null result.
                val jsContentStatusMessage = message?.removePrefix("\"")?.removeSuffix("\"")
                if (jsContentStatusMessage.isNullOrBlank()) {
                    // 注入结果为空时，延迟200ms后视为注入完成
                    mServiceWebView.postDelayed(object : Runnable {
                        override fun run() {
                            // Completion is recorded before the pending check, so parked requests
                            // waiting on these scripts are answered in the same pass, before this
                            // caller's callback receives null.
                            packageManager.onPackageJsLoadCompleted(packageJss)
                            checkPendingInjectPackageJsRecords()
                            valueCallback.onReceiveValue(null)
                        }
                    }, 200)
                }
            }
        })
    }

    private fun isPackageManagerReady(): Boolean {
        // Used by onPageFinished to decide whether packages are known yet and injection can run.
        return packageManager.hasPackages()
    }

    private fun createServiceWebView(appService: AppService): ServiceWebView {
        // The container supplies the view; this engine only configures and loads it.
        return finAppletContainer.createServiceWebView(appService)
    }

    private fun createServiceHtmlContent(): String {
        // The content is written into the file used by preLoadService.
        return finAppletContainer.finStore.getServiceWebViewHtmlString()
    }

    private fun createPendingInjectPackageJsRecords(): HashMap<String, ServiceInjectPackageJsRecord> {
        return HashMap()
    }

    private fun createInjectHtmlRecords(): HashMap<String, ServiceInjectPackageJsRecord> {
        return HashMap()
    }

    /**
     * The body is empty, so this engine adds nothing to window through this call.
     */
    override fun injectJsIntoWindow() {

    }

    companion object {
        private const val TAG = "WebViewEngine"

        /**
         * A full-size page whose canvas fills the body and which loads game-service.js from a path
         * relative to the base URL that loadGameService supplies.
         */
        private const val GAME_SERVICE_HTML =
            "<!DOCTYPE html>\n<html>\n<head>\n  <meta name=\"content-type\" content=\"text/html; charset=utf-8\">\n  <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n  <meta id=\"viewport\" name=\"viewport\" content=\"width=device-width,user-scalable=no,initial-scale=1,maximum-scale=1,minimum-scale=1,viewport-fit=cover\">\n  <style>\n    html, body { width: 100%;height: 100%;padding: 0;margin: 0; }\n    canvas { width: 100%;height: 100%; }\n  </style>\n  <script charset=\"utf-8\" src=\"../../../framework/script/game-service.js\"></script>\n</head>\n<body>\n</body>\n</html>"
    }

}
