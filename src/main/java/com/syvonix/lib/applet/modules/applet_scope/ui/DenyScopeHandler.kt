/*
 * Invoking this as a no-argument function calls the dialog's deny method.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

internal class DenyScopeHandler(private val dialog: AppletScopeDialog) : () -> Unit {

    override fun invoke() {
        dialog.deny()
    }
}
