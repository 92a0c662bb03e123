// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api.callback

import com.syvonix.lib.applet.interfaces.IBridge
import com.syvonix.lib.applet.interfaces.ICallback

/** A call's callback that knows the bridge (page web view) the call came through. */
interface PluginCallback : ICallback {
    fun getBridge(): IBridge?
}
