// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

/** A game applet's game.json: the screen orientation it runs in ("portrait", "landscape", ...). */
data class GameConfig(val deviceOrientation: String? = null)
