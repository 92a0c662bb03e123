// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.lifecycle

/** The applet screen's lifecycle states, in order: a paused screen is still started, a stopped one no longer. */
object AppletLifecycle {
    enum class State {
        DESTROYED, INITIALIZED, CREATED, STOPPED, STARTED, PAUSED, RESUMED;

        fun isAtLeast(state: State) = this >= state
    }
}

/** Anything told of the applet screen's lifecycle. */
interface LifecycleObserver

/** Told of each lifecycle step of the applet screen. */
interface AppletLifecycleObserver : LifecycleObserver {
    fun onStateChange(state: AppletLifecycle.State)
}
