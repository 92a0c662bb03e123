/*
 * Handles two applet events against the runtime of the hosting FinAppHomeActivity. One decodes a
 * JSON array of Performance records and adds each one to the runtime's performance manager. The
 * other asks the web core manager to preload. The callback is nullable, so every reply goes
 * through a safe call.
 */
package com.syvonix.lib.applet.api.performance

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.GSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.model.Performance
import com.google.gson.reflect.TypeToken

import org.json.JSONObject

class PerformanceApi(private val activity: FinAppHomeActivity) : BaseApi(activity) {

    override fun apis(): Array<String> {
        return arrayOf(
            "addPerformance", "preloadWebview"
        )
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback?) {
        when (event) {
            "addPerformance" -> {
                addPerformances(param, callback)
            }
            "preloadWebview" -> {
                preloadWebview(callback)
            }
        }
    }

    /**
     * The TypeToken subclass keeps the List<Performance> generic type available at runtime for
     * Gson.
     */
    private class PerformanceListType : TypeToken<List<Performance>>()

    /**
     * mini增加Performance信息
     */
    private fun addPerformances(param: JSONObject, callback: ICallback?) {
        val performances = param.optJSONArray("performances")
        /**
         * A missing or non-array "performances" field fails without a message.
         */
        if (performances == null) {
            callback?.onFail()
            return
        }
        try {
            val list: List<Performance> = GSon.fromJson(performances.toString(), PerformanceListType().type)
            // Records added before an exception stay added, but the catch then reports failure for
            // the whole batch.
            for (performance in list) {
                activity.finAppletContainer.getAppRuntime().performanceManager.addPerformance(performance)
            }
            callback?.onSuccess(null)
        } catch (e: Exception) {
            FLog.e("PerformanceModule", null, e)
            // An exception without a localized message yields an empty fail message.
            callback?.fail(e.localizedMessage ?: "")
        }
    }

    private fun preloadWebview(callback: ICallback?) {
        val webCoresManager = activity.finAppletContainer.getAppRuntime().getWebCoresManager()
        webCoresManager.preload("manual")
        callback?.onSuccess(null)
    }

}
