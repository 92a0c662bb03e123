/*
 * When the app config turns on automatic authorization, this node marks each requested scope as
 * allowed, saves it, and ends the chain with the param's current allow flag; otherwise it hands
 * the param on untouched.
 */
package com.syvonix.lib.applet.modules.applet_scope.chain.node

import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainParam
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainResult

internal class ScopeCheckAutoAuthorizeChainNode : AbsScopeChainNode() {

    override fun process(param: ScopeRequestChainParam) {
        if (!FinAppEnv.finAppConfig.isAppletAutoAuthorize) {
            // If there is no next node, the chain stops here and no callback is made.
            nextNode?.process(param)
            return
        }
        for (scope in param.scopeRequest.requestScopeList) {
            scope.status = AppletScopeBean.Status.ALLOW
            param.scopeManager.updateAppletScope(scope)
        }
        val result = ScopeRequestChainResult().also { result ->
            result.allow = param.allow
        }
        param.chainCallback?.onRequestDone(result)
    }

}
