/*
 * Keeps a SwipeRefreshLayout from taking the pull gesture while the content above or inside it is
 * not at its top. One helper watches a RecyclerView's scroll position, and the other watches an
 * AppBarLayout's offset. Both write isEnabled, so if both are attached, the most recent event
 * decides.
 */
package com.evmerel.android.app.stock.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout

class SwipeRefreshScrollConflictUtil {

    companion object {

        private fun setRefreshEnabledOnOffset(swipeRefresh: SwipeRefreshLayout, layout: AppBarLayout, offset: Int) {
            // The offset is 0 when the app bar is fully expanded and negative while it collapses.
            // Refresh is therefore allowed only when the bar is fully expanded.
            swipeRefresh.isEnabled = offset >= 0
        }

        fun dealWithConflict(recyclerView: RecyclerView, swipeRefresh: SwipeRefreshLayout) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // This throws if the layout manager is not a LinearLayoutManager. Refresh
                    // stays enabled only while item 0 is fully visible. An empty list reports -1,
                    // which disables refresh.
                    val lastCompletelyVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    swipeRefresh.isEnabled = lastCompletelyVisibleItemPosition == 0
                }
            })
        }

        fun dealWithAppBarConflict(appBarLayout: AppBarLayout, swipeRefresh: SwipeRefreshLayout){
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
                setRefreshEnabledOnOffset(swipeRefresh, layout, offset)
            })
        }
    }
}
