/*
 * Routes reload taps to the fragment's own reload listener, or falls back to its refresh.
 */
package com.evmerel.android.app.base

class ReloadListenerImpl(private val fragment: BaseSwipeRefreshNoContentTitleBarFragmentTwo<*>) : EmptyOrNetErrorView.ReloadListener {
    override fun onReload() {
        if (fragment.getReloadListener() == null) {
            fragment.refresh()
        } else {
            fragment.getReloadListener()?.onReload()
        }
    }
}
