/*
 * Uploads recorded report events for one store's API server, as signed requests that carry app and
 * device details. Events reach it through the shared event recorder once register adds it as a
 * callback. Pending events are sent as one batch when their count reaches the configured threshold
 * or the report interval has passed since the last batch. A single event whose signed request is
 * larger than the configured size threshold is sent on its own at once. Each send waits for the
 * cached report config, goes out after a random delay, and refreshes that config from a successful
 * response.
 */
package com.syvonix.lib.applet.report

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.db.entity.ReportEvent
import com.syvonix.lib.applet.externallib.retrofit2.Call
import com.syvonix.lib.applet.externallib.retrofit2.Callback
import com.syvonix.lib.applet.externallib.retrofit2.Response
import com.syvonix.lib.applet.modules.common.AppInfoProvider
import com.syvonix.lib.applet.modules.common.eventRecorder
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.orEmpty
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.ext.windowHeight
import com.syvonix.lib.applet.modules.ext.windowWidth
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.report.model.AppInfo
import com.syvonix.lib.applet.modules.report.model.DeviceInfo
import com.syvonix.lib.applet.modules.report.model.Event
import com.syvonix.lib.applet.modules.report.model.PrivateReportRecord
import com.syvonix.lib.applet.modules.report.model.ReportConfigCache
import com.syvonix.lib.applet.modules.report.model.toEvent
import com.syvonix.lib.applet.modules.store.FinStore
import com.syvonix.lib.applet.network.api.ApiRequestFactory
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.PrivateReportExp
import com.syvonix.lib.applet.rest.model.PrivateReportReq
import com.syvonix.lib.applet.rest.model.ReportConfig
import com.syvonix.lib.applet.utils.AppContextHolder
import com.syvonix.lib.applet.utils.PreferenceDelegate
import com.syvonix.lib.applet.utils.ThreadUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Only events whose apiUrl equals this store's apiServer are handled; all others are rejected or
 * ignored in each callback.
 */
internal class PrivateReporter(
    private val application: Application,
    private val finAppConfig: FinAppConfig,
    private val finStore: FinStore
) : EventRecorder.RecordCallback {

    /**
     * The preference key includes the apiServer, so each server keeps its own last-report
     * timestamp. It calls finStore directly because the lazy finStoreConfig below is not yet set
     * up while this initializer runs.
     */
    private val lastReportTimeStore: PreferenceDelegate<Long> =
        PreferenceDelegate(application, "${finStore.getFinStoreConfig().apiServer}_lastReportTime", 0L)
    private var lastReportTime: Long by lastReportTimeStore
    private val finStoreConfig: FinStoreConfig by lazy { finStore.getFinStoreConfig() }
    private val deviceManager: AppInfoProvider by lazy { AppInfoProvider(application) }
    /**
     * A single thread runs every network send, so sends reach the API one after another, in the
     * order they were posted.
     */
    private val threadPool: ExecutorService by lazy { Executors.newScheduledThreadPool(1) }
    private val reportConfigManager: ReportConfigProvider by lazy {
        ReportConfigProvider(application, finStore)
    }
    /**
     * This value is passed as the compression argument of every privateReport call made here.
     */
    private val compression: String = if (finAppConfig.isEnableApmDataCompression) "gzip" else ""

    /**
     * This block runs after all the property initializers above it, so the lazy providers already
     * exist when checkPendingReports reads them.
     */
    init {
        // On first use the stored time is seeded with now, so the interval check in
        // checkPendingReports counts from first construction rather than from zero.
        if (lastReportTime == 0L) {
            lastReportTime = System.currentTimeMillis()
        }

        // Pending events are checked once at construction, even before register is called.
        checkPendingReports()
    }

    private fun buildAppInfo(): AppInfo {
        return AppInfo(
            AppContextHolder.getPackageName(application).orEmpty(),
            AppContextHolder.getVersionName(application).orEmpty(),
            AppContextHolder.getVersionCode(application).orEmpty(),
            finStoreConfig.sdkKey,
            "2.43.7",
            finStoreConfig.fingerprint
        )
    }

    /**
     * The same six-field record is built fresh for every request, so device ID and window size are
     * read at send time.
     */
    @SuppressLint("HardwareIds")
    private fun buildDeviceInfo(): DeviceInfo {
        val brand = Build.BRAND
        val model = Build.MODEL
        val did = deviceManager.deviceId
        val windowHeight = "${application.windowHeight()}"
        val windowWidth = "${application.windowWidth()}"
        // The string is height first, for example "2340*1080" for a 2340-high, 1080-wide window.
        val resolution = "$windowHeight*$windowWidth"

        val osType = "Android"

        var osVersion: String

        osVersion = Build.VERSION.RELEASE

        return DeviceInfo(did, osType, osVersion, brand, model, resolution)
    }

    override fun shouldRecord(event: ReportEvent): Boolean {
        return event.apiUrl == finStoreConfig.apiServer
    }

    /**
     * The answer is delivered through result only after the report config cache is ready. It is
     * true only when the event's type is listed in reportMsgTypes.
     */
    override fun confirmRecord(event: ReportEvent, result: (Boolean) -> Unit) {
        if (event.apiUrl != finStoreConfig.apiServer) {
            result(false)
            return
        }

        reportConfigManager.checkReportConfigCache(object : ReportConfigProvider.ReportConfigCallback {
            override fun onReportConfigCacheReady(reportConfigCache: ReportConfigCache) {
                val eventType = event.eventType
                val reportMsgTypes = reportConfigCache.reportMsgTypes
                FLog.d(
                    TAG,
                    "onCheckEventType $eventType, ${reportMsgTypes}"
                )
                result(reportMsgTypes.contains(eventType))
            }
        })
    }

    /**
     * Adds this reporter to the shared eventRecorder so its record callbacks are invoked.
     */
    fun register() {
        eventRecorder.addCallback(this)
    }

    /**
     * A one-event request is built and signed before its size is measured, so the measured size
     * includes the signature. result is given true only when the request was handed to
     * sendSingleReport.
     */
    override fun onRecordWithCallback(event: ReportEvent, result: (Boolean) -> Unit) {
        if (event.apiUrl != finStoreConfig.apiServer) {
            result(false)
            return
        }
        val appInfo = buildAppInfo()
        val deviceInfo = buildDeviceInfo()
        val reportEvents = listOf(event.toEvent())
        val reportReq = PrivateReportReq(
            PrivateReportRecord(
                appInfo, deviceInfo, reportEvents, System.currentTimeMillis(),
                finAppConfig.getApmExtendInfo() ?: emptyMap()
            ),
            PrivateReportExp(deviceManager.deviceId)
        )
        reportReq.generateSign(finStoreConfig.sdkSecret, finStoreConfig.cryptType)

        reportConfigManager.checkReportConfigCache(object : ReportConfigProvider.ReportConfigCallback {
            override fun onReportConfigCacheReady(reportConfigCache: ReportConfigCache) {
                // The size is the UTF-8 byte length of the request's JSON. It falls back to zero
                // when serialization yields null, so such a request is never sent alone.
                val reqSize = gSon.toJson(reportReq)?.toByteArray(Charsets.UTF_8)?.size.orZero()
                FLog.d(
                    TAG,
                    "onCheckSingleReport reqSize : $reqSize, event : $event, reportConfigCache : $reportConfigCache"
                )
                // Only a size strictly above the threshold counts: with a threshold of 1024, a
                // 1500-byte request is sent at once and result(true) is returned, while a
                // 1024-byte one returns false.
                if (reqSize > reportConfigCache.reportMsgSizeThreshold) {
                    sendSingleReport(reportReq)
                    result(true)
                } else {
                    result(false)
                }
            }
        })
    }

    /**
     * At most 300 events for this apiServer are fetched. An empty or null result returns before
     * the config is consulted.
     */
    private fun checkPendingReports() {
        val currentTimeStamp = lastReportTime
        val currentThread = Thread.currentThread()
        FLog.d(
            TAG,
            "checkReport events lastReportTime : $currentTimeStamp" + "   currentThread = ${currentThread.name}"
        )
        val events = eventRecorder.fetchReportEvents(finStoreConfig.apiServer, 300)
        val eventCount = events?.size
        FLog.d(TAG, "checkReport events : size=$eventCount, $events")
        if (events == null || eventCount == null || eventCount < 1) {
            return
        }

        reportConfigManager.checkReportConfigCache(object : ReportConfigProvider.ReportConfigCallback {
            override fun onReportConfigCacheReady(reportConfigCache: ReportConfigCache) {
                FLog.d(TAG,"checkReport reportConfigCache : $reportConfigCache")
                // Below the count threshold, only report once the interval has elapsed
                if (eventCount < reportConfigCache.reportCountThreshold) {
                    FLog.d(
                        TAG,
                        "checkReport lastReportTime : $lastReportTime"
                    )
                    // For example, with reportCountThreshold 50, 10 fetched events and
                    // reportInterval 60000: a batch last sent 20000 ms ago gives an interval below
                    // 60000 and the method returns, while 70000 ms ago lets the batch go out. With
                    // 60 events the time check is skipped entirely.
                    if (lastReportTime > 0) {
                        val interval = (System.currentTimeMillis() - lastReportTime)
                        FLog.d(
                            TAG,
                            "checkReport interval : $interval"
                        )
                        if (interval < reportConfigCache.reportInterval) {
                            FLog.d(
                                TAG,
                                "checkReport interval : $interval, ${reportConfigCache.reportInterval}"
                            )
                            return
                        }
                    }
                }

                // The original ReportEvent list is kept beside the converted events, because
                // sendReport hands the originals back to eventRecorder.
                val reportEvents = events.map { it.toEvent() }
                buildRecordAndReport(events, reportEvents)
            }
        })
    }

    /**
     * Each matching recorded event re-runs the batch check, so a batch goes out as soon as either
     * the count or the interval condition is met.
     */
    override fun onRecord(event: ReportEvent) {
        if (event.apiUrl != finStoreConfig.apiServer) {
            return
        }

        checkPendingReports()
    }

    /**
     * The record gets a fresh timestamp and the APM extend info, or an empty map when none is
     * configured.
     */
    private fun buildRecordAndReport(originEvents: List<ReportEvent>, reportEvents: List<Event<Any>>) {
        val appInfo = buildAppInfo()
        val deviceInfo = buildDeviceInfo()

        // 报表生成

        val privateReportRecord = PrivateReportRecord(
            appInfo, deviceInfo, reportEvents, System.currentTimeMillis(),
            finAppConfig.getApmExtendInfo() ?: emptyMap()
        )

        reportRecord(originEvents, privateReportRecord)

    }

    @SuppressLint("CheckResult")
    private fun reportRecord(originEvents: List<ReportEvent>, record: PrivateReportRecord) {
        FLog.d(TAG, "report : $record")

        // The request carries the device ID in its extra part and is signed with the store's
        // sdkSecret and cryptType before it is sent.
        val reportReq = PrivateReportReq(record, PrivateReportExp(deviceManager.deviceId))

        reportReq.generateSign(finStoreConfig.sdkSecret, finStoreConfig.cryptType)

        sendReport(originEvents, reportReq)
    }

    @SuppressLint("StaticFieldLeak")
    private fun sendReport(originEvents: List<ReportEvent>, req: PrivateReportReq) {
        // The timestamp is updated before the config check and before any network result. A batch
        // that is not reportable, or that fails, still restarts the interval used by
        // checkPendingReports.
        lastReportTime = System.currentTimeMillis()

        // The originals are passed to eventRecorder under this apiServer before the request is
        // sent.
        eventRecorder.saveReportEvents(finStoreConfig.apiServer, originEvents)

        var retryCount = 0

        // Shared by the success path and the non-retry branch of onRetry, so both log the same
        // timestamp.
        val logLastReportTime: () -> Unit = {
            FLog.d(TAG, "report lastReportTime : $lastReportTime")
        }

        fun send() {
            val onRetry: () -> Unit = {
                if (retryCount < 0) {
                    FLog.d(TAG, "report onRetry")

                    req.resetData(finStoreConfig.sdkSecret, finStoreConfig.cryptType)
                    send()
                    retryCount++
                } else {
                    logLastReportTime()
                }
            }

            // The request body is the signed req. The store config is serialized to JSON and
            // passed as the first argument of privateReport.
            val sendNow = {

                FLog.d(
                    TAG, "server : ${finStoreConfig.apiServer}\r\n"
                            + "req : $req"
                )

                ApiRequestFactory.getApi().privateReport(gSon.toJson(finStoreConfig), req, compression)
                    .enqueue(object : Callback<ApiResponse<ReportConfig>> {
                        override fun onFailure(call: Call<ApiResponse<ReportConfig>>, t: Throwable) {
                            FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                            FLog.e(TAG, "report error : ${t.localizedMessage}")
                            // A transport failure schedules onRetry 30 seconds later on the
                            // ThreadUtils handler.
                            ThreadUtils.getHandler().postDelayed({ onRetry() }, 30 * 1000L)
                        }

                        override fun onResponse(
                            call: Call<ApiResponse<ReportConfig>>,
                            response: Response<ApiResponse<ReportConfig>>
                        ) {
                            if (response.isSuccessful()) {
                                val apiResponse = response.body() as ApiResponse<ReportConfig?>?
                                FLog.d(TAG, "report success")

                                // A successful response's data replaces the cached report config.
                                // That data may be null when the body or its data is missing.
                                reportConfigManager.updateReportConfigCache(apiResponse?.data)

                                logLastReportTime()
                            } else {
                                FLog.d("RestUtil", "response is not successful:$response")

                                val binaryToThrowable = ApiError.convert(response)
                                // The server's errorMsg is preferred. When it is blank, the raw
                                // bodyError is used for the log line instead.
                                val error = binaryToThrowable.errorMsg.let {
                                    if (it.isBlank())
                                        binaryToThrowable.bodyError
                                    else
                                        it
                                }
                                FLog.e(TAG, "report error : ${Throwable(error).localizedMessage}")
                                ThreadUtils.getHandler().postDelayed({ onRetry() }, 30 * 1000L)
                            }
                        }
                    })
            }

            // The request starts a random 0 to 10000 ms after send is called. It is posted to the
            // handler first and then executed on the single-thread pool.
            val delayLimit = (0L..10000L).random()
            FLog.d(TAG, "report delay : $delayLimit")
            ThreadUtils.getHandler().postDelayed({ threadPool.execute { sendNow() } }, delayLimit)
        }

        reportConfigManager.checkReportConfigCache(object : ReportConfigProvider.ReportConfigCallback {
            override fun onReportConfigCacheReady(reportConfigCache: ReportConfigCache) {
                // Nothing is sent when the cached config marks reporting as disabled;
                // lastReportTime has already been updated by then.
                if (reportConfigCache.reportable) {
                    send()
                }
            }
        })
    }

    /**
     * Unlike sendReport, this path leaves lastReportTime and the recorder's stored events
     * untouched, so a large single send does not reset the batch interval.
     */
    @SuppressLint("StaticFieldLeak")
    private fun sendSingleReport(req: PrivateReportReq) {
        var retryCount = 0

        fun send() {
            val onRetry: () -> Unit = {
                if (retryCount < 0) {
                    FLog.d(TAG, "singleReport onRetry")

                    req.resetData(finStoreConfig.sdkSecret, finStoreConfig.cryptType)
                    send()
                    retryCount++
                }
            }

            val sendNow = {
                ApiRequestFactory.getApi().privateReport(gSon.toJson(finStoreConfig), req, compression)
                    .enqueue(object : Callback<ApiResponse<ReportConfig>> {
                        override fun onFailure(call: Call<ApiResponse<ReportConfig>>, t: Throwable) {
                            FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                            FLog.e(TAG, "singleReport error : ${t.localizedMessage}")
                            ThreadUtils.getHandler().postDelayed({ onRetry() }, 30 * 1000L)
                        }

                        override fun onResponse(
                            call: Call<ApiResponse<ReportConfig>>,
                            response: Response<ApiResponse<ReportConfig>>
                        ) {
                            if (response.isSuccessful()) {
                                // As in sendReport, a successful response refreshes the cached
                                // config. Nothing about the last report time is logged or changed
                                // here.
                                val apiResponse = response.body() as ApiResponse<ReportConfig?>?
                                FLog.d(TAG, "singleReport success $req")

                                reportConfigManager.updateReportConfigCache(apiResponse?.data)
                            } else {
                                FLog.d("RestUtil", "response is not successful:$response")

                                val binaryToThrowable = ApiError.convert(response)
                                val error = binaryToThrowable.errorMsg.let {
                                    if (it.isBlank())
                                        binaryToThrowable.bodyError
                                    else
                                        it
                                }
                                FLog.e(TAG, "singleReport error : ${Throwable(error).localizedMessage}")
                                ThreadUtils.getHandler().postDelayed({ onRetry() }, 30 * 1000L)
                            }
                        }
                    })
            }

            // The same 0 to 10000 ms random delay and handler-then-pool hand-off as batch sends is
            // used here.
            val delayLimit = (0L..10000L).random()
            FLog.d(TAG, "singleReport delay : $delayLimit")
            ThreadUtils.getHandler().postDelayed({ threadPool.execute { sendNow() } }, delayLimit)
        }

        reportConfigManager.checkReportConfigCache(object : ReportConfigProvider.ReportConfigCallback {
            override fun onReportConfigCacheReady(reportConfigCache: ReportConfigCache) {
                // The single request is dropped when the cached config says reporting is off.
                // onRecordWithCallback has still given result(true), because that call was made
                // before this check.
                if (reportConfigCache.reportable) {
                    send()
                }
            }
        })
    }

    companion object {
        private const val TAG = "PrivateReporter"
    }

}
