/*
 * Forwards a periodic fetch result over IPC to an applet that is currently running, found by appId
 * in ApiRegistry. When no connection is registered the result is not sent. FetchResponseCallback
 * has already cached it before onSuccess runs. The event name and payload match
 * ActivityFetchCallback, but the start params come from the running applet's info.
 */
package com.syvonix.lib.applet.backgroundfetch

import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.db.entity.BackgroundFetchData
import com.syvonix.lib.applet.ipc.ApiCallbackStub
import com.syvonix.lib.applet.ipc.ApiEventBridge
import com.syvonix.lib.applet.ipc.ApiRegistry
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import org.json.JSONObject

class BackgroundFetchCallback(private val appId: String) :
    FinSimpleCallback<BackgroundFetchData>() {

    override fun onSuccess(result: BackgroundFetchData) {
        super.onSuccess(result)
        // 小程序正在运行时才把拉取结果发送过去
        val connection = ApiRegistry.get(appId)
        if (connection != null) {
            // finAppInfo may be null here, and then path, query and scene are all given null.
            // org.json's put with a null value leaves the key out of the payload.
            val finAppInfo = FinAppClient.appletApiManager.getAppletInfoFromRunning(appId)
            val json = JSONObject()
                .put("fetchType", result.fetchType)
                .put("fetchedData", result.fetchedData)
                .put("timeStamp", result.timeStamp)
                .put("path", finAppInfo?.startParams?.pageURL)
                .put("query", finAppInfo?.startParams?.launchParams)
                .put("scene", finAppInfo?.startParams?.scene)
            ApiEventBridge.send(
                connection,
                "onBackgroundFetchData",
                json.toString(), 0,
                NoOpCallback()
            )
        }
    }


    /**
     * Listener passed to ApiEventBridge.send that ignores success, failure and cancel, because
     * nothing here depends on whether the event was delivered.
     */
    class NoOpCallback : ApiCallbackStub.ApiResultListener() {
        override fun onSuccess(result: String?) {}
        override fun onFailure(code: Int, message: String?) {}
        override fun onCancel() {}
    }
}
