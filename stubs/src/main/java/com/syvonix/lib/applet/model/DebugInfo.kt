// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

/** Where a remote-debugged applet's debugger listens. */
data class DebugInfo(val channelId: String?, val url: String?)
