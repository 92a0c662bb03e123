// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.report.model

import com.google.gson.JsonObject
import com.syvonix.lib.applet.db.entity.ReportEvent
import com.syvonix.lib.applet.modules.common.gSon

/** The common part of an event that an applet reports to its store (the fields keep the report's names). */
abstract class Event<Payload>(
    val event_type: String,
    val event_name: String,
    open val timestamp: Long,
    open val applet_id: String,
    open val applet_ver: String,
    open val applet_sequence: Int,
    open val is_gray: Boolean,
    open val basic_pack_version: String,
    open val organ_id: String,
    open val api_url: String,
    open val payload: Payload,
    open val ext_data: ExtDataEventInfo? = null,
    open val custom_data: JsonObject? = null,
) {
    var from: Any? = null
    var userId: String? = null
}

/** The network the event was recorded on. */
open class EventPayload {
    var net_name: String? = null
}

/** The event as the store keeps it until it is reported: its id, store and JSON. */
fun <Payload> Event<Payload>.toReportEvent(): ReportEvent =
    ReportEvent("$event_type-$applet_id-$timestamp", api_url, gSon.toJson(this))

/** A kept event read back from its JSON, for the report. */
fun ReportEvent.toEvent(): Event<Any> = gSon.fromJson(payload ?: "{}", KeptEvent::class.java)

/** An event as read back from the store's keeping (its payload as plain JSON values). */
private class KeptEvent : Event<Any>("", "", 0L, "", "", 0, false, "", "", "", Any())

class AppletStartEventPayload(val desc: String, val duration: Long, val start_type: String, val path: String) : EventPayload()

class AppletStartFailEventPayload(val desc: String) : EventPayload()

class AppletCloseEventPayload(val visit_time: Long, val duration: Long, val path: String) : EventPayload()

class PageShowEventPayload(val page_id: String, val page_path: String) : EventPayload()

class PageHideEventPayload(val page_id: String, val page_path: String) : EventPayload()

class AccessExceptionEventPayload(val url: String, val desc: String) : EventPayload()

class AppletStartEvent(
    timestamp: Long, appletId: String, appletVersion: String, sequence: Int, isGray: Boolean,
    frameworkVersion: String, organId: String, apiUrl: String, payload: AppletStartEventPayload
) : Event<AppletStartEventPayload>("applet_start", "小程序启动", timestamp, appletId, appletVersion, sequence, isGray,
    frameworkVersion, organId, apiUrl, payload)

class AppletStartFailEvent(
    timestamp: Long, appletId: String, appletVersion: String, sequence: Int, isGray: Boolean,
    frameworkVersion: String, organId: String, apiUrl: String, payload: AppletStartFailEventPayload
) : Event<AppletStartFailEventPayload>("applet_start_failed", "小程序启动失败", timestamp, appletId, appletVersion, sequence,
    isGray, frameworkVersion, organId, apiUrl, payload)

class AppletCloseEvent(
    timestamp: Long, appletId: String, appletVersion: String, sequence: Int, isGray: Boolean,
    frameworkVersion: String, organId: String, apiUrl: String, payload: AppletCloseEventPayload
) : Event<AppletCloseEventPayload>("applet_close", "小程序关闭", timestamp, appletId, appletVersion, sequence, isGray,
    frameworkVersion, organId, apiUrl, payload)

class PageShowEvent(
    timestamp: Long, appletId: String, appletVersion: String, sequence: Int, isGray: Boolean,
    frameworkVersion: String, organId: String, apiUrl: String, payload: PageShowEventPayload, extData: ExtDataEventInfo
) : Event<PageShowEventPayload>("page_show", "页面进入", timestamp, appletId, appletVersion, sequence, isGray,
    frameworkVersion, organId, apiUrl, payload, extData)

class PageHideEvent(
    timestamp: Long, appletId: String, appletVersion: String, sequence: Int, isGray: Boolean,
    frameworkVersion: String, organId: String, apiUrl: String, payload: PageHideEventPayload, extData: ExtDataEventInfo
) : Event<PageHideEventPayload>("page_hide", "页面离开", timestamp, appletId, appletVersion, sequence, isGray,
    frameworkVersion, organId, apiUrl, payload, extData)

class AccessExceptionEvent(
    timestamp: Long, appletId: String, appletVersion: String, sequence: Int, isGray: Boolean,
    frameworkVersion: String, organId: String, apiUrl: String, payload: AccessExceptionEventPayload
) : Event<AccessExceptionEventPayload>("access_exception", "访问异常", timestamp, appletId, appletVersion, sequence,
    isGray, frameworkVersion, organId, apiUrl, payload)
