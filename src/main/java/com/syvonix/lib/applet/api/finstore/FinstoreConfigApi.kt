/*
 * Answers the "getFinstoreConfig" call by turning the host activity's FinStore configuration into
 * JSON with Gson and passing it to the callback as a JSONObject. invoke sends only that one event
 * name to sendFinstoreConfig, and any other name gets no callback at all.
 */
package com.syvonix.lib.applet.api.finstore

import android.app.Activity
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.gSon
import org.json.JSONObject

/**
 * FinStore 配置信息的获取接口
 */
class FinstoreConfigApi(private val activity: Activity) : BaseApi(activity) {

    private fun sendFinstoreConfig(callback: ICallback) {
        try {
            val appletInfoStr =
                gSon.toJson((activity as FinAppHomeActivity).finAppletContainer.getFinStoreConfig())
            // An empty serialized string counts as a failure instead of being parsed.
            if (appletInfoStr.isEmpty()) {
                callback.onFail()
            } else {
                callback.onSuccess(JSONObject(appletInfoStr))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFail()
        }
    }

    override fun apis() = arrayOf("getFinstoreConfig")

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "getFinstoreConfig" -> sendFinstoreConfig(callback)
        }
    }
}
