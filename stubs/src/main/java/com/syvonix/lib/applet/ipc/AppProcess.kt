// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.ipc

/** The process that runs an applet. */
data class AppProcess(val pid: Int, val appId: String?)
