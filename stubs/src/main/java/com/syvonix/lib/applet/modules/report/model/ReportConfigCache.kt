// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.report.model

import com.syvonix.lib.applet.modules.common.gSon

/** The store's report settings as kept on the device, with the time they were fetched (-1 for the defaults). */
data class ReportConfigCache(
    val reportable: Boolean,
    val reportCountThreshold: Int,
    val reportInterval: Int,
    val reportMsgSizeThreshold: Int,
    val reportMsgTypes: List<String>,
    val cacheTime: Long
) {
    fun toJson(): String = gSon.toJson(this)

    companion object {
        /** The kept settings, or null when none are kept or they can't be read. */
        @JvmStatic
        fun fromJson(json: String?): ReportConfigCache? =
            if (json.isNullOrBlank()) null else runCatching { gSon.fromJson(json, ReportConfigCache::class.java) }.getOrNull()
    }
}
