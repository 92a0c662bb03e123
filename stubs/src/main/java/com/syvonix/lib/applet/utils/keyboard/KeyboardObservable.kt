// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils.keyboard

import com.syvonix.lib.applet.page.KeyboardHeightObserver

/** What measures the soft keyboard and tells its observers. */
interface KeyboardObservable {
    fun getKeyboardHeight(): Int

    fun addObserver(observer: KeyboardHeightObserver)

    fun removeObserver(observer: KeyboardHeightObserver)
}
