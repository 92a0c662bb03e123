/*
 * Ties a network subscriber to a pull-to-refresh spinner and an empty-or-error view. Each outcome
 * stops the spinner. An empty result shows the no-report state. A network error shows a full error
 * view whose reload calls loadFunction.refresh().
 */
package com.evmerel.android.app.network

import android.view.View

import androidx.annotation.CallSuper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.util.recyclerview.LoadFunction

/**
 * Both views may be null and are then skipped; loadFunction is required because the error view's
 * reload depends on it.
 */
abstract class BaseSubscriberCommonV2<T: TResult<*>>(
    var swipeRefresh: SwipeRefreshLayout? = null,
    var emptyLayout: EmptyOrNetErrorView? = null,
    var loadFunction: LoadFunction
) : BaseSubscriberV2<T>() {

    /**
     * Overrides must call super so the spinner stops and the empty view hides; the parent's onEmpty
     * shows it again for an empty list.
     */
    @CallSuper
    override fun onNext(bean: T) {
        emptyLayout?.visibility = View.GONE
        super.onNext(bean)
        swipeRefresh?.isRefreshing = false
    }

    override fun onEmpty() {
        super.onEmpty()
        swipeRefresh?.isRefreshing = false
        emptyLayout?.visibility = View.VISIBLE
        emptyLayout?.showNoReport()
    }

    override fun onNetError() {
        super.onNetError()
        swipeRefresh?.isRefreshing = false
        emptyLayout?.visibility = View.VISIBLE
        emptyLayout?.showNetErrorFull(reloadListener = object : EmptyOrNetErrorView.ReloadListener {
            override fun onReload() {
                loadFunction.refresh()
            }
        })
    }
}
