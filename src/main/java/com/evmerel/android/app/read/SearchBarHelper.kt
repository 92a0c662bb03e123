/*
 * Shows hot search words one at a time in a RecyclerView and advances them every five seconds.
 * setupSearchView installs the layout manager, adapter and PagerSnapHelper, and replaces the
 * shared AutoScrollHandler. It then loads the hot list, or falls back to a one-item hint.
 * HotListSubscriber fills the adapter and starts the tick. The handler scrolls one item and
 * reschedules itself until stopAutoScroll or the next setup removes its messages.
 */
package com.evmerel.android.app.read

import android.content.Context
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.HotEntity
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.SearchService
import com.evmerel.android.app.read.adapter.SearchAdapter
import com.evmerel.android.app.read.widget.LinearLayoutManagerCanSetSpeed
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.WeakReferenceHandler
import com.rxjava.rxlife.RxLife

/**
 * @desc：搜索栏帮助函数
 */

object SearchBarHelper {
    /**
     * Shared across calls and replaced on each setup, so it follows the latest context and
     * RecyclerView passed in.
     */
    private var scrollHandler: WeakReferenceHandler<Context>? = null

    // 每 5 秒滚动到下一条热词
    private class AutoScrollHandler(context: Context, private val recyclerView: RecyclerView) : WeakReferenceHandler<Context>(context) {
        /**
         * Only message 0 is handled, and it always reschedules itself. If item 2 is the first
         * visible, it scrolls to 3; with no children the position is -1, so it scrolls to 0.
         */
        override fun dealWithMessage(msg: Message?) {
            if (msg?.what == 0) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                val current = layoutManager?.findFirstVisibleItemPosition()
                current?.let {
                    recyclerView.smoothScrollToPosition(it + 1)
                }
                sendEmptyMessageDelayed(0, 5000)
            }
        }
    }

    private fun fillDefaultHint(context: Context?, searchView: RecyclerView) {
        context?.let {
            val bean = HotEntity.HotBean().apply { word = it.resources.getString(R.string.find_search_bar) }
            (searchView.adapter as? SearchAdapter)?.setList(listOf(bean))
            searchView.adapter?.notifyDataSetChanged()
        }
    }

    fun setupSearchView(context: Context?, searchView: RecyclerView) {
        searchView.layoutManager = LinearLayoutManagerCanSetSpeed(context)
        searchView.adapter = SearchAdapter()
        val helper: SnapHelper = PagerSnapHelper()
        helper.attachToRecyclerView(searchView)

        // Ticks of the previous handler are cleared first; otherwise it would keep scrolling the
        // old RecyclerView.
        scrollHandler?.removeCallbacksAndMessages(null)
        scrollHandler = null
        if (context != null) {
            // With a null context no handler exists, so the list loads but never scrolls.
            scrollHandler = AutoScrollHandler(context, searchView)
        }

        if (NetworkUtil2.getInstance().isNetworkAvailable()) {
            val api = Api.createSearchRx(SearchService::class.java)
            // RxLife ties the request to the lifecycle of context, which must therefore be a
            // LifecycleOwner.
            api.getHotList()
                .to(RxLife.to(context as LifecycleOwner))
                .subscribe(HotListSubscriber(searchView, context))
        } else {
            fillDefaultHint(context, searchView)
        }
    }

    /**
     * This only removes pending ticks and keeps the handler, so a later successful load starts the
     * tick again.
     */
    fun stopAutoScroll() {
        scrollHandler?.removeCallbacksAndMessages(null)
    }

    private class HotListSubscriber(
        private val searchView: RecyclerView,
        private val context: Context
    ) : BaseSubscriber<TResult<HotEntity>>() {
        override fun onNext(d: TResult<HotEntity>) {
            super.onNext(d)
            val list = d.getResultData().hot
            // A null or empty list shows the same hint as being offline.
            if (list.isNullOrEmpty()) {
                fillDefaultHint(context, searchView)
                return
            }
            (searchView.adapter as? SearchAdapter)?.setList(list)
            searchView.adapter?.notifyDataSetChanged()
            // A single word has nothing to scroll to. Each successful load restarts the tick.
            if (list.size > 1) {
                // Removing first keeps a single chain; two chains would each reschedule and double
                // the scroll rate.
                scrollHandler?.removeMessages(0)
                scrollHandler?.sendEmptyMessageDelayed(0, 5000)
            }
        }

        /**
         * Errors fall back to the hint and start no tick.
         */
        override fun onError(t: Throwable?) {
            super.onError(t)
            fillDefaultHint(context, searchView)
        }
    }
}
