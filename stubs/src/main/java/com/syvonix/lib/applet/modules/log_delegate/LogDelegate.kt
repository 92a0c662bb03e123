// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.log_delegate

import com.syvonix.lib.applet.client.FinAppConfig

/** Hands the runtime's log to a host's logger (the app sets none, so the log stays with FLog). */
object LogDelegate {
    var config: FinAppConfig? = null
        private set

    fun setup(config: FinAppConfig) {
        this.config = config
    }
}
