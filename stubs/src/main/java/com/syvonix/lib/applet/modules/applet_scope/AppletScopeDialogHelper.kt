// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.applet_scope

import android.app.Activity
import android.app.AlertDialog
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean

/** Asks the user for one scope, in a plain dialog, and stores the decision. */
class AppletScopeDialogHelper(
    private val activity: Activity,
    private val manager: AppletScopeManager,
    private val appId: String,
    private val bean: AppletScopeBean,
    private val customDetail: String?
) {
    interface RequestCallback {
        fun allow()

        fun deny()
    }

    var requestCallback: RequestCallback? = null

    val scopeString: String
        get() = bean.scope

    /** On the applet screen the runtime's own scope dialog asks; elsewhere a plain dialog does. */
    fun show() {
        if (activity is com.syvonix.lib.applet.main.FinAppHomeActivity) {
            val key = "${appId}_${bean.scope}"
            val callback = object : com.syvonix.lib.applet.modules.applet_scope.callback.AppletScopeRequestCallback {
                override fun allow(isAllow: Boolean) {
                    if (isAllow) requestCallback?.allow() else requestCallback?.deny()
                }
            }
            if (customDetail != null) bean.customDetail = customDetail
            com.syvonix.lib.applet.modules.applet_scope.ui.AppletScopeDialog(activity, manager, mutableMapOf(key to mutableListOf(callback)), key, bean).show()
            return
        }
        AlertDialog.Builder(activity)
            .setMessage("申请" + bean.getDesc(activity))
            .setCancelable(false)
            .setPositiveButton("允许") { _, _ -> decide(AppletScopeBean.Status.ALLOW) }
            .setNegativeButton("拒绝") { _, _ -> decide(AppletScopeBean.Status.DISALLOW) }
            .show()
    }

    private fun decide(status: AppletScopeBean.Status) {
        bean.status = status
        manager.updateAppletScope(bean)
        if (bean.isAllow) requestCallback?.allow() else requestCallback?.deny()
    }
}
