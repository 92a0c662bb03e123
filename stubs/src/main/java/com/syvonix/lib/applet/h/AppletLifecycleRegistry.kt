// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.h

import com.syvonix.lib.applet.lifecycle.AppletLifecycle
import com.syvonix.lib.applet.lifecycle.AppletLifecycleObserver
import com.syvonix.lib.applet.lifecycle.LifecycleObserver

/** The applet screen's lifecycle state and the observers told of each step. */
class AppletLifecycleRegistry(private val owner: androidx.lifecycle.LifecycleOwner? = null) {
    private val observers = mutableListOf<LifecycleObserver>()

    var currentState = AppletLifecycle.State.INITIALIZED
        private set

    fun addObserver(observer: LifecycleObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    /** Moves to [state] and tells each observer of the step. */
    fun moveTo(state: AppletLifecycle.State) {
        currentState = state
        observers.toList().forEach { (it as? AppletLifecycleObserver)?.onStateChange(state) }
    }

    /** An androidx observer (dialogs closing with the screen) is told through the screen's own lifecycle. */
    fun addObserver(observer: androidx.lifecycle.LifecycleObserver) {
        owner?.lifecycle?.addObserver(observer)
    }

    fun removeObserver(observer: androidx.lifecycle.LifecycleObserver) {
        owner?.lifecycle?.removeObserver(observer)
    }
}
