/*
 * Swipe-refresh no-content fragment that turns off status bar setup and hides the title bar.
 */
package com.evmerel.android.app.base

import android.view.View

abstract class BaseSwipeRefreshNoContentFragment<T> : BaseSwipeRefreshNoContentTitleBarFragment<T>() {
    final override fun setStatusBar() = Unit

    final override fun initTitleBar() {
        binding?.titleBar?.rootLayout?.visibility = View.GONE
    }
}
