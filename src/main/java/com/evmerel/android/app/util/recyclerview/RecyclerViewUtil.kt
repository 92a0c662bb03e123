/*
 * Drives load-more paging for a RecyclerView. Scroll and touch listeners call autoLoad, which asks
 * the LoadFunction for more data once the last adapter item is on screen. canLoad re-arms after
 * each finished request, refreshing blocks loads while one is running, and loadComplete stops
 * paging until resetState. Callers end each request with stopRefreshing or finishRefresh, and mark
 * the end of data with onLoadComplete or finishLoad.
 */
package com.evmerel.android.app.util.recyclerview

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evmerel.android.app.util.LogUtils
import java.lang.ref.WeakReference

class RecyclerViewUtil(
    swipeRefreshLayout: SwipeRefreshLayout?,
    recyclerView: RecyclerView?,
    loadFunction: LoadFunction
) {
    private val refreshLayoutRef: WeakReference<SwipeRefreshLayout?> = WeakReference(swipeRefreshLayout)
    private val recyclerViewRef: WeakReference<RecyclerView?> = WeakReference(recyclerView)
    /**
     * Captured once at construction, so a layout manager set on the RecyclerView later is never
     * seen here.
     */
    private val layoutManagerRef: WeakReference<RecyclerView.LayoutManager?> = WeakReference(recyclerView?.layoutManager)
    /**
     * Held weakly; the caller must keep its own strong reference, or loadMore calls are silently
     * skipped.
     */
    private val loadFunctionRef: WeakReference<LoadFunction> =WeakReference(loadFunction)

    private var loadComplete = false
    /**
     * Starts false, so no auto-load fires until stopRefreshing, resetState or setCanLoad(true)
     * runs.
     */
    private var canLoad = false

    @JvmField
    var refreshing = false
    @JvmField
    var loadDisabled = false

    private var itemCount = 0

    private fun onTouch(instance: RecyclerViewUtil, v: View, event: MotionEvent): Boolean {
        instance.autoLoad()
        // Returning false leaves the touch unconsumed, so normal scrolling still happens.
        return false
    }

    /**
     * return true when auto-load is triggered. No need to auto-load for next time.
     */
    fun autoLoad(): Boolean {
        val recyclerView = recyclerViewRef.get() ?:return false
        // Gives up when the adapter is missing, leaving the stored itemCount unchanged.
        itemCount = recyclerView.adapter?.itemCount ?: return false

        // Lists of zero or one item never auto-load.
        if (canLoad && !loadComplete && !refreshing && itemCount > 1) {
            // Takes the last attached child view. With 20 items, this fires when that view sits at
            // adapter position 19.
            val lastViewItem = layoutManagerRef.get()?.getChildAt(layoutManagerRef.get()!!.childCount - 1)
            if (lastViewItem != null) {
                if (isLastItem(recyclerView.getChildAdapterPosition(lastViewItem))) {
                    // Clearing canLoad and setting refreshing together block repeat triggers from
                    // further scroll events until stopRefreshing runs.
                    canLoad = false
                    refreshing = true

                    LogUtils.logDebug("RecyclerViewUtil", "autoLoad()")
                    getLoadFunction()?.loadMore()
                    return true
                }
            }
        }

        return false
    }

    private fun isLastItem(position: Int): Boolean {
        return position == itemCount - 1
    }

    /**
     * return true when auto-load is triggered. No need to auto-load for next time.
     */
    fun autoLoadWithSize(dataSize: Int): Boolean {
        val recyclerView = recyclerViewRef.get() ?:return false

        // Uses the caller's count instead of the adapter's and keeps it as itemCount, so later
        // isLastItem checks also use it.
        itemCount = dataSize
        if (canLoad && !loadComplete && !refreshing && itemCount > 1) {
            val lastViewItem = layoutManagerRef.get()?.getChildAt(layoutManagerRef.get()!!.childCount - 1)
            if (lastViewItem != null && recyclerView.getChildAdapterPosition(lastViewItem) == itemCount - 1) {
                canLoad = false
                refreshing = true

                LogUtils.logDebug("RecyclerViewUtil", "autoLoad()")
                getLoadFunction()?.loadMore()
                return true
            }
        }

        return false
    }

    fun attachListeners() {
        // Each call adds one more scroll listener, so calling this twice makes autoLoad run twice
        // per scroll.
        recyclerViewRef.get()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                autoLoad()
            }
        })

        // Replaces any touch listener already set on the RecyclerView.
        recyclerViewRef.get()?.setOnTouchListener { v, event -> this.onTouch(this, v, event) }
    }

    private fun getLoadFunction() = loadFunctionRef.get()

    fun getItemCount() = itemCount

    fun getLoadFunctionRef(): WeakReference<LoadFunction> {
        return loadFunctionRef
    }

    fun getLayoutManagerRef(): WeakReference<RecyclerView.LayoutManager?> {
        return layoutManagerRef
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerViewRef.get()
    }

    fun getRecyclerViewRef(): WeakReference<RecyclerView?> {
        return recyclerViewRef
    }

    fun getRefreshLayoutRef(): WeakReference<SwipeRefreshLayout?> {
        return refreshLayoutRef
    }

    fun getLoadComplete(): Boolean {
        return loadComplete
    }

    fun getCanLoad(): Boolean {
        return canLoad
    }

    fun onLoadComplete() {
        // Stays set until resetState or setLoadComplete(false) runs.
        loadComplete = true

        LogUtils.logDebug("RecyclerViewUtil", "loadComplete()")
    }

    fun finishLoad() {
        onLoadComplete()
        notifyAdapter()
    }

    fun stopRefreshing() {
        refreshing = false
        // Re-arms auto-load and hides the swipe spinner, if the layout still exists.
        canLoad = true
        if (refreshLayoutRef.get() != null) {
            refreshLayoutRef.get()!!.isRefreshing = false
        }

        LogUtils.logDebug("RecyclerViewUtil", "loadComplete()")
    }

    fun finishRefresh() {
        stopRefreshing()
        notifyAdapter()
    }

    fun notifyAdapter() {
        if (recyclerViewRef.get() != null && recyclerViewRef.get()!!.adapter != null) {
            recyclerViewRef.get()!!.adapter!!.notifyDataSetChanged()
        }
    }

    fun resetState() {
        loadComplete = false
        // Loads stay blocked until the refresh ends with stopRefreshing; only then does canLoad
        // take effect.
        refreshing = true
        canLoad = true

        LogUtils.logDebug("RecyclerViewUtil", "reset()")
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    fun setLoadComplete(loadComplete: Boolean) {
        this.loadComplete = loadComplete
    }

    fun setCanLoad(canLoad: Boolean) {
        this.canLoad = canLoad
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing

        LogUtils.logDebug("RecyclerViewUtil", "setRefreshing():$refreshing")
    }
}
