/*
 * Stores a reporting configuration in preferences as a JSON string and hands it to a callback,
 * refreshing it from the server when it is missing or more than a day old. checkReportConfigCache
 * is the entry point. It either returns the parsed cache or calls fetchReportConfig, which posts
 * the store config and then writes through updateReportConfigCache and reads back through
 * loadReportConfigCache, whatever the outcome. The server sends seconds and kilobytes, and the
 * cache stores milliseconds and bytes. The preference key is prefixed with the store's API server,
 * so each server keeps its own entry.
 */
package com.syvonix.lib.applet.report

import android.app.Application
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.externallib.retrofit2.Call
import com.syvonix.lib.applet.externallib.retrofit2.Callback
import com.syvonix.lib.applet.externallib.retrofit2.Response
import com.syvonix.lib.applet.modules.common.DeviceManager
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.report.model.ReportConfigCache
import com.syvonix.lib.applet.modules.store.FinStore
import com.syvonix.lib.applet.network.api.ApiRequestFactory
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.ReportConfig
import com.syvonix.lib.applet.utils.PreferenceDelegate
import java.util.concurrent.TimeUnit

class ReportConfigProvider(
    private val application: Application,
    private val finStore: FinStore
) {
    private val finStoreConfig: FinStoreConfig by lazy { finStore.getFinStoreConfig() }
    private val deviceManager: DeviceManager by lazy { DeviceManager(application) }
    private val reportConfigCache =
        PreferenceDelegate(application, "${finStore.getFinStoreConfig().apiServer}_reportConfigCache", "")
    /**
     * Delegated to the PreferenceDelegate above, so the assignments below persist the string
     * instead of setting a plain field.
     */
    private var reportConfigCacheString by reportConfigCache


    fun checkReportConfigCache(callback: ReportConfigCallback) {
        val reportConfigCache = ReportConfigCache.fromJson(reportConfigCacheString)
        FLog.d("PrivateReportConfig", "checkReportConfigCache reportConfigCache : $reportConfigCache")

        if (reportConfigCache == null) {
            fetchReportConfig(callback)
        } else {
            val cacheTime = reportConfigCache.cacheTime
            // cacheTime is the millisecond write time set in updateReportConfigCache. An entry
            // written 25 hours ago is more than 86,400,000 ms old and triggers a refetch. A
            // cacheTime of -1, from createDefaultReportConfigCache, always counts as expired.
            if (System.currentTimeMillis() - cacheTime > TimeUnit.HOURS.toMillis(24)) {
                fetchReportConfig(callback)
            } else {
                // A fresh cache is returned without any network call.
                callback.onReportConfigCacheReady(reportConfigCache)
            }
        }
    }


    private fun fetchReportConfig(
        callback: ReportConfigCallback
    ) {

        val apiRequest = ApiRequestFactory.create()
        // The whole FinStoreConfig is serialized as the request body, and the SDK version is
        // passed as the second argument.
        val s = gSon.toJson(finStoreConfig)
        apiRequest.post(s, deviceManager.getSdkVersion()).enqueue(object : Callback<ApiResponse<ReportConfig>> {
            override fun onResponse(
                call: Call<ApiResponse<ReportConfig>>,
                response: Response<ApiResponse<ReportConfig>>
            ) {
                if (response.isSuccessful) {
                    val body = response.body() as ApiResponse<ReportConfig>?
                    FLog.d("PrivateReportConfig", "getReportConfig success")
                    // If the body or data is null, updateReportConfigCache returns without writing, and the
                    // previously stored string is what gets loaded.
                    updateReportConfigCache(body?.data)
                    callback.onReportConfigCacheReady(loadReportConfigCache())
                } else {
                    FLog.d("RestUtil", "response is not successful:$response")
                    val apiError = ApiError.convert(response)
                    // Uses errorMsg and falls back to bodyError only when errorMsg is blank.
                    val lastLibLogE = if (apiError.errorMsg.isBlank()) {
                        apiError.bodyError
                    } else {
                        apiError.errorMsg
                    }
                    FLog.e("PrivateReportConfig", "getReportConfig error : ${Throwable(lastLibLogE).localizedMessage}")
                    // An error response stores the defaults stamped with the current time, so
                    // checkReportConfigCache will not try the server again for 24 hours.
                    updateReportConfigCache(createDefaultReportConfig())
                    callback.onReportConfigCacheReady(loadReportConfigCache())
                }
            }

            override fun onFailure(call: Call<ApiResponse<ReportConfig>>, t: Throwable) {
                FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                FLog.e("PrivateReportConfig", "getReportConfig error : ${t.localizedMessage}")
                // A transport failure takes the same fallback, so the callback fires on every
                // path.
                updateReportConfigCache(createDefaultReportConfig())
                callback.onReportConfigCacheReady(loadReportConfigCache())
            }
        })
    }

    /**
     * Values are already in stored units: 12 h is 43,200,000 ms and 10 KB is 10,240 bytes. The
     * cacheTime of -1 makes the next checkReportConfigCache treat this entry as expired.
     */
    private fun createDefaultReportConfigCache(): ReportConfigCache {
        return ReportConfigCache(
            true,
            100,
            TimeUnit.HOURS.toMillis(12).toInt(),
            10 * 1024,
            listOf("applet_start"),
            -1
        )
    }

    /**
     * Defaults in server units (43,200 seconds, 10 KB), which updateReportConfigCache converts
     * exactly like a real response.
     */
    private fun createDefaultReportConfig(): ReportConfig {
        return ReportConfig(true, 100, TimeUnit.HOURS.toSeconds(12).toInt(), 10, listOf("applet_start"))
    }

    /**
     * Converts server units and fills in gaps. A reportInterval of 3600 becomes 3,600,000 ms, and
     * a reportMsgSizeThreshold of 20 becomes 20,480 bytes. A null reportable becomes false, while
     * the other missing fields get the defaults. A null config leaves the stored string unchanged.
     */
    fun updateReportConfigCache(reportConfig: ReportConfig?) {
        FLog.d("PrivateReportConfig", "updateReportConfigCache reportConfig : $reportConfig")
        if (reportConfig == null) return
        val reportableNew = reportConfig.reportable == true
        val reportCountThresholdNew = reportConfig.reportCountThreshold ?: 100
        val reportIntervalNew = (reportConfig.reportInterval ?: TimeUnit.HOURS.toSeconds(12).toInt()) * 1000
        val reportMsgSizeThresholdNew = (reportConfig.reportMsgSizeThreshold ?: 10) * 1024
        val reportMsgTypesNew = reportConfig.reportMsgTypes?.toList() ?: listOf("applet_start")
        // The current timestamp is the age that checkReportConfigCache measures against.
        val reportConfigCache = ReportConfigCache(
                reportableNew,
                reportCountThresholdNew,
                reportIntervalNew,
                reportMsgSizeThresholdNew,
                reportMsgTypesNew,
                System.currentTimeMillis()
        )
        val reportConfigCacheString = reportConfigCache.toJson()
        FLog.d("PrivateReportConfig", "updateReportConfigCache reportConfigCacheString : $reportConfigCacheString")

        this.reportConfigCacheString = reportConfigCacheString

    }


    /**
     * Always returns a value. Missing or unparsable data becomes the defaults, and the result is
     * written back, so a default cache is stored with cacheTime -1.
     */
    private fun loadReportConfigCache(): ReportConfigCache {
        var reportConfigCache = ReportConfigCache.fromJson(reportConfigCacheString)
        FLog.d("PrivateReportConfig", "getReportConfigCache reportConfigCache : $reportConfigCache")

        if (reportConfigCache == null) {
            reportConfigCache = createDefaultReportConfigCache()
        }
        // Rewrites the entry even when parsing succeeded, so the stored JSON is always in toJson
        // form.
        this.reportConfigCacheString = reportConfigCache.toJson()
        FLog.d("PrivateReportConfig", "getReportConfigCache reportConfigCacheString : $reportConfigCacheString")
        return reportConfigCache
    }

    companion object {

    }

    /**
     * The same single callback serves the cached, fetched and fallback paths.
     */
    interface ReportConfigCallback {
        fun onReportConfigCacheReady(reportConfigCache: ReportConfigCache)
    }

}
