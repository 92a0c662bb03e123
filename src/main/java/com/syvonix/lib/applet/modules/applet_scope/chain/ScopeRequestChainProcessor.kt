/*
 * Holds the head node of a scope-request chain and starts it by passing a ScopeRequestChainParam
 * to that node; nodes must be added before start.
 */
package com.syvonix.lib.applet.modules.applet_scope.chain

import com.syvonix.lib.applet.modules.applet_scope.chain.node.AbsScopeChainNode

internal class ScopeRequestChainProcessor {

    private var firstNode: AbsScopeChainNode? = null

    fun addNode(node: AbsScopeChainNode) {
        firstNode.let {
            if (it == null) {
                firstNode = node
            } else {
                it.nextNode = node
            }
        }
    }

    fun start(param: ScopeRequestChainParam) {
        // If no node was ever added, this does nothing.
        firstNode?.process(param)
    }
}
