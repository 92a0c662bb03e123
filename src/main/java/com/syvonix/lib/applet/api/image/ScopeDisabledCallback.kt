package com.syvonix.lib.applet.api.image

import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest

/**
 * Records the disallow only against the first scope of the request, then reports the event as
 * disabled. The report is skipped when callback is null.
 */
internal class ScopeDisabledCallback(
    private val manager: AppletScopeManager,
    private val request: ScopeRequest,
    private val callback: ICallback?,
    private val event: String
) : () -> Unit {
    override fun invoke() {
        manager.authResultCallback(
            request.requestScopeList.first().scope,
            false
        )
        callback?.let { disableAuthorized(it, event) }
    }

}
