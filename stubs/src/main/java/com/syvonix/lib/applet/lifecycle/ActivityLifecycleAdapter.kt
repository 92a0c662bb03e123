// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.lifecycle

/** Told of the applet screen's lifecycle; each step does nothing unless overridden. */
open class ActivityLifecycleAdapter : AppletLifecycleObserver {
    open fun onCreate() {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {}

    override fun onStateChange(state: AppletLifecycle.State) {
        when (state) {
            AppletLifecycle.State.CREATED -> onCreate()
            AppletLifecycle.State.STARTED -> onStart()
            AppletLifecycle.State.RESUMED -> onResume()
            AppletLifecycle.State.PAUSED -> onPause()
            AppletLifecycle.State.STOPPED -> onStop()
            AppletLifecycle.State.DESTROYED -> onDestroy()
            AppletLifecycle.State.INITIALIZED -> Unit
        }
    }
}
