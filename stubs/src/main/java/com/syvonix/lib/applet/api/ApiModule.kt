// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api

import android.content.Context
import android.content.Intent
import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

/** One of the runtime's API modules on the applet screen: the names it answers, the calls, the screen's steps. */
abstract class ApiModule(val context: Context) {
    /** Where a module's call answers. */
    interface ApiCallback {
        fun onSuccess(result: JSONObject?)

        fun onFail(result: JSONObject?)

        fun onFail() = onFail(null)

        fun onCancel() {}
    }

    abstract fun apis(): Array<String>

    /** A call of one of [apis]. */
    open fun invokeApi(api: String?, param: JSONObject?, callback: ApiCallback) = onInvokeAsync(api, param, callback)

    open fun onInvokeAsync(event: String?, param: JSONObject?, callback: ApiCallback) {}

    open fun onCreate() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}

    open fun onNewIntent(intent: Intent?) {}

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback) {}
}
