// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page

/** Told when the soft keyboard's height or the screen's orientation changes; each call is optional. */
interface KeyboardHeightObserver {
    /** The orientation changed (old, new). */
    fun onKeyboardHeightChanged(height: Int, orientation: Int) {}

    fun onKeyboardHeightChanged(height: Int, orientation: Int, isShown: Boolean) {}

    fun onKeyboardChanged(height: Int, orientation: Int, isShown: Boolean) {}
}
