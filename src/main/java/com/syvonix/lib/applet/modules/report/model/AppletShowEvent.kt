/*
 * Models the report event for an applet being shown, keyed "applet_show", so consumers can tell it
 * from launch and share events by that string.
 */
package com.syvonix.lib.applet.modules.report.model

/**
 * The arguments go to Event in the same order the properties are declared here, and the payload
 * type is fixed to EventPayload through Event's type parameter.
 */
data class AppletShowEvent(
    override val timestamp: Long,
    override val applet_id: String,
    override val applet_ver: String,
    override val applet_sequence: Int,
    override val is_gray: Boolean,
    override val basic_pack_version: String,
    override val organ_id: String,
    override val api_url: String,
    override val payload: EventPayload,
    override val ext_data: ExtDataEventInfo

) : Event<EventPayload>(
    "applet_show",
    "小程序显示",
    timestamp,
    applet_id,
    applet_ver,
    applet_sequence,
    is_gray,
    basic_pack_version,
    organ_id,
    api_url,
    payload,
    ext_data
)
