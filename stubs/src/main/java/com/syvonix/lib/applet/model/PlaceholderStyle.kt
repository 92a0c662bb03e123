// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

/** How an input's placeholder text looks, as the applet's page sets it. */
data class PlaceholderStyle(var color: String? = null, var fontSize: Float? = null, var fontWeight: String? = null)
