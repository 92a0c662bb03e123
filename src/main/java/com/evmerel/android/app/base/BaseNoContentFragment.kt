/*
 * Turns off pull-to-refresh once the parent fragment reports that its view is ready.
 */
package com.evmerel.android.app.base

/**
 * 一般不需要开启下拉刷新
 */
abstract class BaseNoContentFragment<T> : BaseSwipeRefreshNoContentFragment<T>() {

    override fun onViewReady() {
        super.onViewReady()
        binding?.swipeRefresh?.setEnabled(false)
    }
}
