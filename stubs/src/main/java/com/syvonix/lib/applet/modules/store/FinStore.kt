// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.store

import com.syvonix.lib.applet.client.FinStoreConfig

/** One applet store the host uses, by its config. */
class FinStore(private val finStoreConfig: FinStoreConfig) {
    fun getFinStoreConfig(): FinStoreConfig = finStoreConfig
}
