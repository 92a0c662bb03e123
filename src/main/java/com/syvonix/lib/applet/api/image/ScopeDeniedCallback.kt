/*
 * Handles a runtime-permission denial after a scope request. It records a refusal against the
 * request's first scope only, then fails the event with the camera-denied message, skipping that
 * report when callback is null.
 */
package com.syvonix.lib.applet.api.image

import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest

internal class ScopeDeniedCallback(
    private val manager: AppletScopeManager,
    private val request: ScopeRequest,
    private val callback: ICallback?,
    private val event: String
) : (Array<String>) -> Unit {
    override fun invoke(it: Array<String>) {
        manager.authResultCallback(
            request.requestScopeList.first().scope,
            false
        )
        callback?.onFail(apiFail(event, "camera unauthorized, auth deny"))
    }

}
