/*
 * Models the report event for an applet share, with the same fields as the launch and show events
 * but under the key "applet_share" and its own label.
 */
package com.syvonix.lib.applet.modules.report.model

/**
 * The generated equals, hashCode and copy cover only these ten properties, so two share events
 * with identical values compare equal whatever Event itself holds.
 */
data class AppletShareEvent(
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
    "applet_share",
    "小程序分享",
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
