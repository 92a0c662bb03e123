// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main

/** Told the path a page loaded, with the applet's id and the page's view id. */
internal interface LoadNotifier {
    fun notifyLoad(loadPath: String?, appId: String?, viewId: Int)
}
