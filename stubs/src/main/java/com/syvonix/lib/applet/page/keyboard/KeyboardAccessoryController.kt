// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.keyboard

/** The page's keyboard accessory bars: inserted, updated and removed by the page, shown with the keyboard. */
interface KeyboardAccessoryController {
    fun updateKeyboardAccessory(keyboardAccessoryParams: String?, webViewId: String?)

    fun insertKeyboardAccessory(bottomMargin: Int, keyboardAccessoryParams: String?, webViewId: String?)

    fun getKeyboardAccessory(inputId: Long): KeyboardAccessoryView?

    fun removeKeyboardAccessory(keyboardAccessoryParams: String?, webViewId: String?)

    fun showKeyboardAccessory(inputId: Long, bottomMargin: Int): Boolean

    fun hideKeyboardAccessory(inputId: Long)

    fun getKeyboardAccessoryHeight(): Int

    fun onDestroy()
}
