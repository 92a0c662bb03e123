/*
 * Ties a SwipeRefreshLayout to an AppBarLayout so the refresh gesture follows the app bar's scroll
 * offset. Each bind adds a new listener, and none is removed here.
 */
package com.evmerel.android.app.ui.stock

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout

class AppBarSwipeHelper {
    companion object {
        fun bindSwipeRefresh(appBarLayout: AppBarLayout, swipeRefresh: SwipeRefreshLayout) {
            appBarLayout.addOnOffsetChangedListener(OffsetListener(swipeRefresh))
        }

        // Pull-to-refresh is only allowed while the app bar is fully expanded
        private class OffsetListener(
                private val swipeRefresh: SwipeRefreshLayout
        ) : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset is 0 when the bar is expanded and turns negative as it collapses,
                // so any collapse turns the gesture off.
                swipeRefresh.isEnabled = verticalOffset >= 0
            }

        }
    }
}
