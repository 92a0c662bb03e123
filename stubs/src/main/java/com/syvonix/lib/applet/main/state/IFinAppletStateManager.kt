// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main.state

import com.syvonix.lib.applet.model.Error

/** The applet loader's view of the launch states (FinAppletStateManagerImpl moves through them). */
interface IFinAppletStateManager : FinAppletStateManager {
    fun getCurrentState(): FinAppletState = getState()

    fun isLoadSucceeded(): Boolean = isFinished() && !isFailure()

    fun isLoadFailed(): Boolean = isFailure()

    fun onLoadFailure(error: Error, showAlert: Boolean) = onFailure(error, showAlert)

    fun onPageRendered(startType: String, pagePath: String) = onSuccess(startType, pagePath)

    fun onLoadEvent(event: String) = transitionState(event)

    fun showLoading() {}

    fun changeLoadingState(loading: Boolean) {}

    fun onDestroy() = clearTimeout()
}
