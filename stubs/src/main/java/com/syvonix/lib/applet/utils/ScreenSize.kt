// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

/** A size in pixels. */
data class ScreenSize(val width: Int, val height: Int)

/** A size in logical (dp) units. */
data class SizeF(val width: Float, val height: Float)
