/*
 * Models the report event for an applet launch by filling the shared Event fields under the fixed
 * key "applet_launch" and a Chinese display label.
 */
package com.syvonix.lib.applet.modules.report.model

/**
 * Each constructor value both overrides an Event property and is passed positionally to Event's
 * constructor after the key and label, so reordering these arguments would feed wrong values into
 * Event.
 */
data class AppletLaunchEvent(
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
    "applet_launch",
    "小程序启动调用",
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
