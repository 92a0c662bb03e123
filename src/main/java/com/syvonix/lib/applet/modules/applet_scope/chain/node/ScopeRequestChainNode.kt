/*
 * Shows one permission dialog per remaining requested scope, one after another, then ends the
 * chain with the outcome. All helpers share a single iterator, and each allow callback pulls the
 * next helper and shows it, so dialogs appear in request order and the last allow produces the
 * result. A deny or a refused pre-request stops the sequence with allow false. When
 * enablePreRequest is set, each dialog appears only after scopeManager.preRequestAuth approves its
 * scope.
 */
package com.syvonix.lib.applet.modules.applet_scope.chain.node

import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeDialogHelper
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainParam
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainResult
import com.syvonix.lib.applet.modules.log.FLog

internal class ScopeRequestChainNode : AbsScopeChainNode() {

    companion object {
        private const val TAG = "ScopeRequestChainNode"
    }

    /**
     * Turning this off shows each dialog straight away without calling preRequestAuth.
     */
    var enablePreRequest = true

    private fun setScopeDialogCallback(
        param: ScopeRequestChainParam,
        helper: AppletScopeDialogHelper,
        iterator: Iterator<AppletScopeDialogHelper>
    ) {
        helper.requestCallback = object : AppletScopeDialogHelper.RequestCallback {
            override fun allow() {
                if (iterator.hasNext()) {
                    val nextDialog = iterator.next()
                    if (enablePreRequest) {
                        param.scopeManager.preRequestAuth(arrayOf(nextDialog.scopeString)) { allow ->
                            if (allow) {
                                nextDialog.show()
                            } else {
                                val result = ScopeRequestChainResult().also { result ->
                                    result.allow = false
                                }
                                callbackOrNext(param, result)
                            }
                        }
                    } else {
                        nextDialog.show()
                    }
                    return
                }

                // Reached only after the last dialog is allowed; the result carries param.allow,
                // which may already be false from filtering earlier in the chain.
                val result = ScopeRequestChainResult().also { result ->
                    result.allow = param.allow
                }
                callbackOrNext(param, result)
            }

            override fun deny() {
                val result = ScopeRequestChainResult().also { result ->
                    result.allow = false
                }
                callbackOrNext(param, result)
            }
        }
    }

    override fun process(param: ScopeRequestChainParam) {
        val activity = FinAppEnv.getAppletActivity(param.appId)
        // Without an activity no dialog can be shown, so the request counts as denied.
        if (activity == null) {
            FLog.w(TAG, "getAppletActivity is null")
            val result = ScopeRequestChainResult().also { result ->
                result.allow = false
            }
            callbackOrNext(param, result)
            return
        }

        val mutableListOf = arrayListOf<AppletScopeDialogHelper>().also {
            it.addAll(param.scopeRequest.requestScopeList.map { request ->
                AppletScopeDialogHelper(activity, param.scopeManager, param.appId, request, null)
            })
        }

        // 所有弹框共用同一个迭代器, 依次弹出
        val helperIterator = mutableListOf.iterator()
        // Callbacks are attached before the first next(), so every helper, including the first,
        // advances the same iterator.
        mutableListOf.forEach { helper ->
            setScopeDialogCallback(param, helper, helperIterator)
        }

        // Requires at least one requested scope; ScopeFilterChainNode passes the param on only
        // with a non-empty list.
        val firstDialog = helperIterator.next()
        if (enablePreRequest) {
            val scopes = arrayOf(firstDialog.scopeString)
            param.scopeManager.preRequestAuth(scopes) { allow ->
                if (allow) {
                    firstDialog.show()
                } else {
                    val result = ScopeRequestChainResult().also { result ->
                        result.allow = false
                    }
                    callbackOrNext(param, result)
                }
            }
        } else {
            firstDialog.show()
        }
    }
}
