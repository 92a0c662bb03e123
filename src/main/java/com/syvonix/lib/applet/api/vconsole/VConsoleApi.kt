/*
 * Handles initVConsole. When VConsoleManager reports the console as available for this activity,
 * the container's console view is shown and the call succeeds. Otherwise the call fails.
 */
package com.syvonix.lib.applet.api.vconsole

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.page.view.vconsole.VConsoleManager
import org.json.JSONObject

/**
 * VConsole api
 *
 */
internal class VConsoleApi(private val activity: FinAppHomeActivity) : BaseApi(activity) {

    companion object {
        const val INIT_VCONSOLE = "initVConsole"
    }

    override fun apis(): Array<String> {
        return arrayOf(INIT_VCONSOLE)
    }

    /**
     * Events other than initVConsole are ignored and leave the callback uncalled.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            INIT_VCONSOLE -> {
                if (VConsoleManager.isConsoleAvailable(activity)) {
                    activity.finAppletContainer.getVConsoleManager().showView()
                    // Success carries no payload.
                    callback.onSuccess(null)
                } else {
                    callback.onFail()
                }
            }
        }
    }

}
