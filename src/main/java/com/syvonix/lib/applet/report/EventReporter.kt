/*
 * Declares the reporting contract: one record method per event kind, each taking the same applet
 * header of id, version, frame type, debug flag, framework version, organ id and API URL, plus the
 * fields that kind needs. Stored events are read back and written per API server through
 * fetchReportEvents and saveReportEvents, and listeners attach through addCallback.
 */
package com.syvonix.lib.applet.report

import com.syvonix.lib.applet.db.entity.ReportEvent
import com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo

internal interface EventReporter {
    /**
     * Marker type with no members; EventRecorder keeps only listeners that implement its
     * RecordCallback subtype and ignores the rest.
     */
    interface ReportListener

    /**
     * startType is text here, while recordAppletLaunch and recordAppletShow take an Int startType.
     */
    fun recordAppletStart(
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
    )

    fun recordAppletHide(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        extData: ExtDataEventInfo
    )

    /**
     * duration and visitTime are separate Long values reported together with the path at close.
     */
    fun recordAppletClose(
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
    )

    /**
     * appletType here fills the same header position that the lifecycle methods call frameType.
     */
    fun recordElementClick(
        appletId: String,
        appletVersion: String,
        appletType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        extData: ExtDataEventInfo
    )

    /**
     * pageId and pagePath identify the page; recordPageHide takes the same pair so show and hide
     * can be matched.
     */
    fun recordPageShow(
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
    )

    fun recordPageHide(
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
    )

    fun recordAppletLaunch(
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
    )

    fun recordAppletShow(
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
    )

    fun recordAppletShare(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        extData: ExtDataEventInfo
    )


    /**
     * customData is expected to be JSON object text; EventRecorder parses it before dispatch and
     * throws on text that does not parse as an object.
     */
    fun recordCustomEvent(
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
    )

    /**
     * 后续暂不使用legacy类型
     */
    fun recordLegacyEvent(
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
    )

    /**
     * desc is the only failure detail carried beyond the header.
     */
    fun recordAppletStartFail(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        desc: String,
        timestamp: Long
    )

    fun recordLegacyError(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        desc: String,
        timestamp: Long
    )

    /**
     * url is distinct from apiUrl: apiUrl selects the store an event may be saved to, url names
     * what was accessed.
     */
    fun recordAccessException(
        appletId: String,
        appletVersion: String,
        frameType: Int,
        debug: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        url: String,
        desc: String,
        timestamp: Long
    )

    /**
     * fetchReportEvents may return null when the store yields no list and caps its result at
     * limit; saveReportEvents adds each given event to the store for apiServer.
     */
    fun fetchReportEvents(apiServer: String, limit: Int): List<ReportEvent>?
    fun saveReportEvents(apiServer: String, events: List<ReportEvent>)

    /**
     * 注册EventRecord callback
     */
    fun <T : ReportListener> addCallback(callback: T)
}
