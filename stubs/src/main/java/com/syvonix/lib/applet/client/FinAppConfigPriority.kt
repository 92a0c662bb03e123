// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.client

/** Which setting wins: the host's global config, or the applet's own file. */
enum class FinAppConfigPriority { GLOBAL, APPLET_FILE }
