/*
 * Answers the synchronous "getGlobalVariables" event with launch parameters. It builds them from
 * the applet's start params and app config on each call.
 */
package com.syvonix.lib.applet.api.globalvariables

import android.content.Context

import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.service.AbsJSEngine

import org.json.JSONObject

internal class GlobalVariablesApi(context: Context, private val appContext: FinAppContext) :
    SyncApi(context) {

    override fun apis(): Array<String> = arrayOf("getGlobalVariables")

    override fun invoke(event: String?, param: JSONObject?, callback: ICallback?) {

    }

    /**
     * Returns the JSON text for the one known event and null for any other.
     */
    override fun invoke(event: String?, param: JSONObject?): String? {
        return when (event) {
            "getGlobalVariables" -> getGlobalVariables(event, param)
            else -> null
        }
    }

    private fun getGlobalVariables(event: String?, param: JSONObject?): String {
        val launchOption = AbsJSEngine.buildLaunchParams(
            appContext.finAppInfo.startParams,
            appContext.appConfig
        )
        // The response marks dataType as "String" and carries the launch options under
        // "_launchOption".
        return getSuccessRes(event)
            .put("_launchOption", launchOption)
            .put("dataType", "String")
            .toString()
    }

}
