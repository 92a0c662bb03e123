// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.webview

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The runtime's web page screen; with no runtime web screen here, the page opens in the device's browser. */
class WebViewActivity {
    companion object {
        @JvmStatic
        fun start(context: Context, url: String, title: String?, closeType: String? = null, appId: String? = null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** A page given as HTML (no address): it opens in the browser as a data address. */
        fun start(context: Context, url: String, title: String?, closeType: String?, htmlStr: String?, appId: String? = null) =
            start(context, if (htmlStr == null) url else "data:text/html;charset=utf-8," + Uri.encode(htmlStr), title, closeType, appId)
    }
}
