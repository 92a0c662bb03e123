// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.log_delegate

import com.syvonix.lib.applet.client.FinAppConfig

/** Hands log lines to a host-given logger; there is none here, so FLog writes them itself. */
class LogDispatcher private constructor() {
    /** Whether a host logger took the line. */
    fun dispatch(level: String, tag: String, message: String?): Boolean = false

    companion object {
        val logger = LogDispatcher()

        fun setup(config: FinAppConfig) {}
    }
}
