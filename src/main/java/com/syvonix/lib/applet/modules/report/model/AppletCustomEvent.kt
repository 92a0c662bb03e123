/*
 * Models a custom report event: each constructor field is forwarded in order to the Event base,
 * after a fixed type key and label.
 */
package com.syvonix.lib.applet.modules.report.model

import com.google.gson.JsonObject

/**
 * Unlike the hide event, this one also forwards a caller-supplied custom_data JsonObject as the
 * last base argument.
 */
data class AppletCustomEvent(
    override val timestamp: Long,
    override val applet_id: String,
    override val applet_ver: String,
    override val applet_sequence: Int,
    override val is_gray: Boolean,
    override val basic_pack_version: String,
    override val organ_id: String,
    override val api_url: String,
    override val payload: EventPayload,
    override val ext_data: ExtDataEventInfo,
    override val custom_data: JsonObject,
) : Event<EventPayload>(
    "custom_event",
    "自定义事件",
    timestamp,
    applet_id,
    applet_ver,
    applet_sequence,
    is_gray,
    basic_pack_version,
    organ_id,
    api_url,
    payload,
    ext_data,
    custom_data,
)
