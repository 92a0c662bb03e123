/*
 * Delivers a successful background fetch result to an open applet home activity. onSuccess packs
 * the fetched payload and the applet's start path, query and scene into JSON and raises
 * "onBackgroundFetchData" on the UI thread. Results that arrive after the activity is finishing or
 * destroyed are dropped.
 */
package com.syvonix.lib.applet.backgroundfetch

import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.BackgroundFetchData
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import org.json.JSONObject

class ActivityFetchCallback(private val activity: FinAppHomeActivity, private val info: FinAppInfo) :
    FinSimpleCallback<BackgroundFetchData>() {

    override fun onSuccess(result: BackgroundFetchData) {
        super.onSuccess(result)
        if (!activity.isFinishing && !activity.isDestroyed) {
            val json = JSONObject()
                .put("fetchType", result.fetchType)
                .put("fetchedData", result.fetchedData)
                .put("timeStamp", result.timeStamp)
                .put("path", info.startParams?.pageURL)
                .put("query", info.startParams?.launchParams)
                .put("scene", info.startParams?.scene)
            // FetchResponseCallback calls onSuccess from the OkHttp callback thread, so the
            // handler is posted to the UI thread instead of being called directly.
            activity.runOnUiThread {
                activity.subscribeHandler(
                    "onBackgroundFetchData",
                    json.toString(),
                    0,
                    null
                )
            }
        }
    }
}
