/*
 * Builds and sends background fetch requests for applets in two modes. A one-off "pre" fetch
 * serves an applet opening in a home activity. A "periodic" fetch is repeated by a scheduled task
 * over every previously used applet. Both go through executeFetchData, which adds appid, token and
 * timestamp to the URL, plus start params for "pre". requestFetchData then enqueues the request on
 * a shared client with FetchResponseCallback, which caches the result under its fetch type and
 * passes it on. When a periodic fetch is due is judged from the timestamp of the cached "periodic"
 * entity.
 */
package com.syvonix.lib.applet.backgroundfetch

import android.app.Application
import android.webkit.URLUtil
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.cache.BackgroundFetchCache
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.db.entity.BackgroundFetchData
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.externallib.okhttp3.HttpUrl
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.addHttpLoggingInterceptor
import com.syvonix.lib.applet.modules.ext.applySslSocketCompat
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.TaskScheduler
import java.util.concurrent.TimeUnit

class BackgroundFetchInitializer {

    /**
     * Built on first request and then shared by both modes, with 100-second timeouts. Logging is
     * decided by resolveDebugMode once, at build time.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(100, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .writeTimeout(100, TimeUnit.SECONDS)
            .addHttpLoggingInterceptor(resolveDebugMode())
            .applySslSocketCompat()
            .build()
    }

    /**
     * 获取预加载数据，成功后发送给小程序页面
     */
    fun fetchPreFetchData(
        appInfo: FinAppInfo,
        userId: String,
        activity: FinAppHomeActivity,
    ) {
        // If this is not a network URL, executeFetchData returns without a request or a callback.
        val preFetchUrl = appInfo.preFetchUrl
        val apiUrl = appInfo.finStoreConfig.apiServer
        val appId = appInfo.appId
        FLog.d(
            "BackgroundFetchInitializer",
            "executeGetPreFetchData: apiUrl: $apiUrl ; appId: $appId ; userId: $userId"
        )
        // ActivityFetchCallback sends the result to this activity, so a pre fetch is only
        // delivered while the page is open.
        executeFetchData(
            preFetchUrl,
            "pre",
            apiUrl,
            appId,
            userId,
            activity.application,
            appInfo,
            ActivityFetchCallback(activity, appInfo)
        )
    }

    /**
     * 获取周期性数据
     * 每600秒检查一次使用过的小程序，到达拉取间隔的小程序重新拉取数据
     */
    fun startPeriodicFetch(
        intervalInSeconds: Int,
        application: Application
    ) {
        // An interval of zero turns periodic fetching off completely; no task is scheduled.
        if (intervalInSeconds == 0) {
            return
        }
        // The task runs every 600000 ms (the 600-second check above). It re-reads the used applets
        // on each run, so newly used applets are included.
        TaskScheduler.schedulePeriodic(
            { times, _ ->
                val usedApplets = dedupeApplets(application)
                FLog.d("BackgroundFetchInitializer", "executeGetPeriodicFetchDataTask: $times ; usedApplets = ${usedApplets.size}")
                for (it in usedApplets) {
                    val finAppUrl = it.backgroundFetchUrl
                    // Applets without a network backgroundFetchUrl are skipped before any store
                    // access.
                    if (URLUtil.isNetworkUrl(finAppUrl)) {
                        val apiUrl = it.apiUrl
                        val appId = it.id
                        // Read again for each applet, so the current user is used; may be null.
                        val userId = FinAppClient.finAppConfig?.userId
                        // This check also writes: the first time an applet is seen it only seeds
                        // the "periodic" entry, so that run fetches nothing for it.
                        if (checkPeriodicFetchDue(it, application, intervalInSeconds)) {
                            FLog.d(
                                "BackgroundFetchInitializer",
                                "executeGetPeriodicFetchDataTask: apiUrl: $apiUrl ; appId: $appId ; userId: $userId"
                            )
                            // appInfo is null, and fetchType is "periodic", so no start params or
                            // version are added to this request.
                            executeFetchData(
                                finAppUrl,
                                "periodic",
                                apiUrl,
                                appId,
                                userId,
                                application,
                                null,
                                BackgroundFetchCallback(appId)
                            )
                        }
                    }
                }
            },
            0,
            600000
        )
    }

    /**
     * Returns true only when a cached "periodic" entry exists and is old enough. If no entry
     * exists it saves an empty one and returns false.
     */
    private fun checkPeriodicFetchDue(applet: FinApplet, application: Application, intervalInSeconds: Int): Boolean {
        val apiUrl = applet.apiUrl
        val appId = applet.id
        val userId = FinAppClient.finAppConfig?.userId
        StoreManager.getInstance(application)
                .getAppStore(apiUrl, appId, userId).let {
                    val data = it.getEntity("periodic")
                    FLog.d("BackgroundFetchInitializer", "canGetPeriodicFetchData periodicData = ${gSon.toJson(data)}")
                    if (data == null) {
                        it.saveEntity(
                            BackgroundFetchData(
                                "periodic"
                            )
                        )
                    } else {
                        // The multiplier is 3,600,000, so an interval of 2 requires 7,200,000 ms
                        // (two hours) since the stored timestamp. A failed request saves nothing,
                        // so an overdue applet stays due on the next run.
                        var isDeal = ((System.currentTimeMillis() - data.timeStamp) >= (intervalInSeconds * 60 * 60 * 1000))
                        if (isDeal) {
                            return true
                        }
                    }
                    // Reached when the interval has not elapsed or the entry was just seeded.
                    return false
                }

    }

    /**
     * Shared path for both fetch types. It builds the URL and hands it to requestFetchData. Any
     * exception while building or enqueuing is logged and swallowed, and then the callback is not
     * called.
     */
    private fun executeFetchData(
        finAppUrl: String?,
        fetchType: String,
        apiUrl: String,
        appId: String,
        userId: String?,
        application: Application,
        appInfo: FinAppInfo?,
        callback: FinCallback<BackgroundFetchData>?,
    ) {
        FLog.d(
            "BackgroundFetchInitializer",
            "executeFetchData: $finAppUrl ; $fetchType ; $appId ; $apiUrl"
        )
        try {
            if (URLUtil.isNetworkUrl(finAppUrl)) {
                val storeManager = StoreManager.getInstance(application)
                val appStore = storeManager.getAppStore(apiUrl, appId, userId)
                // The token comes from the same per-app store that FetchResponseCallback later
                // writes the result into.
                val token = appStore.getEntity("token")?.token
                val preFetchPath = appInfo?.startParams?.pageURL
                val preFetchQuery = appInfo?.startParams?.launchParams
                val preFetchScene = appInfo?.startParams?.scene
                val customMiniprogramVersion = appInfo?.appVersion
                // HttpUrl.parse returns null for a URL it cannot parse. Every ?. call below is
                // then skipped.
                val httpUrl = HttpUrl.parse(finAppUrl!!)?.newBuilder()
                    ?.addQueryParameter("appid", appId)
                if (!token.isNullOrEmpty()) {
                    httpUrl?.addQueryParameter(
                        "token",
                        token
                    )
                }
                // Added to every request after appid and the optional token, so repeated fetches
                // have distinct URLs.
                httpUrl?.addQueryParameter(
                    "timestamp",
                    System.currentTimeMillis().toString()
                )
                // Only the pre fetch carries the launch context. Each value is added only when
                // non-empty.
                if (fetchType == "pre") {
                    if (!preFetchPath.isNullOrEmpty()) {
                        httpUrl?.addQueryParameter(
                            "path",
                            preFetchPath
                        )
                    }
                    if (!preFetchQuery.isNullOrEmpty()) {
                        httpUrl?.addQueryParameter(
                            "query",
                            preFetchQuery
                        )
                    }
                    if (!preFetchScene.isNullOrEmpty()) {
                        httpUrl?.addQueryParameter(
                            "scene",
                            preFetchScene
                        )
                    }
                    if (!customMiniprogramVersion.isNullOrEmpty()) {
                        httpUrl?.addQueryParameter(
                            "customMiniprogramVersion",
                            customMiniprogramVersion
                        )
                    }
                }
                val fetchUrl = httpUrl?.build().toString()
                requestFetchData(
                    fetchUrl,
                    fetchType,
                    appStore,
                    callback
                )
            }
        } catch (e: Exception) {
            // Failures before the request is enqueued end here and never reach the callback.
            FLog.e("BackgroundFetchInitializer", "executeGetPreFetchData: ", e)
        }
    }

    private fun requestFetchData(
        preFetchRequestUrl: String,
        fetchType: String,
        appStore: BackgroundFetchCache,
        callback: FinCallback<BackgroundFetchData>?,
    ) {
        val request = Request.Builder()
            .url(preFetchRequestUrl)
            .build()
        // enqueue is asynchronous. FetchResponseCallback runs later on an OkHttp thread.
        val call = okHttpClient.newCall(request)
        call.enqueue(FetchResponseCallback(callback, fetchType, appStore))
    }

    /**
     * Returns one applet per id. For example, two records for id "a" with timeLastUsed 10 and 20
     * reduce to the one with 20.
     */
    private fun dedupeApplets(application: Application): List<FinApplet> {
        val storeManager = StoreManager.getInstance(application)
        // A null list gives an empty result, so that periodic run fetches nothing.
        val usedApplets = storeManager.appletStore.listEntities() ?: return emptyList()
        // 同一小程序存在多条记录时取最近使用的一条
        return usedApplets.groupBy {
            it.id
        }.map {
            if (it.value.size == 1) {
                it.value[0]
            } else {
                // groupBy never produces an empty group, so maxBy always finds a record here.
                it.value.maxBy { applet -> applet.timeLastUsed } ?: it.value[0]
            }
        }
    }

    /**
     * Uses the applet-process config when running in the applet process, otherwise the client
     * config, and defaults to false when that is null.
     */
    private fun resolveDebugMode(): Boolean {
        return if (FinAppEnv.isAppletProcess()) {
            FinAppEnv.finAppConfig.isDebugMode
        } else {
            FinAppClient.finAppConfig?.isDebugMode ?: false
        }
    }
}
