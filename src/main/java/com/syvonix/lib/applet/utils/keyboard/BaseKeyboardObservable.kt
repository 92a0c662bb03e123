/*
 * Keeps a list of keyboard observers plus the last seen orientation and keyboard height, and
 * notifies observers only when one of these changes. Subclasses measure the keyboard and report
 * each reading through dispatchKeyboardChange. An observer is added at most once, and the list is
 * walked with copyForEach.
 */
package com.syvonix.lib.applet.utils.keyboard

import android.app.Activity
import com.syvonix.lib.applet.modules.ext.copyForEach
import com.syvonix.lib.applet.page.KeyboardHeightObserver
import java.util.LinkedList

abstract class BaseKeyboardObservable(activity: Activity) : KeyboardObservable {

    companion object

    private val observers = LinkedList<KeyboardHeightObserver>()

    private var orientation = activity.resources.configuration.orientation
    /**
     * -1 means no height has been seen yet, so the first dispatch notifies observers even when the
     * height is 0.
     */
    private var keyboardHeight = -1

    override fun getKeyboardHeight(): Int {
        return keyboardHeight
    }

    override fun removeObserver(observer: KeyboardHeightObserver) {
        if (!observers.contains(observer)) {
            return
        }
        observers.remove(observer)
    }

    fun dispatchKeyboardChange(height: Int, orientation: Int, isShown: Boolean) {
        // An orientation change is reported before the height check and does not depend on it.
        if (orientation != this.orientation) {
            // onKeyboardHeightChanged receives the old and the new orientation, not a height.
            observers.copyForEach { it.onKeyboardHeightChanged(this.orientation, orientation) }
            this.orientation = orientation
        }
        if (this.keyboardHeight != height) {
            observers.copyForEach { it.onKeyboardChanged(height, orientation, isShown) }
            this.keyboardHeight = height
        }
    }

    override fun addObserver(observer: KeyboardHeightObserver) {
        if (observers.contains(observer)) {
            return
        }
        observers.add(observer)
    }
}
