/*
 * Routes four applet-navigation bridge events, along with activity results, to one
 * AppletNavigateHandler built from the hosting FinAppHomeActivity and the ApiListener.
 */
package com.syvonix.lib.applet.api.favorite

import android.content.Intent
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONObject

class NavigateApi(activity: FinAppHomeActivity, apiListener: ApiListener) : BaseApi(
    activity
) {

    /**
     * Lazy, so the handler is built on the first navigation event or activity result and then
     * reused for every later one.
     */
    private val appletNavigateModuleHandler = lazy { AppletNavigateHandler(activity, apiListener) }

    override fun apis(): Array<String> {
        return arrayOf(
            "navigateToMiniProgram",
            "navigateBackMiniProgram",
            "goToMiniProgram",
            "exitMiniProgram"
        )
    }

    /**
     * goToMiniProgram maps to navigateToApp, and exitMiniProgram passes only callback, ignoring
     * param; unknown events do nothing.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "navigateToMiniProgram" -> {
                appletNavigateModuleHandler.value.navigateToMiniProgram(param, callback)
            }
            "navigateBackMiniProgram" -> {
                appletNavigateModuleHandler.value.navigateBack(param, callback)
            }
            "goToMiniProgram" -> {
                appletNavigateModuleHandler.value.navigateToApp(param, callback)
            }
            "exitMiniProgram" -> {
                appletNavigateModuleHandler.value.closeApplet(callback)
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent,
        callback: ICallback
    ) {
        // Forwarded unchanged; this call creates the handler if no event has done so yet.
        appletNavigateModuleHandler.value.onActivityResult(requestCode, resultCode, data, callback)
    }

}
