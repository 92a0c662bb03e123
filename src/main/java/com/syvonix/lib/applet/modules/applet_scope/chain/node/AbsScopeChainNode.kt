/*
 * Base node of a chain of scope-request steps: each node handles a ScopeRequestChainParam and
 * either hands it on or ends the chain through its callback.
 */
package com.syvonix.lib.applet.modules.applet_scope.chain.node

import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainParam
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainResult

internal abstract class AbsScopeChainNode {
    // 设置时追加到链尾
    var nextNode: AbsScopeChainNode? = null
        /**
         * Setting a value while a next node already exists forwards it to that node's setter, so
         * repeated assignments append nodes one after another.
         */
        internal set(value) {
            field?.let { it.nextNode = value } ?: run {
                field = value
            }
        }

    abstract fun process(param: ScopeRequestChainParam)

    fun callbackOrNext(param: ScopeRequestChainParam, result: ScopeRequestChainResult) {
        // Only the param goes to a following node, so the result reaches the callback only when
        // this node is last.
        nextNode?.process(param) ?: run {
            param.chainCallback?.onRequestDone(result)
        }
    }

}
