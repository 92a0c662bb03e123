/*
 * Drives the launch stage of an applet inside the home activity. It opens the applet through the
 * container with a loading, detail or custom view, applies custom title and avatar to the applet
 * record, and chooses which code package to fetch. It also keeps domain certificates in sync for
 * each code id: stored entries are hashed and sent to the server, the decoded reply is merged into
 * the organ store, and the store is then decoded again and pushed to the container. Package
 * loading picks a package by the requested page or the entry page, and fetches the "__APP__" main
 * package first when the chosen package is not independent. Helpers are either lazy or re-read on
 * each access from the activity's application.
 */
package com.syvonix.lib.applet.main.loader

import android.app.Application
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinAppProcessClient
import com.syvonix.lib.applet.cache.AppletCache
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.db.entity.DomainCrt
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.externallib.retrofit2.Call
import com.syvonix.lib.applet.externallib.retrofit2.Callback
import com.syvonix.lib.applet.externallib.retrofit2.Response
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.main.AppInfoChecks
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.event.FrameworkEventListener
import com.syvonix.lib.applet.main.state.AbsFinAppletState
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.getHtmlPageName
import com.syvonix.lib.applet.modules.ext.getLocalResString
import com.syvonix.lib.applet.modules.ext.hasText
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.framework.FrameworkManager
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.network.api.ApiRequestFactory
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.DomainCrtListResp
import com.syvonix.lib.applet.rest.model.DomainCrtReq
import com.syvonix.lib.applet.rest.model.ValidateDomainCrtValue
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.appinfo.AppletInfoLoader as FinAppInfoManager
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.SdkCoreHolder
import java.io.File

/**
 * Subclasses build on this shared loading logic; appInfo supplies the launch customisations read
 * by decorateApplet, and the event listener is passed on to the framework manager.
 */
abstract class AppletLoader(
    activity: FinAppHomeActivity,
    val appInfo: FinAppInfo,
    val finAppletEventCallback: FrameworkEventListener
) : AbsFinAppletState(activity) {
    /**
     * Lazy, so activity.application is only read the first time a helper needs it.
     */
    private val application: Application by lazy { activity.application }

    /**
     * Built on first use from the inherited app and store configs.
     */
    internal val finAppInfoManager by lazy {
        FinAppInfoManager(application, finAppConfig, storeConfig)
    }
    internal val frameworkManager by lazy {
        FrameworkManager(application, finAppConfig, finAppletEventCallback)
    }

    /**
     * Not cached here: every access calls StoreManager.getInstance again.
     */
    val downloadStateManager: StoreManager
        get() = StoreManager.getInstance(activity.application)
    
    /**
     * Re-read through downloadStateManager on each access, so it follows whatever instance
     * getInstance returns.
     */
    val domainCrtCache: AppletCache
        get() = downloadStateManager.appletStore

    /**
     * Open so subclasses can change the start; the base version starts the applet in the container
     * and then ends the loading display.
     */
    open fun launchApplet(finAppInfo: FinAppInfo) {
        container.startApplet(finAppInfo)
        loadManager.finishLoading(false)
    }

    /**
     * Custom avatar and title replace the icon and name only when they have text, so blank values
     * keep the server's. Every applet is touched in the cache, but usage is recorded under the
     * configured user id only when appletType is exactly "release".
     */
    fun decorateApplet(applet: FinApplet) {
        if (hasText(appInfo.customAppAvatar)) {
            applet.icon = appInfo.customAppAvatar
        }
        if (hasText(appInfo.customAppTitle)) {
            applet.name = appInfo.customAppTitle
        }
        domainCrtCache.touch(applet)
        if (applet.appletType == "release") {
            downloadStateManager.usedAppletStore.recordUsage(applet, finAppConfig.userId)
        }
    }

    /**
     * Hands a block to the inherited two-argument openApplet; the block shows loading, and custom
     * content only when showCustom is set and the process-wide callback exists and returns true
     * for this app. The `== true` turns a missing callback into false.
     */
    fun openApplet(finAppInfo: FinAppInfo, showCustom: Boolean) {
        openApplet(finAppInfo) {
            loadManager.showLoading(false, false)
            if (showCustom) {
                val callback = FinAppProcessClient.appletLoadingCallback
                if (callback?.shouldShowCustomContent(finAppInfo) == true) {
                    // Posted to the UI thread so the custom content is shown on the main thread,
                    // whatever thread runs the block.
                    activity.runOnUiThread {
                        loadManager.showCustomContent(callback, finAppInfo)
                    }
                }
            }
        }
    }

    open fun showError(errorCode: Int, title: String, message: String) {
        loadManager.showError(false, errorCode, title, message)
    }

    /**
     * Same overload as above, but the block shows the applet detail instead of the loading view.
     */
    fun openAppletWithDetails(finAppInfo: FinAppInfo, finApplet: FinApplet) {
        openApplet(finAppInfo) {
            loadManager.showAppletDetail(finApplet)
        }
    }

    /**
     * Runs through the activity's AIDL helper under the name "updateAppletId"; any exception from
     * the remote call is printed and swallowed, and the block returns null.
     */
    fun updateAppletId(codeId: String, appId: String) {
        activity.invokeAidlServerApi("updateAppletId") {
            try {
                this.updateAppletId(codeId, appId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            null
        }
    }

    fun showAlert(errorCode: Int, title: String, message: String) {
        loadManager.showAlert(false, errorCode, title, message)
    }


    /**
     * Does nothing for a null or empty codeId, and returns before clearing when the store holds
     * nothing, so the container is only re-synced after something was actually removed.
     */
    fun clearDomainCrts(codeId: String?) {
        if (codeId.isNullOrEmpty()) {
            return
        }
        val organStore = downloadStateManager.getOrganStore(codeId)
        val oldCrts = organStore.getAll()
        FLog.d("DownloadState", "clearDomainCrts $oldCrts")
        if (oldCrts.isNullOrEmpty()) {
            return
        }
        organStore.clear()
        syncDomainCrts(codeId)
    }

    fun fetchDomainCrts(codeId: String?) {
        // Skipped for a null or empty codeId, or when AppInfoChecks reports a release with no API
        // server.
        if (codeId.isNullOrEmpty() || AppInfoChecks.isReleaseWithApiServerNull(finAppInfo)) {
            return
        }
        val organStore = downloadStateManager.getOrganStore(codeId)
        // Each stored domain maps to the MD5 of its cert plus its expired flag; with duplicate
        // domains associate keeps the last entry, and a null store gives a null map.
        val storeDomainCrtMap = organStore.getAll()?.associate {
            it.domain.orEmpty() to ValidateDomainCrtValue(
                MD5Utils.getMD5String(it.crt).orEmpty(),
                it.expired
            )
        }
        FLog.d("DownloadState", "getDomainCrts \r\n $storeDomainCrtMap")
        ApiRequestFactory.create()
            .getDomainCrts(gSon.toJson(storeConfig), DomainCrtReq(codeId, storeDomainCrtMap).apply {
                // The request is signed after construction, before it is sent, using the store's
                // sdkSecret and cryptType.
                generateSign(storeConfig.sdkSecret, storeConfig.cryptType)
            })
            .enqueue(object : Callback<ApiResponse<String>> {
                // A failed call is only logged; the store and the container stay as they were.
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                    FLog.e(
                        "DownloadState",
                        "Service exception\uff0cdomain cert request failed  ${t.localizedMessage} "
                    )
                }

                override fun onResponse(
                    call: Call<ApiResponse<String>>,
                    response: Response<ApiResponse<String>>
                ) {
                    // Any response that is not successful goes to the else branch, which logs
                    // errorMsg, or bodyError when errorMsg is blank.
                    if (response.isSuccessful()) {
                        val body = response.body() as ApiResponse<String>
                        FLog.d("DownloadState", "getDomainCrts \r\n $body")
                        val data = body.data
                        // Blank data, or a blank result from decodeKey, ends the handling silently
                        // without storing or syncing.
                        if (!data.isNullOrBlank()) {
                            val decodeData = SdkCoreHolder.getSdkCoreManager().decodeKey(data)
                            if (!decodeData.isNullOrBlank()) {
                                // A JSON parse failure yields null, which skips the also block, so
                                // nothing is stored or synced.
                                try {
                                    gSon.fromJson(decodeData, DomainCrtListResp::class.java)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }?.also { domainCrtResp ->
                                    domainCrtResp.domains?.map {
                                        DomainCrt(
                                            codeId,
                                            it.domain.orEmpty(),
                                            it.crt.orEmpty(),
                                            it.expired ?: false
                                        )
                                    }?.forEach { crt ->
                                        if (crt.crt.isNullOrBlank()) {
                                            organStore.removeById(crt.domain)
                                        } else {
                                            organStore.upsert(crt)
                                        }
                                    }
                                    // sync domain crts to the container
                                    syncDomainCrts(codeId)
                                }
                            }
                        }
                    } else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        val apiError = ApiError.convert(response)
                        val errorMsg = apiError.errorMsg.ifBlank { apiError.bodyError }
                        FLog.e(
                            "DownloadState",
                            "Service exception\uff0cdomain cert request failed  ${Throwable(errorMsg).localizedMessage} "
                        )
                    }
                }
            })
    }

    /**
     * Builds the container's view of the store without changing stored records; domains are cut to
     * the host and certs are decoded.
     */
    private fun syncDomainCrts(codeId: String) {
        val sdkCore = SdkCoreHolder.getSdkCoreManager()
        val crts = downloadStateManager.getOrganStore(codeId).getAll().orEmpty().map {
            val formatDomain = it.copy()
            // keep only the host: drop scheme, path and port
            formatDomain.domain = formatDomain.domain.orEmpty()
                .removePrefix("http://")
                .removePrefix("https://")
                .substringBefore("/")
                .substringBefore(":")
                .substringBefore("\uFF1A")
            // decodeKey is tried first; only a blank result falls back to decodeKeyBySM on the
            // same raw cert.
            val decode = sdkCore.decodeKey(it.crt.orEmpty())
            formatDomain.crt = if (decode.isNullOrBlank()) {
                sdkCore.decodeKeyBySM(it.crt.orEmpty())
            } else {
                decode
            }
            formatDomain
        }
        FLog.d("DownloadState", "syncDomainCrts \r\n $crts")
        container.updateDomainCrts(codeId, crts)
    }

    /**
     * Resolves one package of finApplet and reports its local file, or an error, to callback,
     * fetching the main package first when needed.
     */
    fun loadAppletPackage(
        forceDownload: Boolean,
        frameworkVersion: String,
        finApplet: FinApplet,
        startParams: FinAppInfo.StartParams?,
        callback: FinCallback<File>
    ) {
        val downloadPackages = finApplet.packages

        // main package, loaded before any sub package that is not independent
        val baseVersionPackageName = "__APP__"
        val baseVersionPackage = downloadPackages?.firstOrNull { it?.name == baseVersionPackageName }

        // Looks up the file path through the container's package manager, using an app info built
        // from finApplet with the container's store config. An existing file goes straight to
        // onSuccess; forceDownload only reaches the download call.
        val downloadPackage = { pack: Package, packCallback: FinCallback<File> ->
            val packageManager = container.appletDownloader.packageManager
            val appInfo = finApplet.toFinAppInfo().apply {
                finStoreConfig = container.finStoreConfig
            }
            val packageFile = packageManager.getPackageFile(pack, appInfo)
            if (packageFile.exists()) {
                packCallback.onSuccess(packageFile)
            } else {
                appletDownloader.startPackageDownload(forceDownload, frameworkVersion, finApplet, pack, packCallback)
            }
        }

        // Used when no page is requested: returns the package whose pages list contains the entry
        // page path exactly, or null when there is no entry path or no match.
        val fastDownloadPackage = { finApplet: FinApplet ->
            val packageConfig = finApplet.packageConfig
            val entryPagePath = packageConfig?.entryPagePath
            if (!entryPagePath.isNullOrBlank()) {
                downloadPackages?.firstOrNull { it?.pages?.contains(entryPagePath) == true }
            } else {
                null
            }
        }

        // The leading slash is stripped, e.g. "/pages/index" becomes "pages/index"; the page name
        // derived from it is compared with the names derived from each package's pages.
        val pageURL = startParams?.pageURL?.removePrefix("/")
        val pageName = pageURL?.let { getHtmlPageName(it) }

        val downloadingPackage = if (pageName.isNullOrBlank()) {
            fastDownloadPackage(finApplet)
        } else {
            downloadPackages?.firstOrNull { p ->
                p?.pages?.any {
                    getHtmlPageName(it) == pageName
                } == true
            }
        }

        when {
            // No package matched, so the main package is loaded instead; without one, the call
            // fails with 13001 and the localized page-not-found text.
            downloadingPackage == null -> {
                if (baseVersionPackage == null) {
                    callback.onError(
                        13001, application.getLocalResString(
                            R.string.fin_applet_page_not_found_notice
                        ).orDefault()
                    )
                } else {
                    downloadPackage(baseVersionPackage, callback)
                }
            }
            // A sub package that is not independent is loaded after the main package. It is
            // fetched whether the main package succeeded or failed, and only its own result
            // reaches callback.
            downloadingPackage.independent != true && baseVersionPackage != null && downloadingPackage != baseVersionPackage -> {
                downloadPackage(
                    baseVersionPackage,
                    object : FinSimpleCallback<File>() {
                        override fun onSuccess(result: File) {
                            downloadPackage(downloadingPackage, callback)
                        }

                        override fun onError(code: Int, message: String?) {
                            downloadPackage(downloadingPackage, callback)
                        }
                    }
                )
            }
            else -> {
                // Covers independent packages, the main package itself, and applets that have no
                // main package.
                downloadPackage(downloadingPackage, callback)
            }
        }

    }
}
