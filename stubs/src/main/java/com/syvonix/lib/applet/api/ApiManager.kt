// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api

import android.content.Intent
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.interfaces.IBridge
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.Event
import org.json.JSONObject

/**
 * Passes the applet's API calls to the APIs that answer them: here the host's extension APIs
 * (FinAppClient.extensionApiManager); a call that no API answers fails.
 */
open class ApiManager(
    protected val activity: FinAppHomeActivity,
    protected val listener: Any?,
    protected val appConfig: AppConfig
) {
    open fun start() {}

    /** Answers through the bridge's callback with the call's id. */
    fun handleEvent(event: Event, bridge: IBridge?) {
        val name = event.name
        val api = FinAppClient.extensionApiManager.getRegisteredApis()[name]
        val reply: (String, JSONObject?) -> Unit = { status, result ->
            val data = (result ?: JSONObject()).put("errMsg", "$name:$status")
            bridge?.callback(event.callbackId, data.toString())
        }
        if (api == null) {
            reply("fail not supported", null)
            return
        }
        val params = runCatching { JSONObject(event.params ?: "{}") }.getOrDefault(JSONObject())
        api.invoke(name, params, object : ICallback {
            override fun onSuccess(result: JSONObject?) {
                reply("ok", result)
            }
            override fun onFail(result: JSONObject?) {
                reply("fail", result)
            }
            override fun onFail() {
                reply("fail", null)
            }
            override fun onCancel() {
                reply("cancel", null)
            }
        })
    }

    /** A synchronous call; none is answered here. */
    fun handleEventSync(event: Event): String? = JSONObject().put("errMsg", "${event.name}:fail not supported").toString()

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onNewIntent(intent: Intent) {}
}

/** The applet-only APIs (navigation between applets and the like); plain here. */
class AppletApiManager(activity: FinAppHomeActivity, listener: Any?, appConfig: AppConfig) :
    ApiManager(activity, listener, appConfig)
