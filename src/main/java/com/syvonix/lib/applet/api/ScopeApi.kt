/*
 * Opens the applet scope dialog on the applet's home activity. When the dialog is closed through
 * dismiss, each listed scope that is not internal is saved. appId, activity and the scope manager
 * are resolved lazily once, so a null activity found on first use stays null and checkScope then
 * never shows a dialog. dismiss only saves while the dialog is showing, so checkScope has to have
 * run first.
 */
package com.syvonix.lib.applet.api

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.ui.AppletScopeCustomDialog
import com.syvonix.lib.applet.modules.log.FLog

/**
 * @Description Base API that shows the applet scope dialog and saves changed scopes
 */
internal abstract class ScopeApi(context: Context) : BaseApi(context) {

    private val appId: String by lazy {
        appId(context)
    }

    private val activity: FinAppHomeActivity? by lazy {
        FinAppEnv.getAppletActivity(appId) as? FinAppHomeActivity
    }

    private val scopeManager by lazy {
        AppletScopeManager(context, appId)
    }

    private var dialog: AppletScopeCustomDialog? = null

    val finAppInfo: FinAppInfo? by lazy(finAppInfoInitializer)

    fun checkScope(view: View) {
        val currentActivity = activity
        if (currentActivity == null) {
            FLog.w(TAG, "activity is null")
            return
        }

        // Only one dialog is kept: any earlier one is closed before the new one replaces it in
        // dialog.
        dialog?.dismiss()
        AppletScopeCustomDialog(currentActivity, view).apply {
            dialog = this
        }.show()
    }

    fun dismiss(list: List<AppletScopeBean>) {
        if (dialog?.isShowing == true) {
            list.forEach {
                FLog.i(TAG, "update ${it.scope}, status: ${it.status}")
                // Scopes in INTERNAL_SCOPE_LIST are logged but never written through the scope
                // manager.
                if (!AppletScopeBean.INTERNAL_SCOPE_LIST.contains(it.scope)) {
                    scopeManager.updateAppletScope(it)
                }
            }
            // The dialog reference stays set after this, so later calls rely on isShowing being
            // false.
            dialog?.dismiss()
        } else {
            FLog.w(TAG, "dismiss when dialog is not showing")
        }
    }

    companion object {
        private const val TAG = "ScopeApi"
    }
}
