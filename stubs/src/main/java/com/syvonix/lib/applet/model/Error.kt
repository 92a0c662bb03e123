// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

/** Why an applet could not load: its code, the title and message the failure page shows. */
data class Error(val errCode: Int, val title: String?, val message: String?)
