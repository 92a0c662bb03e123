// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.applet_scope.chain

/** What a scope request came to. */
class ScopeRequestChainResult {
    var allow = false
}

/** Told when a scope request has gone through the chain. */
fun interface IScopeRequestChainCallback {
    fun onRequestDone(result: ScopeRequestChainResult)
}
