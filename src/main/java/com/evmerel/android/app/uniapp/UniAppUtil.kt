/*
 * Manages uni mini-programs run through DCUniMPSDK: it caches app descriptions fetched from
 * UniAppService, downloads and releases wgt packages when the installed copy is missing or older,
 * and opens either the mini-program or a web page in its place. openApp, requestUniAppInfo and
 * releaseAllNeeded lead into download and release or into openPageInternal, which chooses between
 * the offline package and the web page; openPage only ever builds the web page. Each actual launch
 * goes through UniAppHandler, which waits while the same app is still listed in runningApps.
 * runningApps and activeCount are shared with the SDK callbacks set up in registerCallbacks, and
 * those callbacks are where entries leave runningApps.
 */
package com.evmerel.android.app.uniapp

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.NewActivity
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.BuyUtil
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.SingletonHolder
import com.evmerel.android.app.util.UserSettings
import com.talrovex.base.util.FileProcessUtil
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.Interface.IDCUniMPOnCapsuleCloseButtontCallBack
import io.dcloud.feature.sdk.Interface.IDCUniMPOnCapsuleMenuButtontCallBack
import io.dcloud.feature.sdk.Interface.IUniMP
import org.json.JSONObject

/*
*
* 要注意生命周期
*
* */
class UniAppUtil private constructor(val context: Context?) {

    /**
     * Keyed by appId; putAppInfos adds or overwrites entries and nothing in this class removes
     * them.
     */
    private var appInfos = hashMapOf<String, UniAppInfo>()
    /** The mini-program infos loaded so far; MainActivity clears it when it closes, so the next open reloads them. */
    val cache: HashMap<String, UniAppInfo> get() = appInfos
    /**
     * Filled by UniAppHandler after each open; while an appId is present, openApp ignores it and
     * queued opens for it are retried every second.
     */
    var runningApps = hashMapOf<String, IUniMP>()
    /**
     * Created when openApp starts a download and dismissed after the app opens or the web fallback
     * starts; any previous dialog is dismissed before a new one replaces it.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Raised by UniAppHandler when an open adds an entry to runningApps and lowered by the SDK
     * close callback, so it moves with opens and closes rather than with map size.
     */
    var activeCount = 0

    /**
     * Created lazily, so the Handler binds to the looper of the thread that first sends an open
     * message.
     */
    private val handler by lazy {
        UniAppHandler(this)
    }

    /**
     * Stores each list object itself; when two items share an appId, the later one wins.
     */
    private fun putAppInfos(list: List<UniAppInfo>) {
        list.forEach {
            appInfos[it.appId] = it
        }
    }

    /**
     * Returns without notifying the listener when activity is null. The file name is the URL's
     * last segment, e.g. ".../pkg/app.wgt" gives "app.wgt".
     */
    private fun downloadAndRelease(activity: BaseActivity?, wgtUrl: String, appId: String, listener: OnReleaseListener? = null) {
        if (activity == null) return
        val fileName: String = wgtUrl.substring(wgtUrl.lastIndexOf("/") + 1)
        FileProcessUtil.download(context, wgtUrl, fileName, object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // what 2 leads to releasing the downloaded file and what 3 is reported as
                // DOWNLOAD_FAILED; any other what value is ignored.
                if (2 == msg.what) {
                    val file = FileProcessUtil.getFile(context, fileName, false)
                    // The SDK reports code 1 as success; any other code becomes RELEASE_ERROR.
                    DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(appId, file.absolutePath) { code: Int, _: Any? ->
                        if (1 == code) {
                            // 释放成功
                            listener?.releaseSuccess()
                        } else {
                            // 释放失败
                            listener?.releaseError(OnReleaseListener.ErrorCode.RELEASE_ERROR)
                        }
                    }
                } else if (3 == msg.what) {
                    // 下载失败
                    //open page web
                    listener?.releaseError(OnReleaseListener.ErrorCode.DOWNLOAD_FAILED)
                }
            }
        })
    }

    /**
     * Drops the request when a what-0 message is already queued, including a delayed retry, so
     * only the first of several close requests is launched. Null appId or appPath leaves that
     * bundle key out.
     */
    private fun sendOpenMessage(appId: String?, appPath: String?) {
        if (!handler.hasMessages(0)) {
            val openMsg = handler.obtainMessage()
            openMsg.what = 0
            val bundle = Bundle()
            appId?.let {
                bundle.putString("appId", it)
            }
            appPath?.let {
                bundle.putString("appPath", it)
            }
            openMsg.data = bundle
            handler.sendMessage(openMsg)
        }
    }

    private fun isRunning(appId: String): Boolean {
        return runningApps.containsKey(appId)
    }

    /**
     * Maps an in-app path to a web URL. With appPath "pages/detail?id=42" and a page whose
     * pagePath is "pages/detail", parameters "id" and webRelativeUrl "course/{id}", the result is
     * "course/42" after the host prefix. Returns null when the info is null, has no pages, appPath
     * is null or no page matches.
     */
    private fun buildPageUrl(uniAppInfo: UniAppInfo?, appPath: String?): String? {
        if (uniAppInfo != null && uniAppInfo.pages.isNotEmpty() && appPath != null) {
            // The fixed scheme and host only let Uri split path and query, e.g. the path
            // "/pages/detail", whose leading slash is removed below.
            val uri = Uri.parse("appMini://app/$appPath")
            var targetPath = uri.path
            if (targetPath?.startsWith("/") == true) {
                targetPath = targetPath.substring(1, targetPath.length)
            }

            uniAppInfo.pages.forEach {
                if (targetPath == it.pagePath) {
                    var url = it.webRelativeUrl
                    if (!it.parameters.isNullOrEmpty() && !it.webRelativeUrl.isNullOrEmpty()) {
                        // Parameter names are separated by ";". A name missing from the query
                        // leaves its "{name}" placeholder in the URL.
                        val parameters: List<String> = if (it.parameters.contains(";")) {
                            it.parameters.split(";")
                        } else {
                            listOf(it.parameters)
                        }
                        url = it.webRelativeUrl
                        parameters.forEach { param ->
                            uri.getQueryParameter(param)?.let { value ->
                                url = url.replace("{$param}", value, false)
                            }
                        }
                    }
                    // The host prefix depends on whether the environment setting equals "debug".
                    return if (UserSettings.getInstance().environment == "debug") {
                        "https://demo.app.example/".substring(0, 24) + url
                    } else {
                        "https://m.app.example/".substring(0, 21) + url
                    }
                }
            }
            return null
        }
        return null
    }

    /**
     * Returns true when the app is not on the device or its version info is null. When the server
     * has a newer version, a non-silent update is downloaded only on a user click and a silent one
     * only in the background pass. E.g. latest 1.3, installed 1.2, silentUpdate true: false from
     * openApp, true from releaseAllNeeded. Equal or older versions return false.
     */
    private fun needsDownload(uniAppInfo: UniAppInfo, isUserClick: Boolean): Boolean {
        if (DCUniMPSDK.getInstance().isExistsApp(uniAppInfo.appId)) {
            val info = DCUniMPSDK.getInstance().getAppVersionInfo(uniAppInfo.appId)
            if (info != null) {
                val installedVersion = info.getString("name")
                if (AppCommonUtils.isVersionNewer(uniAppInfo.latestVersionName, installedVersion)) {
                    return if (!uniAppInfo.silentUpdate) {
                        isUserClick
                    } else !isUserClick
                }
            } else {
                return true
            }
        } else {
            return true
        }
        return false
    }

    /**
     * A null appPath opens the app's home page at once.
     */
    private fun openPageInternal(context: Context?, appId: String, appPath: String?) {
        if (appPath == null) {
            sendOpenMessage(appId, null)
            return
        }
        // This fetch is asynchronous, so the checks below use the cache as it is now; with an
        // empty cache pages is null and the app opens at its home page.
        if (appInfos.keys.size == 0) {
            Api.createRX(UniAppService::class.java)
                .getUniAppInfo()
                .subscribe(object : BaseSubscriber<TResultList<UniAppInfo>>() {
                    override fun onNext(t: TResultList<UniAppInfo>) {
                        super.onNext(t)
                        t.resultData.let { putAppInfos(it) }
                    }
                })
        }
        var forceUserWeb = false
        val pages = appInfos[appId]?.pages
        if (!pages.isNullOrEmpty()) {
            var targetPath = Uri.parse("appMini://app/$appPath").path
            if (targetPath?.startsWith("/") == true) {
                targetPath = targetPath.substring(1, targetPath.length)
            }
            //是否强制网页打开
            for (page in pages) {
                // Only the first page whose pagePath equals the target decides the outcome.
                if (targetPath != page.pagePath) {
                    continue
                }
                //强制网页打开的页面
                if (page.forceUseWeb == 1) {
                    forceUserWeb = true
                    break
                }
                // With no installed version info, the page opens on the web.
                val versionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(appId)
                if (versionInfo == null) {
                    forceUserWeb = true
                    break
                }
                val installedVersion = versionInfo.getString("name")
                //不在所用页面版本范围内的页面走网页逻辑。
                if (AppCommonUtils.isVersionNewer(page.minVersion, installedVersion) || AppCommonUtils.isVersionNewer(installedVersion, page.maxVersion)) {
                    forceUserWeb = true
                    break
                }
                //使用离线包打开
                val appInfo = appInfos[appId] ?: return
                // While releaseAllNeeded is still downloading or releasing this app, the page
                // opens on the web instead of from the package.
                if (appInfo.isDownloadOrRelease) {
                    forceUserWeb = true
                    break
                } else {
                    sendOpenMessage(appId, appPath)
                    return
                }
            }
            // No page matched the path, so the app opens at its home page.
            if (!forceUserWeb) {
                sendOpenMessage(appId, null)
                return
            }
        } else {
            sendOpenMessage(appId, null)
            return
        }
        // Reached only when forceUserWeb is true; a null URL opens nothing, but the dialog is
        // still dismissed.
        val url = buildPageUrl(appInfos[appId], appPath)
        url?.let {
            WebViewFragmentNew.newInstanceFull(url)
                    .start(context)
        }
        loadingDialog?.dismiss()
    }

    /**
     * Does nothing when appId is null, the app is already running or its info is not cached. A
     * needed download shows the loading dialog; success goes on to openPageInternal and failure to
     * the web page.
     */
    fun openApp(activity: BaseActivity?, appId: String?, appPath: String?) {
        if (appId == null) return
        Logger.logError("uniapp", "是否存在打开的小程序：${DCUniMPSDK.getInstance().isExistsApp(appId)}")
        Logger.logError("uniapp", "是否存在打开的小程序：${isRunning(appId)}")
        if (!isRunning(appId)) {
            val info = appInfos[appId]
                    ?: return
            if (needsDownload(info, true)) {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogHelper.createLoadingDialog(activity)
                downloadAndRelease(activity, info.wgtURL, info.appId, object : OnReleaseListener {
                    override fun releaseSuccess() {
                        openPageInternal(activity, appId, appPath)
                    }

                    override fun releaseError(errorCode: OnReleaseListener.ErrorCode) {
                        //open page Web.
                        val url = buildPageUrl(info, appPath)
                        url?.let {
                            WebViewFragmentNew.newInstanceFull(url).start(activity)
                        }
                        loadingDialog?.dismiss()
                    }
                })
            } else {
                // No download is needed, so openPageInternal decides between package and web.
                openPageInternal(activity, appId, appPath)
            }
        }
    }

    /**
     * Opens the mini program as openApp does, fetching the app list first when this app's info
     * isn't held yet.
     */
    @JvmOverloads
    fun requestUniAppInfo(activity: FragmentActivity?, appId: String?, appPath: String? = null) {
        // A null appId also goes to openApp, which returns at once.
        if (appId == null || appInfos.containsKey(appId)) return openApp(activity as? BaseActivity, appId, appPath)
        Api.createRX(UniAppService::class.java)
            .getUniAppInfo()
            .subscribe(object : BaseSubscriber<TResultList<UniAppInfo>>() {
                override fun onNext(t: TResultList<UniAppInfo>) {
                    super.onNext(t)
                    // If the fetched list lacks appId, openApp finds no info and returns.
                    putAppInfos(t.resultData)
                    openApp(activity as? BaseActivity, appId, appPath)
                }
            })
    }

    /**
     * Always opens the web version of the page and never the mini-program; with an empty cache it
     * fetches the list first and builds the URL when the data arrives.
     */
    fun openPage(activity: BaseActivity?, appId: String?, appPath: String?) {
        if (appInfos.keys.size == 0) {
            Api.createRX(UniAppService::class.java)
                .getUniAppInfo()
                .subscribe(object : BaseSubscriber<TResultList<UniAppInfo>>() {
                    override fun onNext(t: TResultList<UniAppInfo>) {
                        super.onNext(t)
                        t.resultData.let { putAppInfos(it) }
                        buildPageUrl(appInfos[appId], appPath)?.let {
                            WebViewFragmentNew.newInstanceFull(it).start(activity)
                        }
                    }
                })
            return
        }
        val url = buildPageUrl(appInfos[appId], appPath)
        url?.let {
            WebViewFragmentNew.newInstanceFull(url).start(activity)
        }
    }

    /**
     * Background pass with isUserClick false, so only apps missing from the device and silent
     * updates are downloaded. isDownloadOrRelease keeps openPageInternal on the web until the
     * release ends either way.
     */
    fun releaseAllNeeded(activity: BaseActivity?) {
        Api.createRX(UniAppService::class.java)
            .getUniAppInfo()
            .subscribe(object : BaseSubscriber<TResultList<UniAppInfo>>() {
                override fun onNext(t: TResultList<UniAppInfo>) {
                    super.onNext(t)
                    t.resultData.let {
                        putAppInfos(it)
                        it.forEach { info ->
                            if (needsDownload(info, false)) {
                                info.isDownloadOrRelease = true
                                // After putAppInfos the cached entry is normally this same object;
                                // with duplicate appIds the cache holds the later one, so both are
                                // set.
                                appInfos[info.appId]?.isDownloadOrRelease = true
                                downloadAndRelease(activity, info.wgtURL, info.appId, object : OnReleaseListener {
                                    override fun releaseSuccess() {
                                        appInfos[info.appId]?.isDownloadOrRelease = false
                                        info.isDownloadOrRelease = false
                                    }

                                    override fun releaseError(errorCode: OnReleaseListener.ErrorCode) {
                                        appInfos[info.appId]?.isDownloadOrRelease = false
                                        info.isDownloadOrRelease = false
                                    }
                                })
                            }
                        }
                    }
                }
            })
    }

    /**
     * Sets global SDK callbacks. Closing an app lowers activeCount and removes its entry, which
     * lets a waiting open retry go ahead.
     */
    fun registerCallbacks() {
        // 1. 注册小程序关闭回调
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack { appid: String? ->
            activeCount--
            Logger.logError("uniapp", "activeUniAppCount--")
            appid?.let {
                runningApps.remove(it)
            }
        }

        // data is parsed as JSON from its string form; a missing key throws, the error is printed
        // and no reply is sent through callback.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack { appid, event, data, callback ->
            Logger.logTrace("cs", "onUniMPEventReceive    event=$event")
            when (event) {
                "open_page" -> {
                    try {
                        val jsonObject = JSONObject(data.toString())
                        val type = jsonObject.getString("type")
                        val guid = jsonObject.getString("guid")
                        NewActivity.startActivity(context, type, guid)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "pay" -> {
                    try {
                        val jsonObject = JSONObject(data.toString())
                        val getTitle = jsonObject.getString("goods_title")
                        val goodsId = jsonObject.getString("goods_guid")
                        val price = jsonObject.getString("price")
                        val jsonObject1 = JSONObject()
                        // The reply is {"result":"ok"} or {"result":"no_ok"}; a cancel sends no
                        // reply.
                        BuyUtil.buyCourse(context, goodsId, getTitle, price, "", object : BuyUtil.PayCallback {
                            override fun onPaySuccess() {
                                jsonObject1.put("result", "ok")
                                callback.invoke(jsonObject1.toString())
                            }

                            override fun onPayCancel() {
                            }

                            override fun onPayFailed() {
                                jsonObject1.put("result", "no_ok")
                                callback.invoke(jsonObject1.toString())
                            }
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "login" -> {
                    // Replies with the token and user key only after a successful login.
                    VerifyLoginUtil.loginWithListener(context, null, object : VerifyLoginUtil.EmptyLoginOperationListener() {
                        override fun loginSuccess() {
                            try {
                                val jsonObject = JSONObject()
                                jsonObject.put("access_token", UserSettings.getInstance().accessToken)
                                jsonObject.put("user_unique_key", UserSettings.getInstance().userUniqueKey)
                                callback.invoke(jsonObject.toString())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                }
            }
        }

        // 2. 注册小程序胶囊按钮回调
        DCUniMPSDK.getInstance().setCapsuleMenuButtonClickCallBack(object : IDCUniMPOnCapsuleMenuButtontCallBack {
            // Starts UniShareActivity inside the mini-program's task only for a tracked app with a
            // non-empty current page URL, and only when this singleton's context is a
            // BaseActivity.
            override fun menuButtonClicked(appid: String?) {
                if (appid == null) return
                val uniMP = runningApps[appid]
                val url = uniMP?.getCurrentPageUrl()
                if (!TextUtils.isEmpty(url)) {
                    if (context is BaseActivity) {
                        val intent = Intent(context, UniShareActivity::class.java)
                        intent.putExtra("appId", appid)
                        intent.putExtra("pageUrl", url)
                        DCUniMPSDK.getInstance().startActivityForUniMPTask(appid, intent)
                    }
                }
            }
        })

        // Closes and untracks the app only if it is tracked and still running; otherwise the entry
        // stays.
        DCUniMPSDK.getInstance().setCapsuleCloseButtonClickCallBack(object : IDCUniMPOnCapsuleCloseButtontCallBack {
            override fun closeButtonClicked(appid: String?) {
                if (!runningApps.containsKey(appid)) return
                val uniMP = runningApps[appid]
                if (uniMP != null) {
                    if (uniMP.isRuning()) {
                        uniMP.closeUniMP()
                        runningApps.remove(appid)
                    }
                }
            }
        })
    }


    /**
     * Handles what 0 by opening the mini-program. A logged-in user's access_token and
     * user_unique_key go in the arguments, along with appPath when one is given.
     */
    private class UniAppHandler(private val util: UniAppUtil) : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (0 == msg.what) {
                //open app
                val data = msg.data
                val appId = data.getString("appId")
                // The app is still running, so a copy is posted again after 1000 ms and this
                // repeats every second until the close callbacks remove it.
                if (util.runningApps.containsKey(appId)) {
                    //仍运行中
                    val openMsg = Message()
                    openMsg.what = 0
                    openMsg.data = data
                    this.sendMessageDelayed(openMsg, 1000)
                } else {
                    var path: String?
                    if (!TextUtils.isEmpty(data.getString("appPath").also { path = it }) && !TextUtils.isEmpty(appId)) {
                        //指定页面打开小程序
                        if (AppCommonUtils.isLoggedIn()) {
                            try {
                                val arguments = JSONObject()
                                arguments.put("appPath", path)
                                arguments.put("access_token", UserSettings.getInstance().accessToken)
                                arguments.put("user_unique_key", UserSettings.getInstance().userUniqueKey)
                                val unimp = DCUniMPSDK.getInstance().openUniMP(util.context, appId, arguments)
                                // If building the arguments or opening throws, the error is
                                // printed and runningApps stays unchanged.
                                util.runningApps[appId!!] = unimp
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            val unimp = DCUniMPSDK.getInstance().openUniMP(util.context, appId, path)
                            util.runningApps[appId!!] = unimp
                        }
                        //打开mini app 后移除loading
                        util.loadingDialog?.dismiss()
                    } else if (!TextUtils.isEmpty(appId)) {
                        if (AppCommonUtils.isLoggedIn()) {
                            val arguments = JSONObject()
                            arguments.put("access_token", UserSettings.getInstance().accessToken)
                            arguments.put("user_unique_key", UserSettings.getInstance().userUniqueKey)
                            val unimp = DCUniMPSDK.getInstance().openUniMP(util.context, appId, arguments)
                            util.runningApps[appId!!] = unimp
                        } else {
                            val unimp = DCUniMPSDK.getInstance().openUniMP(util.context, appId!!)
                            util.runningApps[appId] = unimp
                        }
                        //打开mini app 后移除loading
                        util.loadingDialog?.dismiss()
                    }
                    // activeCount rises only when an open recorded an entry.
                    if (util.runningApps.containsKey(appId)) {
                        util.activeCount++
                        Logger.logError("uniapp", "activeUniAppCount++")
                    }
                    // Clears every pending message on this handler, including duplicates queued
                    // while waiting.
                    this.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    /**
     * Reports the result of downloadAndRelease: releaseSuccess once the package is released,
     * releaseError with the stage that failed.
     */
    interface OnReleaseListener {
        enum class ErrorCode {
            RELEASE_ERROR, PERMISSION_DENY, DOWNLOAD_FAILED
        }

        fun releaseSuccess()
        fun releaseError(errorCode: ErrorCode)
    }

    /**
     * The constructor is private, so instances come from this companion, a SingletonHolder given
     * the constructor reference and a Context.
     */
    companion object : SingletonHolder<UniAppUtil, Context?>(::UniAppUtil)
}
