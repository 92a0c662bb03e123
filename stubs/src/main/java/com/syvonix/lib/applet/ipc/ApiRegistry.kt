// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.ipc

import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity

/** The running applets' screens, by applet id (one process here: the screen itself is the connection). */
object ApiRegistry {
    fun get(appId: String): FinAppHomeActivity? = FinAppEnv.getAppletActivity(appId) as? FinAppHomeActivity
}

/** Sends an event to a running applet's service. */
object ApiEventBridge {
    fun send(connection: FinAppHomeActivity, event: String, params: String?, viewId: Int, callback: ApiCallbackStub?) {
        connection.notifyServiceSubscribeHandler(event, params, viewId)
        callback?.success(null)
    }
}
