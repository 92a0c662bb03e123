// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

/** The applet and start parameters that an applet code names. */
class StartAppletDecryptInfo(val appId: String?, @JvmField val startParams: StartParams?)

/** The page and query an applet starts on. */
class StartParams(val path: String?, val query: String?)
