/*
 * Exposes a single "authorize" API that reports success at once with a null result and ignores its
 * parameters; invoke does nothing for any other event name.
 */
package com.syvonix.lib.applet.api.favorite

import android.app.Activity
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

internal class AuthorizeApiHandler(mActivity: Activity) : BaseApi(mActivity) {

    private fun authorize(param: JSONObject, callback: ICallback) {
        callback.onSuccess(null)
    }

    override fun apis(): Array<String> = arrayOf("authorize")

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "authorize" -> authorize(param, callback)
        }
    }
}
