// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.db.entity

/** A domain's certificate (hex), as the store keeps it. */
data class DomainCrt(var organId: String = "", var domain: String = "", var crt: String = "", var expired: Boolean? = null)

/** Data fetched in the background for an applet, by fetch type. */
data class BackgroundFetchData(
    var fetchType: String = "",
    var fetchedData: String? = null,
    var timeStamp: Long = System.currentTimeMillis(),
    var token: String? = null
) {
    companion object {
        fun createId(fetchType: String): String = "backgroundfetch_$fetchType"
    }
}

/** A cached answer of an applet's request. */
data class RequestCache(
    var cacheId: String = "",
    var createTime: Long = 0,
    var maxAge: Long = 0,
    var data: String? = null,
    var ruleId: String? = null
) {
    companion object {
        fun createId(cacheId: String): String = "requestcache_$cacheId"
    }
}

/** An applet's extra settings kept on the device (e.g. debugging on). */
data class FinAppletExtInfo(var id: String = "", var enableDebug: Boolean = false)

/** How often and when the user last used an applet. */
data class UsedApplet(var id: String = "", var timeLastUsed: Long = 0, var numberUsed: Int = 0, var userId: String? = null)

/** A page's rendering kept for the next start. */
data class RenderingCache(var id: String = "", var content: String? = null)

/** A report event waiting to be sent. */
data class ReportEvent(var id: String = "", var apiUrl: String = "", var payload: String? = null) {
    /** The kept event's type (its event_type), or "" when its JSON can't be read. */
    val eventType: String
        get() = runCatching { org.json.JSONObject(payload ?: "{}").optString("event_type") }.getOrDefault("")
}
