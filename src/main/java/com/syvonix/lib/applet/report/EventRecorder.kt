/*
 * Turns applet lifecycle, page, click, share, custom and error notifications into typed Event
 * objects and sends each one through a single dispatch path. Every record method builds its event
 * and calls dispatchEvent. That method skips offline applets, stamps the launch source, a user
 * token and the network type onto the event, converts it to a ReportEvent and offers it to the
 * registered RecordCallback instances. The first callback that claims the event confirms it and
 * then reports it; if that report does not complete, the event is written to a local store keyed
 * by its API URL and every callback is told through onRecord. fetchReportEvents and
 * saveReportEvents read and write that same per-server store.
 */
package com.syvonix.lib.applet.report

import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.db.entity.ReportEvent
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.AndroidSystemInfo
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.report.model.AccessExceptionEvent
import com.syvonix.lib.applet.modules.report.model.AccessExceptionEventPayload
import com.syvonix.lib.applet.modules.report.model.AppletCloseEvent
import com.syvonix.lib.applet.modules.report.model.AppletCloseEventPayload
import com.syvonix.lib.applet.modules.report.model.AppletCustomEvent
import com.syvonix.lib.applet.modules.report.model.AppletHideEvent
import com.syvonix.lib.applet.modules.report.model.AppletLaunchEvent
import com.syvonix.lib.applet.modules.report.model.AppletShareEvent
import com.syvonix.lib.applet.modules.report.model.AppletShowEvent
import com.syvonix.lib.applet.modules.report.model.AppletStartEvent
import com.syvonix.lib.applet.modules.report.model.AppletStartEventPayload
import com.syvonix.lib.applet.modules.report.model.AppletStartFailEvent
import com.syvonix.lib.applet.modules.report.model.AppletStartFailEventPayload
import com.syvonix.lib.applet.modules.report.model.ElementClickEvent
import com.syvonix.lib.applet.modules.report.model.Event
import com.syvonix.lib.applet.modules.report.model.EventPayload
import com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo
import com.syvonix.lib.applet.modules.report.model.PageHideEvent
import com.syvonix.lib.applet.modules.report.model.PageHideEventPayload
import com.syvonix.lib.applet.modules.report.model.PageShowEvent
import com.syvonix.lib.applet.modules.report.model.PageShowEventPayload
import com.syvonix.lib.applet.modules.report.model.toReportEvent
import com.google.gson.JsonObject
import java.util.Locale

/**
 * Each instance holds its own callback set, so callbacks registered on one instance are never
 * offered events recorded by another.
 */
internal class EventRecorder : EventReporter {

    /**
     * Listener contract used by dispatchEvent, which calls shouldRecord, then confirmRecord, then
     * onRecordWithCallback; onRecord is called only after an event has been stored locally.
     */
    interface RecordCallback : EventReporter.ReportListener {
        /**
         * Returning true claims the event; only the first callback in registration order that
         * returns true handles it, and callbacks after it are not asked.
         */
        fun shouldRecord(event: ReportEvent): Boolean

        /**
         * The callback must invoke the lambda: false drops the event, true passes it on to
         * onRecordWithCallback, and if the lambda is never invoked nothing further happens to the
         * event.
         */
        fun confirmRecord(event: ReportEvent, callback: (confirm: Boolean) -> Unit)

        /**
         * Passing false to the lambda makes the recorder save the event into the local store for
         * its apiUrl; passing true ends handling with nothing stored.
         */
        fun onRecordWithCallback(event: ReportEvent, callback: (complete: Boolean) -> Unit)

        /**
         * Called on every registered callback, not only the claiming one, each time an event is
         * saved to the local store.
         */
        fun onRecord(event: ReportEvent)
    }

    /**
     * Resolves the store from the application held by FinAppClient; if that is null the !! throws
     * NullPointerException, so storing or fetching before an application is set fails.
     */
    private fun getReportDatabase(): StoreManager {
        return StoreManager.getInstance(FinAppClient.getApplication()!!)
    }

    /**
     * Created on first access; mutableSetOf gives a LinkedHashSet, so registering the same
     * callback twice keeps one entry and iteration follows registration order, which decides which
     * callback wins in dispatchEvent.
     */
    private val callbacks = lazy {
        mutableSetOf<RecordCallback>()
    }

    /**
     * Listeners that are not RecordCallback are ignored without error and never receive events.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : EventReporter.ReportListener> addCallback(callback: T) {
        if (callback is RecordCallback) {
            callbacks.value.add(callback)
        }
    }

    /**
     * desc, duration, startType and path go into the start payload; the remaining arguments fill
     * the shared event header in the order the constructor expects.
     */
    override fun recordAppletStart(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        duration: Long,
        desc: String,
        timestamp: Long,
        startType: String,
        path: String
    ) {

        val event =
            AppletStartEvent(
                timestamp,
                appletId,
                appletVersion,
                frameType,
                debug,
                frameworkVersion,
                organId,
                apiUrl,
                AppletStartEventPayload(
                    desc,
                    duration,
                    startType,
                    path
                )
            )
        dispatchEvent(event)
    }

    override fun recordAppletStartFail(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        desc: String,
        timestamp: Long
    ) {
        // The failure payload carries only desc, with no duration or path.
        val event =
            AppletStartFailEvent(
                timestamp,
                appletId,
                appletVersion,
                frameType,
                debug,
                frameworkVersion,
                organId,
                apiUrl,
                AppletStartFailEventPayload(desc)
            )
        dispatchEvent(event)
    }

    override fun recordLegacyError(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        desc: String,
        timestamp: Long
    ) {
    }

    override fun recordAccessException(
        appletId: String,
        appletVersion: String,
        appletType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        url: String,
        desc: String,
        timestamp: Long
    ) {

        // The accessed url travels in the payload next to desc, while apiUrl in the header is what
        // decides which local store the event may later be saved to.
        val event =
            AccessExceptionEvent(
                timestamp,
                appletId,
                appletVersion,
                appletType,
                debug,
                frameworkVersion,
                organId,
                apiUrl,
                AccessExceptionEventPayload(url, desc)
            )

        dispatchEvent(event)
    }

    override fun recordLegacyEvent(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        eventType: String,
        eventName: String,
        timestamp: Long,
        payload: String
    ) {
    }

    override fun recordAppletHide(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        extData: ExtDataEventInfo
    ) {
        // Hide, click, launch, show, share and custom events carry an empty EventPayload, so their
        // specifics come through extData, and net_name is the only payload field fillEventFields
        // may set on them.
        val event =
            AppletHideEvent(
                timestamp,
                appletId,
                appletVersion,
                frameType,
                debug,
                frameworkVersion,
                organId,
                apiUrl,
                EventPayload(),
                extData
            )
        dispatchEvent(event)
    }

    override fun recordAppletClose(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        duration: Long,
        visitTime: Long,
        path: String
    ) {
        val event =
            AppletCloseEvent(
                timestamp,
                appletId,
                appletVersion,
                frameType,
                debug,
                frameworkVersion,
                organId,
                apiUrl,
                AppletCloseEventPayload(
                    visitTime,
                    duration,
                    path
                )
            )
        dispatchEvent(event)
    }

    override fun recordElementClick(
        appletId: String,
        appletVersion: String,
        appletType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        extData: ExtDataEventInfo
    ) {
        val event =
            ElementClickEvent(
                timestamp,
                appletId,
                appletVersion,
                appletType,
                debug,
                frameworkVersion,
                organId,
                apiUrl,
                EventPayload(),
                extData
            )
        dispatchEvent(event)
    }

    override fun recordPageShow(
        appletId: String,
        appletVersion: String,
        appletType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        pageId: String,
        pagePath: String,
        timestamp: Long,
        extData: ExtDataEventInfo
    ) {
        val event =
            PageShowEvent(
                timestamp,
                appletId,
                appletVersion,
                appletType,
                debug,
                frameworkVersion,
                organId,
                apiUrl,
                PageShowEventPayload(pageId, pagePath),
                extData
            )
        dispatchEvent(event)
    }

    override fun recordPageHide(
        appletId: String,
        appletVersion: String,
        appletType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        pageId: String,
        pagePath: String,
        timestamp: Long,
        extData: ExtDataEventInfo
    ) {
        val event =
            PageHideEvent(
                timestamp,
                appletId,
                appletVersion,
                appletType,
                debug,
                frameworkVersion,
                organId,
                apiUrl,
                PageHideEventPayload(pageId, pagePath),
                extData
            )
        dispatchEvent(event)
    }

    override fun recordAppletLaunch(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        extData: ExtDataEventInfo,
        startType: Int
    ) {
        val event =
            AppletLaunchEvent(
                timestamp,
                appletId,
                appletVersion,
                frameType,
                debug,
                frameworkVersion,
                organId,
                apiUrl,
                EventPayload(),
                extData
            )
        // from is set to startType here, but fillEventFields later overwrites it whenever the
        // applet is found running; for example startType 2 for a running applet whose from is 1 is
        // reported as 1.
        event.from = startType
        dispatchEvent(event)
    }

    override fun recordAppletShow(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        extData: ExtDataEventInfo,
        startType: Int
    ) {
        val event =
            AppletShowEvent(
                timestamp,
                appletId,
                appletVersion,
                frameType,
                debug,
                frameworkVersion,
                organId,
                apiUrl,
                EventPayload(),
                extData
            )
        // As with launch, this startType survives only if fillEventFields finds no running applet
        // for the id.
        event.from = startType
        dispatchEvent(event)
    }

    override fun recordAppletShare(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        extData: ExtDataEventInfo
    ) {
        val event =
            AppletShareEvent(
                timestamp,
                appletId,
                appletVersion,
                frameType,
                debug,
                frameworkVersion,
                organId,
                apiUrl,
                EventPayload(),
                extData
            )
        dispatchEvent(event)
    }

    override fun recordCustomEvent(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        extData: ExtDataEventInfo,
        customData: String
    ) {
        // customData is parsed by Gson into a JsonObject on the caller's thread before any
        // dispatch check, so text that does not parse as a JSON object throws out of
        // recordCustomEvent and no event is dispatched.
        val event =
            AppletCustomEvent(
                timestamp,
                appletId,
                appletVersion,
                frameType,
                debug,
                frameworkVersion,
                organId,
                apiUrl,
                EventPayload(),
                extData,
                gSon.fromJson(customData, JsonObject::class.java)
            )
        dispatchEvent(event)
    }

    /**
     * Enriches the event in place before conversion, so these values appear in the ReportEvent
     * handed to callbacks and the store.
     */
    private fun <Payload> fillEventFields(event: Event<Payload>) {

        val finAppId = event.applet_id
        // With an empty applet id no running applet is looked up, so from keeps whatever the
        // record method set.
        if (finAppId.isNotEmpty()) {
            val appletInfo = FinAppClient.appletApiManager.getAppletInfoFromRunning(finAppId)
            if (appletInfo != null) {
                event.from = appletInfo.from
            }
        }
        // A null or empty user id leaves userId unset; otherwise the field receives the result of
        // generateTokenWithOriginText, not the raw id.
        val uid = FinAppClient.finAppConfig?.userId
        if (!uid.isNullOrEmpty()) {
            event.userId = FinAppClient.appletApiManager.generateTokenWithOriginText(uid)
        }

        val payload = event.payload
        // Only payloads that are EventPayload instances get a network name, lowercased with the
        // default locale so that, for instance, "WIFI" becomes "wifi"; a null network type leaves
        // net_name untouched.
        if (payload is EventPayload) {
            AndroidSystemInfo.getNetworkType(FinAppClient.getApplication()!!)?.let {
                payload.net_name = it.lowercase(Locale.getDefault())
            }
        }
    }

    /**
     * Returns at most limit events in the order getAll yields them: with 5 stored and limit 3 the
     * first 3 come back, limit 0 gives an empty list, a negative limit makes take throw
     * IllegalArgumentException, and a null from getAll is returned as null.
     */
    override fun fetchReportEvents(apiServer: String, limit: Int): List<ReportEvent>? {
        val reportEvents = getReportDatabase().getApiStore(apiServer).getAll()
        return reportEvents?.take(limit)
    }

    /**
     * Adds each event to the store for apiServer in list order; an empty list changes nothing.
     */
    override fun saveReportEvents(apiServer: String, events: List<ReportEvent>) {
        getReportDatabase().getApiStore(apiServer).let { store -> events.forEach(store::add) }
    }

    /**
     * The offline check comes first so offline applets produce no log and reach no callback, and
     * fields are filled before toReportEvent so that the converted copy includes them.
     */
    private fun <Payload> dispatchEvent(event: Event<Payload>) {
        if (isOfflineApplet(event)) {
            return
        }

        fillEventFields(event)

        FLog.d(TAG, "record $event")

        // With no callback registered the event is logged and discarded; it is not saved locally.
        if (callbacks.value.isEmpty()) {
            FLog.d(TAG, "record callbacks is empty")
            return
        }
        // Converted once; this same ReportEvent instance goes to every callback method and, if
        // needed, to the store.
        val reportEvent = event.toReportEvent()
        // 查找拦截该event的callback
        val shouldInterceptCallback = callbacks.value.firstOrNull { callback ->
            callback.shouldRecord(reportEvent)
        }

        // 拦截的callback确认后处理该event, 处理未完成时保存到本地
        val specifiedApiServer = shouldInterceptCallback != null
        // When no callback claims the event, it is dropped without being stored.
        if (specifiedApiServer) {
            shouldInterceptCallback?.let { callback ->
                callback.confirmRecord(reportEvent) { confirm ->
                    if (confirm) {
                        callback.onRecordWithCallback(reportEvent) { onRecordCallback ->
                            if (!onRecordCallback) {
                                // Runs on whichever thread the callback completes on, and stores
                                // under reportEvent.apiUrl regardless of where the callback tried
                                // to send it.
                                recordReportEvent(reportEvent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a FinAppHomeActivity found for the applet id can mark it offline; a missing activity or
     * any other activity type counts as online.
     */
    private fun <Payload> isOfflineApplet(event: Event<Payload>): Boolean {
        val activity = FinAppEnv.getAppletActivity(event.applet_id)
        if (activity is FinAppHomeActivity) {
            return activity.appContext.finAppInfo.finStoreConfig.isOffline()
        }
        return false
    }

    /**
     * Saves first and then notifies every registered callback through onRecord, including the
     * callback whose report did not complete.
     */
    private fun recordReportEvent(event: ReportEvent) {
        FLog.d(TAG, "recordReportEvent : $event")
        getReportDatabase().getApiStore(event.apiUrl).add(event)
        callbacks.value.forEach {
            it.onRecord(event)
        }
    }

    companion object {
        private const val TAG = "EventRecorder"
    }
}
