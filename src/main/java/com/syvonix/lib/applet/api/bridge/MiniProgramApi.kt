/*
 * Routes JavaScript bridge calls for a mini program to native handlers. A call to
 * "invokeMiniProgramAPI" carries a "name" that dispatchApi maps either to a built-in handler
 * (navigation, storage, images, files, downloads, requests, applet info) or to a delegate plugin,
 * and plugin results get their errMsg rewritten. A call to "jssdkConfig" goes over AIDL to the
 * server, and its results are posted back through ThreadUtils' handler. Module handlers are
 * created lazily and share the activity and apiListener. Lifecycle events and most activity
 * results are forwarded to every delegate plugin in list order.
 */
package com.syvonix.lib.applet.api.bridge

import android.content.Intent
import android.os.RemoteException
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.ApiModule
import com.syvonix.lib.applet.api.apiMsg
import com.syvonix.lib.applet.api.callback.PluginCallback
import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.api.download.DownloadFileHandler
import com.syvonix.lib.applet.api.download.RequestModuleHandler
import com.syvonix.lib.applet.api.favorite.AppletNavigateHandler
import com.syvonix.lib.applet.api.file.FileModuleHandler
import com.syvonix.lib.applet.api.image.ImageModuleHandler
import com.syvonix.lib.applet.api.storage.StorageModuleHandler
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.interfaces.IApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.ipc.ApiCallbackStub
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.Event
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.webview.WebViewBridge
import com.syvonix.lib.applet.utils.ThreadUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * The delegatePlugins list is read twice: once at construction to build apiMap, and again on every
 * lifecycle and activity-result callback.
 */
internal class MiniProgramApi constructor(
    private val activity: FinAppHomeActivity,
    private val delegatePlugins: List<IApi>,
    private val apiListener: ApiListener
) : ApiModule(activity) {

    /**
     * Each handler is built on first use, so a handler whose API is never called is never
     * constructed. FileModuleHandler and StorageModuleHandler also receive this module.
     */
    private val mFileModuleHandler by lazy {
        FileModuleHandler(activity, this, apiListener)
    }

    private val mDownloadModuleHandler by lazy {
        DownloadFileHandler(activity, apiListener)
    }

    private val imageModuleHandler by lazy {
        ImageModuleHandler(activity, apiListener)
    }

    private val appletNavigateModuleHandler by lazy {
        AppletNavigateHandler(activity, apiListener)
    }

    private val storageModuleHandler by lazy {
        StorageModuleHandler(activity, this, apiListener)
    }

    private val requestModuleHandler by lazy {
        RequestModuleHandler(activity, apiListener.appContext)
    }

    /**
     * Maps each API name a delegate plugin declares to that plugin. It is filled once in init and
     * read in dispatchApi.
     */
    private val apiMap: MutableMap<String, IApi> = mutableMapOf()

    init {
        // Plugins are walked in list order, so when two plugins declare the same name, the later
        // one overwrites the earlier one.
        delegatePlugins.forEach { plugin ->
            plugin.apis().forEach { api ->
                apiMap[api] = plugin
            }
        }
    }

    /**
     * Only these two top-level names reach invokeApi. Every other mini-program call is wrapped
     * inside "invokeMiniProgramAPI" and told apart by its "name" field.
     */
    override fun apis(): Array<String> {
        return arrayOf(
            "invokeMiniProgramAPI",
            "jssdkConfig"
        )
    }

    override fun invokeApi(
        api: String?,
        param: JSONObject?,
        callback: ApiCallback
    ) {
        // A null api or param returns without calling the callback at all, so the caller gets
        // neither success nor failure.
        if (param == null || api == null) return
        when (api) {
            "invokeMiniProgramAPI" -> dispatchApi(api, param, callback)
            "jssdkConfig" -> apiListener.invokeAidlServerApi(
                "getJSSDKConfig"
            ) {
                // The whole param object is sent to the server as a string. Each result is posted
                // to ThreadUtils' handler, so the callback runs there rather than on whatever
                // thread the IPC listener fires on.
                it.getJSSDKConfig(
                    param.toString(),
                    object : ApiCallbackStub.ApiResultListener() {
                        override fun onFail(code: Int, message: String?) {
                            ThreadUtils.getHandler().post {
                                // The server's code and message are folded into the failure text
                                // through apiMsg.
                                callback.onFail(apiMsg("code=$code, message=$message"))
                            }
                        }

                        // A null data string becomes an empty object under "data". Otherwise the
                        // string is parsed as JSON next to a fixed "jssdkConfig:ok" errMsg.
                        override fun onSuccess(data: String?) {
                            ThreadUtils.getHandler().post {
                                callback.onSuccess(
                                    JSONObject()
                                        .put("errMsg", "jssdkConfig:ok")
                                        .put("data", if (data == null)
                                            JSONObject()
                                        else JSONObject(data))
                                )
                            }
                        }

                        // A cancel from the server is reported to the page through cancelAsFail
                        // rather than as a separate cancel.
                        override fun onCancel() {
                            ThreadUtils.getHandler().post {
                                callback.cancelAsFail()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Expects param shaped like {"name": "setStorage", "arg": {...}}. Most handlers below read
     * their inputs from "arg"; a few take the whole param.
     */
    private fun dispatchApi(
        api: String,
        param: JSONObject,
        callback: ApiCallback
    ) {
        // An object with no keys fails before the name is even read.
        if (param.length() < 1) {
            callback.onFail()
            return
        }
        // optString gives "" when "name" is missing, so the blank check catches a missing name as
        // well as an empty one.
        val name = param.optString("name")
        if (name.isNullOrBlank()) {
            callback.onFail()
            return
        }
        // The built-in branches are checked before apiMap. A plugin that declares one of these
        // names is therefore never reached through this path.
        when (name) {
            "navigateTo" -> navigateTo(param, callback)

            "navigateBack" -> navigateBack(param, callback)

            "redirectTo" -> redirectTo(param, callback)

            "switchTab" -> switchTab(param, callback)

            "reLaunch" -> reLaunch(param, callback)

            "getEnv" -> getEnv(callback)

            "postMessage" -> postMessage(param, callback)

            "getAppletInfo" -> getAppletInfo(callback)

            "downloadFile" -> downloadFile(api, param, callback)

            "openDocument" -> openDocument(param, callback)

            "chooseImage" -> chooseImage(param, callback)

            "getLocalImgData" -> getLocalImgData(param, callback)

            "close", "exitMiniProgram" -> closeApplet(callback)

            "navigateToMiniProgram" -> navigateToMiniProgram(param, callback)

            "navigateBackMiniProgram" -> navigateBackMiniProgram(param, callback)

            "canGoBack" -> canGoBack(param, callback)

            "canNavigateBack" -> canNavigateBack(param, callback)

            "setNavigationBarTitle" -> setNavigationBarTitle(param, callback)

            "setStorage" -> setStorage(param, callback)

            "getStorageInfo" -> getStorageInfo(callback)

            "getStorage" -> getStorage(param, callback)

            "removeStorage" -> removeStorage(param, callback)

            "clearStorage" -> clearStorage(callback)

            "request" -> request(param, callback)

            in apiMap.keys -> {
                // Wraps the caller's callback so plugin results come back with their errMsg
                // rewritten. Event lookup and startActivity are passed straight through.
                apiMap[name]?.invoke(
                    name,
                    param,
                    object : ICallback {

                        // Both cancel overloads route into onFail, so a plugin cancel reaches the
                        // page as a failure with a "fail" status.
                        override fun onFail() {
                            onFail(null)
                        }

                        override fun onCancel() {
                            onFail(null)
                        }

                        override fun onFail(result: JSONObject?) {
                            callback.onFail(assembleResult(result, name, "fail"))
                        }

                        override fun onCancel(result: JSONObject?) {
                            onFail(result)
                        }

                        override fun onSuccess(result: JSONObject?) {
                            callback.onSuccess(assembleResult(result, name, "ok"))
                        }

                        override fun getEvent(): Event {
                            return callback.event
                        }

                        override fun startActivity(intent: Intent?) {
                            callback.startActivity(intent)
                        }

                        // Launches through the activity directly. The result comes back via this
                        // class's onActivityResult, which forwards any code other than 1017 and
                        // 1018 to the plugins.
                        override fun startActivityForResult(intent: Intent, requestCode: Int) {
                            activity.startActivityForResult(intent, requestCode)
                        }

                        // Changes the plugin's own result object in place, or a new one if null.
                        // Example: plugin "scanCode" returning {"errMsg":"scanCode:ok"} ends as
                        // "invokeMiniProgramAPI:ok". With no errMsg, "invokeMiniProgramAPI:" plus
                        // the status is added.
                        private fun assembleResult(result: JSONObject?, name: String, status: String): JSONObject {
                            return (result ?: JSONObject()).apply {
                                try {
                                    if (!has("errMsg")) {
                                        put("errMsg", String.format("%s:$status", "invokeMiniProgramAPI"))
                                    } else {
                                        getString("errMsg").let {
                                            put("errMsg", it.replace(name, "invokeMiniProgramAPI"))
                                        }
                                    }
                                } catch (e: JSONException) {
                                    // A JSON failure here is only logged, and the object is still
                                    // returned as built so far.
                                    FLog.e("Api", "assemble result exception!")
                                }
                            }
                        }

                    }
                )
            }

            else -> {
                // A name that matches neither a built-in nor a plugin fails with no result object.
                callback.onFail()
            }
        }
    }

    /**
     * The applet is closed locally first, and the server is asked to finish it by appId 500 ms
     * later. The callback reports success right away, before the delayed IPC call runs.
     */
    private fun closeApplet(callback: ICallback) {
        FLog.e("WebModule", "invoke mini-close")
        activity.closeApplet()
        ThreadUtils.getHandler().postDelayed({
            activity.invokeAidlServerApi(
                "finishRunningApplet"
            ) {
                try {
                    finishRunningApplet(activity.getAppContext().appId)
                } catch (e: RemoteException) {
                    // A RemoteException from the server call is only printed. The page has already
                    // received success.
                    e.printStackTrace()
                }
            }
        }, 500)
        callback.onSuccess(null)
    }

    /**
     * Missing fields are sent as "" rather than left out, so the page always sees all seven keys.
     * "path" is "" when there is no current page.
     */
    private fun getAppletInfo(callback: ICallback) {
        val finAppInfo = activity.mFinAppInfo
        try {
            val result = JSONObject()
            result.put("appId", finAppInfo.appId ?: "")
            result.put("appTitle", finAppInfo.appTitle ?: "")
            result.put("appAvatar", finAppInfo.appAvatar ?: "")
            result.put("appDescription", finAppInfo.appDescription ?: "")
            result.put("appThumbnail", finAppInfo.appThumbnail ?: "")
            result.put("userId", finAppInfo.userId ?: "")
            result.put("path", activity.currentPage?.pagePath ?: "")
            callback.onSuccess(result)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFail()
        }
    }

    /**
     * Always answers {"miniprogram": true} when the callback accepts it.
     */
    private fun getEnv(callback: ICallback) {
        try {
            callback.onSuccess(
                JSONObject().put("miniprogram", true)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFail()
        }
    }

    /**
     * Rewrites "arg.url" into an .html page path before handing arg to the container. Example: if
     * getPath("pages/a?x=1", true) yields "pages/a", then rest is "?x=1" and url becomes
     * getPath("pages/a", false) + ".html?x=1".
     */
    private fun navigateWithUrl(api: String, param: JSONObject, callback: ICallback) {
        val arg = param.optJSONObject("arg")
        if (arg == null) {
            callback.onFail()
            return
        }
        // navigateBack carries no url, so its arg goes to the container unchanged.
        if (api != "navigateBack") {
            val url = arg.optString("url")
            FLog.d("WebModule", "onPageEvent url : $url")
            if (url.isNullOrBlank()) {
                callback.onFail()
                return
            }
            // The leading slash is stripped so the result can match the app config's paths and
            // serve as the prefix removed for rest.
            val newUrl = url.removePrefix("/")
            val appConfig: AppConfig = apiListener.appConfig
            val path: String = appConfig.getPath(newUrl, true)
            FLog.d("WebModule", "onPageEvent path : $path")
            // A url that maps to no configured page fails before any navigation is attempted.
            if (path.isBlank()) {
                callback.onFail()
                return
            }
            val rest = newUrl.removePrefix(path)
            FLog.d("WebModule", "onPageEvent rest : $rest")
            try {
                arg.put("url", "${appConfig.getPath(path, false)}.html$rest")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        activity.finAppletContainer.onPageEvent(
            api,
            arg.toString(),
            callback
        )
    }

    private fun navigateTo(param: JSONObject, callback: ICallback) {
        navigateWithUrl("navigateTo", param, callback)
    }

    private fun navigateBack(param: JSONObject, callback: ICallback) {
        navigateWithUrl("navigateBack", param, callback)
    }

    private fun reLaunch(param: JSONObject, callback: ICallback) {
        navigateWithUrl("reLaunch", param, callback)
    }

    private fun redirectTo(param: JSONObject, callback: ICallback) {
        navigateWithUrl("redirectTo", param, callback)
    }

    private fun switchTab(param: JSONObject, callback: ICallback) {
        navigateWithUrl("switchTab", param, callback)
    }

    /**
     * Unwraps an ApiCallback to its inner callback to reach the PluginCallback's bridge. The
     * WebViewBridge id identifies the sender, and 0 is used when there is no WebViewBridge.
     */
    private fun postMessage(param: JSONObject, callback: ICallback) {
        val webView = ((if (callback is ApiCallback) {
            callback.getCallback()
        } else {
            callback
        }) as? PluginCallback)?.getBridge() as? WebViewBridge
        // "arg" is read as a string. Text that parses as a JSON object is sent as-is; anything
        // else is quoted as a JSON string (hi becomes "hi").
        val message = param.optString("arg")
        val json = try {
            JSONObject(message)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
        activity.notifyServiceSubscribeHandler(
            "onBindMessage",
            if (json == null) JSONObject.quote(message) else message,
            webView?.getWebViewId() ?: 0
        )
        // Success is reported as soon as the message is handed to the service side, without
        // waiting for any reply.
        callback.onSuccess(null)
    }

    /**
     * This method takes an ApiCallback rather than an ICallback. Only count (0 if missing),
     * sizeType and sourceType are copied. Under Android's org.json, putting a null array leaves
     * that key out of bridgeParam.
     */
    private fun chooseImage(param: JSONObject, callback: ApiCallback) {
        FLog.d("WebModule", "chooseImage param=$param")
        val arg = param.optJSONObject("arg")
        if (arg == null) {
            callback.onFail()
            return
        }
        try {
            val bridgeParam = JSONObject()
            bridgeParam.put("count", arg.optInt("count"))
            bridgeParam.put("sizeType", arg.optJSONArray("sizeType"))
            bridgeParam.put("sourceType", arg.optJSONArray("sourceType"))
            // "invokeMiniProgramAPI" is passed as the API name, so the image handler labels its
            // results with it rather than with "chooseImage".
            imageModuleHandler.chooseImage("invokeMiniProgramAPI", bridgeParam, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFail()
        }
    }

    private fun getLocalImgData(param: JSONObject, callback: ICallback) {
        val arg = param.optJSONObject("arg")
        if (arg == null) {
            callback.onFail()
            return
        }
        try {
            val bridgeParam = JSONObject()
            // A missing "path" is passed on as "", and the image handler decides how to answer it.
            bridgeParam.put("path", arg.optString("path"))
            imageModuleHandler.getImageBase64(bridgeParam, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFail()
        }
    }

    private fun openDocument(param: JSONObject, callback: ICallback) {
        val arg = param.optJSONObject("arg")
        if (arg == null) {
            callback.onFail()
            return
        }
        try {
            // Only filePath and fileType are forwarded. Missing values become "".
            val filePath = arg.optString("filePath")
            val fileType = arg.optString("fileType")
            val bridgeParam = JSONObject()
            bridgeParam.put("filePath", filePath)
            bridgeParam.put("fileType", fileType)
            mFileModuleHandler.openDocument(bridgeParam, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFail()
        }
    }

    private fun downloadFile(api: String, param: JSONObject, callback: ICallback) {
        val arg = param.optJSONObject("arg")
        if (arg == null) {
            callback.onFail()
            return
        }
        try {
            val bridgeParam = JSONObject()
            bridgeParam.put("url", arg.optString("url"))
            // "header" is forwarded through optString, so a JSON object header arrives as its
            // string form.
            bridgeParam.put("header", arg.optString("header"))
            mDownloadModuleHandler.downloadFile(api, bridgeParam, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFail()
        }
    }

    /**
     * "arg" must be present, but the handler receives the whole param, not just arg.
     */
    private fun navigateToMiniProgram(param: JSONObject, callback: ICallback) {
        val arg = param.optJSONObject("arg")
        if (arg == null) {
            callback.onFail()
            return
        }
        try {
            appletNavigateModuleHandler.navigateToMiniProgram(param, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFail()
        }
    }

    /**
     * The same shape as navigateToMiniProgram: "arg" is required, but the whole param goes to the
     * handler's navigateBack.
     */
    private fun navigateBackMiniProgram(param: JSONObject, callback: ICallback) {
        val arg = param.optJSONObject("arg")
        if (arg == null) {
            callback.onFail()
            return
        }
        try {
            appletNavigateModuleHandler.navigateBack(param, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFail()
        }
    }

    private fun canGoBack(param: JSONObject, callback: ICallback) {
        // Reports false when there is no current page.
        val canGoBack = activity.currentPage?.canGoBack() ?: false
        callback.onSuccess(
            JSONObject().apply {
                put("canGoBack", canGoBack)
            }
        )
    }

    /**
     * Unlike most handlers here, this one has no "arg" check, and the whole param is forwarded as
     * a string to the container's page API.
     */
    private fun setNavigationBarTitle(param: JSONObject, callback: ICallback) {
        activity.finAppletContainer.invokePageApi(
            "setNavigationBarTitle",
            param.toString(),
            false,
            callback
        )
    }

    private fun canNavigateBack(param: JSONObject, callback: ICallback) {
        // Asks the container rather than the current page, unlike canGoBack, which asks the page.
        val canNavigateBack = activity.finAppletContainer.canNavigateBack()
        callback.onSuccess(
            JSONObject().apply {
                put("canNavigateBack", canNavigateBack)
            }
        )
    }

    /**
     * The storage handlers receive only "arg" and the fixed API name "invokeMiniProgramAPI", which
     * they use as the prefix for their results.
     */
    private fun setStorage(param: JSONObject, callback: ICallback) {
        val arg = param.optJSONObject("arg")
        if (arg == null) {
            callback.onFail()
            return
        }
        storageModuleHandler.setStorage("invokeMiniProgramAPI", arg, callback)
    }

    private fun getStorageInfo(callback: ICallback) {
        storageModuleHandler.getStorageInfo("invokeMiniProgramAPI", callback)
    }

    private fun getStorage(param: JSONObject, callback: ICallback) {
        val arg = param.optJSONObject("arg")
        if (arg == null) {
            callback.onFail()
            return
        }
        storageModuleHandler.getStorage("invokeMiniProgramAPI", arg, callback)
    }

    private fun removeStorage(param: JSONObject, callback: ICallback) {
        val arg = param.optJSONObject("arg")
        if (arg == null) {
            callback.onFail()
            return
        }
        storageModuleHandler.removeStorage("invokeMiniProgramAPI", arg, callback)
    }

    private fun clearStorage(callback: ICallback) {
        storageModuleHandler.clearStorage("invokeMiniProgramAPI", callback)
    }

    /**
     * An HTTP request follows the storage pattern: "arg" is required and is forwarded under the
     * "invokeMiniProgramAPI" name.
     */
    private fun request(param: JSONObject, callback: ICallback) {
        val arg = param.optJSONObject("arg")
        if (arg == null) {
            callback.onFail()
            return
        }
        requestModuleHandler.request("invokeMiniProgramAPI", arg, callback)
    }

    /**
     * The lifecycle methods below forward each event to every delegate plugin in list order. The
     * built-in handlers do not receive these events.
     */
    override fun onCreate() {
        delegatePlugins.forEach {
            it.onCreate()
        }
    }

    override fun onPause() {
        delegatePlugins.forEach {
            it.onPause()
        }
    }

    override fun onResume() {
        delegatePlugins.forEach {
            it.onResume()
        }
    }

    override fun onDestroy() {
        delegatePlugins.forEach {
            it.onDestroy()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        delegatePlugins.forEach {
            it.onNewIntent(intent)
        }
    }

    /**
     * Codes 1017 and 1018 go only to the image handler. Every other code goes to every plugin, and
     * each plugin gets the same callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback) {
        when (requestCode) {
            1017 -> {
                imageModuleHandler.onActivityResult(requestCode, resultCode, data, callback)
            }
            1018 -> {
                imageModuleHandler.onActivityResult(requestCode, resultCode, data, callback)
            }
            else -> {
                delegatePlugins.forEach {
                    it.onActivityResult(requestCode, resultCode, data, callback)
                }
            }
        }
    }

    companion object {
    }

}
