// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.textarea

/** The text area's confirm bar above the keyboard: shown, hidden and measured. */
internal interface TextAreaConfirm {
    fun show(keyboardHeight: Int)

    fun hide()

    fun getBar(): TextAreaConfirmBar

    fun getVisibleHeight(): Int

    fun getHeightOrDefault(): Int
}
