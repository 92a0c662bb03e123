// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.applet_scope

import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean

/** The scopes one API call asks for. */
class ScopeRequest {
    val requestScopeList = mutableListOf<AppletScopeBean>()

    /** Ask the user again even when the scopes were decided before. */
    var alwaysRequest = false

    fun addScope(scope: String) = addScope(AppletScopeBean.getBean(scope))

    fun addScope(bean: AppletScopeBean) {
        requestScopeList.add(bean)
    }
}
