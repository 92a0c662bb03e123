/*
 * Builds the property object for open-screen ad events from the ad's title, ID and the given
 * position.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.ad.OpenAd

import org.json.JSONException
import org.json.JSONObject

/**
 * 开屏广告相关的诸葛事件追踪
 */
class OpenAdTracker {

    companion object {
        /**
         * A JSON error is printed, and the object comes back with whatever keys were set before
         * it.
         */
        private fun buildAdJson(ad: OpenAd, adPosition: String): JSONObject {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("广告名称", ad.ad_title)
                jsonObject.put("广告ID", ad.ad_guid)
                jsonObject.put("广告位置", adPosition)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return jsonObject
        }
    }
}
