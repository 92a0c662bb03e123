/*
 * Sends the push click event. A null push name is skipped, and a null push ID, put directly, is
 * dropped by org.json.
 */
package com.evmerel.android.app.zhuge

import org.json.JSONObject

object PushTracker {
    @JvmStatic
    fun trackPushClick(pushName: String?, pushId: String?, pushType: String) {
        val properties = JSONObject()
        if (pushName != null) {
            properties.put("推送名称", pushName)
        }
        properties.put("推送ID", pushId)
        properties.put("推送类型", pushType)
        ZhugeUtil.getInstance().sendEvent("【推送】点击推送", properties)
    }
}
