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

private val screenObservables = java.util.WeakHashMap<android.app.Activity, RulerKeyboardObservable>()

/** Measures the soft keyboard over [root]'s screen for this observer (one ruler a screen, until release). */
fun DelayedKeyboardObserver.observe(root: android.view.View) {
    val activity = root.context as? android.app.Activity ?: return
    setProvider(screenObservables.getOrPut(activity) {
        RulerKeyboardObservable(activity).also { root.post { it.showAdjustPopup() } }
    })
}
