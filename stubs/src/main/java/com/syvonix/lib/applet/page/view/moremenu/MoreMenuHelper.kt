// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.view.moremenu

import android.content.Intent
import android.os.Bundle
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONObject

/** The applet menu's actions that the runtime's other parts start. */
object MoreMenuHelper {
    /**
     * Opens the runtime's feedback and complaint screen (modules.feedback.FeedBackAppletActivity, named here
     * as the runtime names it) for the running applet. A host feedback page would hand its result to
     * [onFeedback]; the app has none, so the runtime's own screens take the feedback.
     */
    fun goToFeedbackPage(activity: FinAppHomeActivity, onFeedback: ((Bundle) -> Unit)? = null) {
        activity.startActivity(
            Intent().setClassName(activity, "com.syvonix.lib.applet.modules.feedback.FeedBackAppletActivity")
                .putExtra("FeedBackAppletActivity", activity.appId)
                .putExtra("fin_app_id", activity.appId)
        )
    }

    /** Forwarding the applet: its top page hears the share request (no engine answers it here). */
    fun invokeForwardMenuAction(activity: FinAppHomeActivity, from: String) {
        activity.finAppletContainer.getCurrentPage().getTopPage()?.pageCore
            ?.fireSubscribeEvent("onShareAppMessage", JSONObject().put("from", from).toString())
    }
}
