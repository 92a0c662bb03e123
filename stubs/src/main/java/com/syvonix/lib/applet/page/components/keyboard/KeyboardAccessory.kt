// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.components.keyboard

/** A bar that sits on top of the soft keyboard. */
interface KeyboardAccessory {
    fun hide()

    fun updateBottomMargin(bottomMargin: Int)
}
