/*
 * Handles "restartMiniProgram" by splitting the requested path into a page name and a query. It
 * then restarts the applet container at that page.
 */
package com.syvonix.lib.applet.api.restart

import android.app.Activity

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.getHtmlPageName
import com.syvonix.lib.applet.modules.log.FLog

import org.json.JSONObject

internal class RestartAppApi(private val mActivity: Activity) : BaseApi(mActivity) {

    override fun apis(): Array<String> = arrayOf("restartMiniProgram")

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d("RestartAppModule", "event: $event   param: $param ")
        when (event) {
            "restartMiniProgram" -> {
                val path = param.optString("path")
                if (path.isEmpty()) {
                    callback.onFail(apiFail(event, "fail invalid path"))
                    return
                }
                val pageName = getHtmlPageName(path)
                // Everything after the first "?" is the query: "pages/a?x=1&y=2" gives "x=1&y=2".
                // A path without "?" gives a null query.
                val query = if (path.contains("?")) {
                    path.substring(path.indexOf("?") + 1)
                } else null
                (mActivity as? FinAppHomeActivity)?.finAppletContainer?.restartApplet(null, pageName, query)
                callback.onSuccess(null)
            }
        }
    }

}
