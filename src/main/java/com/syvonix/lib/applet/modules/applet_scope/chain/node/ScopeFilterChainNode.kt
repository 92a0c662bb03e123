/*
 * Removes each requested scope that needs no dialog, either because it was already decided or
 * because location access is already granted, and folds earlier decisions into param.allow. If
 * nothing is left, it ends the chain; otherwise it rewrites the request list and passes it on.
 */
package com.syvonix.lib.applet.modules.applet_scope.chain.node

import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainParam
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainResult

internal class ScopeFilterChainNode : AbsScopeChainNode() {

    override fun process(param: ScopeRequestChainParam) {
        // 强制每次弹框授权, 不管是否已经已经授权
        if (param.scopeRequest.alwaysRequest) {
            nextNode?.process(param)
            return
        }

        val appletScopeList = param.scopeManager.getAppletScopeList(false)
        // 定位权限组比较特殊, 前台和后台定位权限可以互相授权, 所以单独取出来处理
        val locationScopeCombineStatus = AppletScopeBean.getCombineLocationScopeStatus(appletScopeList)

        // Filtering works on a copy, so the request list itself changes only after all scopes are
        // checked.
        val requestList = param.scopeRequest.requestScopeList.toMutableList()
        with(requestList.listIterator()) {
            while (hasNext()) {
                val node = next()
                val scopeBean = appletScopeList.find {
                    it.scope == node.scope
                }
                // A stored location scope is dropped when the combined location status is at least
                // allow-when-using, even if its own stored status is not allow, and param.allow is
                // left unchanged.
                if (scopeBean != null) {
                    // 前台定位权限已经允许, 又请求后台定位权限, 直接通过
                    if (scopeBean.isLocationScope && locationScopeCombineStatus.isAtLeastAllowWhenUsing) {
                        // 已经允许过了, 直接通过, 不弹框请求
                        remove()
                        continue
                    }
                    // One stored deny makes the final result false; for example, if two scopes are
                    // stored as allowed and one as denied, allow ends up false.
                    param.allow = param.allow && scopeBean.isAllow
                    // 已经决策过的不需要重新弹框授权, 所以从请求列表中移除
                    remove()
                    continue
                }

                // 该定位权限未单独决策过, 但定位权限组已经允许, 直接通过
                if (node.isLocationScope && locationScopeCombineStatus.isAtLeastAllowWhenUsing) {
                    // 已经允许过了, 直接通过, 不弹框请求
                    remove()
                    continue
                }
            }
        }

        // For example, a request for two already-allowed scopes leaves nothing, so the callback
        // gets allow true and no dialog appears.
        if (requestList.isEmpty()) {
            val result = ScopeRequestChainResult().also { result ->
                result.allow = param.allow
            }
            param.chainCallback?.onRequestDone(result)
            return
        }

        // 洗完请求的权限
        param.scopeRequest.requestScopeList.let { list ->
            list.clear()
            list.addAll(requestList)
        }

        nextNode?.process(param)
    }
}
