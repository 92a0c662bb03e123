/*
 * Carries one scope request's app id, manager and request between chain nodes, along with a
 * mutable allow flag (true by default) and an optional callback.
 */
package com.syvonix.lib.applet.modules.applet_scope.chain

import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest

internal class ScopeRequestChainParam(
    val appId: String,
    val scopeManager: AppletScopeManager,
    val scopeRequest: ScopeRequest,

    /**
     * modifiable properties
     */
    var allow: Boolean = true
) {
    /**
     * Null until assigned, since the constructor does not set it.
     */
    var chainCallback: IScopeRequestChainCallback? = null
}
