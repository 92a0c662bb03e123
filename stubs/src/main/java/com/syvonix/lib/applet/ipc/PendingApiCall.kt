// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.ipc

/** A call to the runtime's server that waits for its connection. */
class PendingApiCall(val apiName: String, val api: AppletServerApi.() -> Any?)
