// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.urlrouter

import android.content.Context
import android.net.Uri
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest

/** Opens the applet that a router address names ("<scheme>://applet/appid/<id>?path=..."). */
class UrlRouter(private val context: Context, private val scheme: String) {

    fun route(url: String) {
        val uri = Uri.parse(url)
        if (!scheme.equals(uri.scheme, true) || uri.host != "applet") return
        val segments = uri.pathSegments
        val appId = segments.getOrNull(segments.indexOf("appid") + 1)?.takeIf { segments.contains("appid") } ?: return
        val params = HashMap<String, String>()
        uri.getQueryParameter("path")?.let { params["path"] = it }
        uri.getQueryParameter("query")?.let { params["query"] = it }
        FinAppClient.appletApiManager.startApplet(context, IFinAppletRequest.fromAppId(appId).setStartParams(params), null)
    }
}
