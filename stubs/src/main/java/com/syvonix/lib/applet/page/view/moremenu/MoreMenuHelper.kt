// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.view.moremenu

import android.os.Bundle
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONObject

/** The applet's more-menu actions. */
object MoreMenuHelper {
    /** The host's feedback for this applet: it gets the applet's id and title. */
    fun goToFeedbackPage(activity: FinAppHomeActivity, onResult: (Bundle) -> Unit) {
        val info = activity.mFinAppInfo
        onResult(Bundle().apply {
            putString("appId", info.appId)
            putString("appTitle", info.appTitle)
        })
    }

    /** Forwarding the applet: its top page hears the share request (no engine answers it here). */
    fun invokeForwardMenuAction(activity: FinAppHomeActivity, from: String) {
        activity.finAppletContainer.getCurrentPage().getTopPage()?.pageCore
            ?.fireSubscribeEvent("onShareAppMessage", JSONObject().put("from", from).toString())
    }
}
