/*
 * Registers the single event invokeLivePusherTask and passes its parameters, as a JSON string,
 * with the callback to the activity's current page. When there is no current page, nothing is
 * called and the callback never fires.
 */
package com.syvonix.lib.applet.api.image

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONObject

/**
 * @suppress
 */
internal class LivePusherModule(private val activity: FinAppHomeActivity) : BaseApi(activity) {

    companion object {
        const val API_LIVE_PUSHER = "invokeLivePusherTask"
    }

    override fun apis() = arrayOf(
            API_LIVE_PUSHER
    )

    override fun invoke(event: String?, param: JSONObject, callback: ICallback?) {
        // The event name is not checked, because this module serves only one event.
        activity.currentPage?.invokeLivePusherTask(param.toString(), callback)
    }
}
