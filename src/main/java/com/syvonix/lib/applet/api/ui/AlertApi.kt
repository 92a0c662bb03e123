/*
 * Lets an applet turn the leave-page confirmation on or off for one page, chosen by webviewId.
 * invoke reads the parameters, and setAlertEnabled looks the page up in the host activity's applet
 * container and toggles it. The callback then gets success or failure depending on whether that
 * lookup ran the toggle.
 */
package com.syvonix.lib.applet.api.ui

import android.content.Context

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog

import org.json.JSONObject

class AlertApi(context: Context) : BaseApi(context) {

    companion object {
        private const val MODULE_NAME = "AlertModule"
    }

    override fun apis(): Array<String> {
        return arrayOf(
                "enableAlertBeforeUnload",
                "disableAlertBeforeUnload"
        )
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(MODULE_NAME, "invoke event=$event param=$param")
        when (event) {
            "enableAlertBeforeUnload" -> {
                // A missing webviewId reads as 0.
                val webviewId = param.optInt("webviewId").orZero()
                // The message is used only when enabling; disabling relies on the default empty
                // message.
                val message = param.optString("message") ?: ""

                if (setAlertEnabled(webviewId, true, message)) {
                    callback.onSuccess(null)
                } else {
                    callback.onFail()
                }
            }
            "disableAlertBeforeUnload" -> {
                val webviewId = param.optInt("webviewId").orZero()
                if (setAlertEnabled(webviewId, false)) {
                    callback.onSuccess(null)
                } else {
                    callback.onFail()
                }
            }
        }
    }

    /**
     * Needs the context to be a FinAppHomeActivity, or the cast throws. isSuccess turns true only
     * inside the block passed to withPage, so if that block is not run the method returns false
     * and invoke calls onFail.
     */
    private fun setAlertEnabled(webViewId: Int, enabled: Boolean, message: String = ""): Boolean {
        var isSuccess = false
        (context as FinAppHomeActivity).finAppletContainer.withPage(webViewId) {
            isSuccess = when {
                enabled -> {
                    it.enableAlertBeforeUnload(message)
                    true
                }
                else -> {
                    it.disableAlertBeforeUnload()
                    true
                }
            }
        }
        return isSuccess
    }

}
