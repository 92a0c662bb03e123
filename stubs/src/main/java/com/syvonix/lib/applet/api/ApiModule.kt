// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api

import android.content.Context
import android.content.Intent
import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

/**
 * One of the runtime's own APIs whose calls get an [ApiCallback]: a call goes to [invoke], then [invokeApi],
 * then [onInvokeAsync]; a module overrides the step it needs.
 */
abstract class ApiModule(context: Context) : SyncApi(context) {

    override fun invoke(event: String?, param: JSONObject?, callback: ICallback?) {
        invoke(event, param, ApiCallback(context, callback))
    }

    open fun invoke(event: String?, param: JSONObject?, callback: ApiCallback) = invokeApi(event, param, callback)

    open fun invokeApi(api: String?, param: JSONObject?, callback: ApiCallback) = onInvokeAsync(api, param, callback)

    open fun onInvokeAsync(event: String?, param: JSONObject?, callback: ApiCallback) {
        callback.onFail()
    }

    open fun onCreate() {}

    /** Hands one call's result on to the caller's callback once; later results are dropped. */
    open class ApiCallback(val context: Context, private val callback: ICallback?) : ICallback {
        @Volatile
        private var completed = false

        fun getCallback(): ICallback? = callback

        fun isCompleted(): Boolean = completed

        private fun complete(): Boolean {
            if (completed) return false
            completed = true
            return true
        }

        override fun onSuccess(result: JSONObject?) {
            if (complete()) callback?.onSuccess(result)
        }

        override fun onFail(result: JSONObject?) {
            if (complete()) callback?.onFail(result)
        }

        override fun onFail() {
            if (complete()) callback?.onFail()
        }

        override fun onCancel() {
            if (complete()) callback?.onCancel()
        }

        override fun onCancel(result: JSONObject?) {
            if (complete()) callback?.onCancel(result)
        }

        override fun startActivity(intent: Intent?) {
            callback?.startActivity(intent)
        }

        override fun startActivityForResult(intent: Intent?, requestCode: Int) {
            callback?.startActivityForResult(intent, requestCode)
        }
    }

    /** A synchronous call: the runtime's own APIs answer theirs through [ApiCallback], so none is answered here. */
    override fun invoke(event: String?, param: JSONObject?): String? = getFailureRes(event, "not supported")
}
