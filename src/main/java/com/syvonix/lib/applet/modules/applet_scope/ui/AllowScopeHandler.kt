/*
 * Invoking this as a function passes the given permission status, which may be null, straight to
 * the dialog's allow method.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean

internal class AllowScopeHandler(private val dialog: AppletScopeDialog) : (AppletScopeBean.Status?) -> Unit {
    override fun invoke(status: AppletScopeBean.Status?) {
        dialog.allow(status)
    }
}
