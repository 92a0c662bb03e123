// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.components.keyboard

/** A view that sits above the soft keyboard and moves with it. */
interface KeyboardAdjustable {
    fun reset()

    fun adjustForKeyboard(keyboardHeight: Int)
}
