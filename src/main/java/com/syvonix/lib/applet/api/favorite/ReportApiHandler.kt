/*
 * Provides two reporting APIs that send events through eventRecorder, tagged with the running
 * applet's identity: appId, version, sequence, gray flag, framework version, group id and api
 * server. invoke sends each event name to its handler. Each handler checks the JSON params, fills
 * in a missing timestamp with the current time, and calls onFail with no message on any bad input
 * or when the context is not a FinAppHomeActivity.
 */
package com.syvonix.lib.applet.api.favorite

import android.app.Activity
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.eventRecorder
import com.syvonix.lib.applet.modules.ext.isJsonObjectEmpty
import com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo
import org.json.JSONObject

internal class ReportApiHandler(activity: Activity) : BaseApi(activity) {
    
    /**
     * eventType and eventName must be non-blank; payload is optional and is sent as its JSON text,
     * or "" when it is missing or not an object.
     */
    private fun reportApmMonitor(param: JSONObject, callback: ICallback) {
        if (param.isJsonObjectEmpty()) {
            callback.onFail()
            return
        }
        val eventType = param.optString("eventType") ?: ""
        if (eventType.isBlank()) {
            callback.onFail()
            return
        }
        val eventName = param.optString("eventName") ?: ""
        if (eventName.isBlank()) {
            callback.onFail()
            return
        }
        // optLong gives 0 for a missing or non-numeric value, so 0 or -5 is replaced by the
        // current time in milliseconds.
        var timestamp = param.optLong("timestamp")
        if (timestamp < 1) {
            timestamp = System.currentTimeMillis()
        }
        val payload = param.optJSONObject("payload")

        // Returning the onFail call both reports the failure and leaves the handler.
        val realAct = context as? FinAppHomeActivity ?: return callback.onFail()
        val finAppInfo = realAct.mFinAppInfo
        eventRecorder.recordLegacyEvent(
                finAppInfo.appId ?: "",
                finAppInfo.appVersion ?: "",
                finAppInfo.sequence,
                finAppInfo.isGrayVersion,
                finAppInfo.frameworkVersion ?: "",
                finAppInfo.groupId ?: "",
                realAct.finAppletContainer.getFinStoreConfig().apiServer,
                eventType = eventType,
                eventName = eventName,
                timestamp = timestamp,
                payload = payload?.toString() ?: ""
        )
        callback.onSuccess(null)
    }

    /**
     * eventId is required and is written into data as "eventName", replacing any eventName the
     * caller put there; data defaults to an empty object.
     */
    private fun reportEvent(param: JSONObject, callback: ICallback) {
        if (param.isJsonObjectEmpty()) {
            callback.onFail()
            return
        }
        val eventId = param.optString("eventId") ?: ""
        if (eventId.isBlank()) {
            callback.onFail()
            return
        }
        val data = param.optJSONObject("data") ?: JSONObject()
        data.put("eventName", eventId)
        // The timestamp is read from inside data, not from the top-level params, and the
        // replacement time is not written back into data.
        var timestamp = data.optLong("timestamp")
        if (timestamp < 1) {
            timestamp = System.currentTimeMillis()
        }

        val realAct = context as? FinAppHomeActivity ?: return callback.onFail()
        val finAppInfo = realAct.mFinAppInfo
        // The scene is "" when the applet has no start params.
        val scene = finAppInfo.startParams?.scene ?: ""
        // The page core is null when there is no current page.
        val extInfo = ExtDataEventInfo.createExtInfo(realAct, realAct.currentPage?.pageCore, scene = scene)

        // The whole data object, including the injected eventName, goes out as the payload string.
        eventRecorder.recordCustomEvent(
                finAppInfo.appId ?: "",
                finAppInfo.appVersion ?: "",
                finAppInfo.sequence,
                finAppInfo.isGrayVersion,
                finAppInfo.frameworkVersion ?: "",
                finAppInfo.groupId ?: "",
                realAct.finAppletContainer.getFinStoreConfig().apiServer,
                timestamp,
                extInfo,
                data.toString()
        )
        callback.onSuccess(null)
    }

    override fun apis(): Array<String> = arrayOf(
            "reportApmMonitor",
            "reportEvent")


    /**
     * An event not listed in apis() matches no branch, so its callback is never called.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "reportApmMonitor" -> this.reportApmMonitor(param, callback)
            "reportEvent" -> this.reportEvent(param, callback)
        }
    }
}
