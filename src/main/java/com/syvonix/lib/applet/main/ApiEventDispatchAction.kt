/*
 * Wraps one API call as a function of the server interface, so the event name, data and callback
 * can be captured now and sent once an interface is supplied.
 */
package com.syvonix.lib.applet.main

import com.syvonix.lib.applet.ipc.ApiCallbackStub
import com.syvonix.lib.applet.ipc.AppletServerApi

internal class ApiEventDispatchAction(
    private val eventName: String,
    private val eventData: String,
    private val callback: ApiCallbackStub
) : (AppletServerApi) -> Unit {

    override fun invoke(api: AppletServerApi) {
        sendEvent(api)
    }

    private fun sendEvent(api: AppletServerApi) {
        api.callApi(eventName, eventData, callback)
    }
}
