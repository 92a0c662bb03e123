/*
 * Builds an analytics property object for an OpenAd, holding its title, guid and a caller-supplied
 * position.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.ad.OpenAd
import org.json.JSONException
import org.json.JSONObject

class ZhugeStockUtil {
    companion object {
        private fun adProperties(ad: OpenAd, adPosition: String): JSONObject {
            val prop = JSONObject()
            try {
                prop.put("广告名称", ad.ad_title)
                prop.put("广告ID", ad.ad_guid)
                prop.put("广告位置", adPosition)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return prop
        }
    }
}
