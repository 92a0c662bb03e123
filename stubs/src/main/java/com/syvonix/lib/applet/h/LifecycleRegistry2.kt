// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.h

import com.syvonix.lib.applet.lifecycle.ActivityLifecycleAdapter

/** The applet screen's lifecycle state and the observers told of each step. */
class LifecycleRegistry2 {
    enum class State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        fun isAtLeast(state: State) = this >= state
    }

    private val observers = mutableListOf<ActivityLifecycleAdapter>()

    var currentState = State.INITIALIZED
        private set

    fun addObserver(observer: ActivityLifecycleAdapter) {
        observers.add(observer)
    }

    fun removeObserver(observer: ActivityLifecycleAdapter) {
        observers.remove(observer)
    }

    /** Moves to [state] and tells each observer of the step. */
    fun moveTo(state: State) {
        currentState = state
        observers.toList().forEach {
            when (state) {
                State.CREATED -> it.onCreate()
                State.STARTED -> it.onStart()
                State.RESUMED -> it.onResume()
                State.DESTROYED -> it.onDestroy()
                State.INITIALIZED -> Unit
            }
        }
    }
}
