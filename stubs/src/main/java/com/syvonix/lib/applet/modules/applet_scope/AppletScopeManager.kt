// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.applet_scope

import android.content.Context
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.chain.IScopeRequestChainCallback
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainParam
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainProcessor
import com.syvonix.lib.applet.modules.applet_scope.chain.node.ScopeCheckAutoAuthorizeChainNode
import com.syvonix.lib.applet.modules.applet_scope.chain.node.ScopeFilterChainNode
import com.syvonix.lib.applet.modules.applet_scope.chain.node.ScopeRequestChainNode
import com.syvonix.lib.applet.modules.log.FLog

/**
 * The user's decisions on an applet's scopes, kept per applet on the device, and the way an API asks for scopes:
 * through the runtime's chain (auto-authorize, the decisions already made, then a dialog for each scope left).
 */
class AppletScopeManager(private val context: Context, private val appId: String) {
    private val preferences by lazy { context.getSharedPreferences("fin_applet_scope_$appId", Context.MODE_PRIVATE) }

    /** The scopes the user has decided on. */
    fun getAppletScopeList(withUnset: Boolean): MutableList<AppletScopeBean> =
        preferences.all.mapTo(mutableListOf()) { (scope, status) ->
            AppletScopeBean(scope).apply { this.status = AppletScopeBean.Status.valueOf(status.toString()) }
        }

    fun updateAppletScope(bean: AppletScopeBean) {
        preferences.edit().putString(bean.scope, bean.status.name).apply()
    }

    fun isAllowed(bean: AppletScopeBean): Boolean = getAppletScopeList(false).any { it.scope == bean.scope && it.isAllow }

    /** Asks for the request's scopes and answers whether all are allowed. */
    fun requestScope(request: ScopeRequest, callback: (Boolean) -> Unit) {
        val param = ScopeRequestChainParam(appId, this, request)
        param.chainCallback = IScopeRequestChainCallback { callback(it.allow) }
        ScopeRequestChainProcessor().apply {
            addNode(ScopeCheckAutoAuthorizeChainNode())
            addNode(ScopeFilterChainNode())
            addNode(ScopeRequestChainNode())
        }.start(param)
    }

    /** The host's check before a scope dialog shows; the host adds none. */
    fun preRequestAuth(scopes: Array<String>, callback: (Boolean) -> Unit) = callback(true)

    /** What came of a scope the user allowed, once the system permission behind it was asked. */
    fun authResultCallback(scope: String, allow: Boolean) {
        FLog.d("AppletScopeManager", "$appId $scope result $allow")
    }

    /** The scope an applet API names, when it is one the runtime knows (a "scope." name); null otherwise. */
    fun isScopeValid(scope: String?): AppletScopeBean? =
        if (scope.isNullOrEmpty() || !scope.startsWith("scope.")) null else AppletScopeBean.getBean(scope)
}
