/*
 * Registers the single event invokeNativeViewTask and passes its parameters, as a JSON string,
 * with the callback to the activity's current page. When there is no current page, the call is
 * skipped and the callback is never invoked.
 */
package com.syvonix.lib.applet.api.image

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONObject

/**
 * @suppress
 */
internal class NativeViewModule(private val activity: FinAppHomeActivity) : BaseApi(activity) {

    override fun apis(): Array<String> {
        return arrayOf(API_INVOKE_NATIVE_VIEW)
    }

    companion object {

        const val API_INVOKE_NATIVE_VIEW = "invokeNativeViewTask"
    }

    override fun invoke(event: String?, param: JSONObject, callback: ICallback?) {
        // The event name is not checked, because apis lists only one event.
        activity.currentPage?.invokeNativeViewTask(param.toString(), callback)
    }

}
