// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.applet_scope.callback

import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean

/** Waits for the user's answer to a scope dialog. */
interface AppletScopeRequestCallback {
    fun allow(isAllow: Boolean)
}

/** Told when the user switches a scope on or off on the scope settings screen. */
interface AppletScopeCheckCallback {
    fun onCheckChanged(bean: AppletScopeBean)
}
