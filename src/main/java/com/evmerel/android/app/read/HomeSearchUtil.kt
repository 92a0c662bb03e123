/*
 * Fills a RecyclerView with hot search words from the search service and, when more than one word
 * arrives, scrolls to the next word every five seconds. getHotListAndSetData sets up the view,
 * replaces the shared scroll handler and then requests the list. An empty result, an error, no
 * network or a null context each fall back to a single placeholder hint. The handler keeps posting
 * to itself, so removeCallbacksAndMessages is what stops the rotation.
 */
package com.evmerel.android.app.read

import android.content.Context
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.HotEntity
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.SearchService
import com.evmerel.android.app.read.adapter.SearchAdapter
import com.evmerel.android.app.read.widget.LinearLayoutManagerCanSetSpeed
import com.evmerel.android.app.util.NetWorkCheckUtil
import com.evmerel.android.app.util.WeakReferenceHandler
import com.rxjava.rxlife.RxLife
import java.lang.ref.WeakReference

object HomeSearchUtil {

    /**
     * Created anew on each call that has a non-null context; the previous one's pending messages
     * are cleared first.
     */
    private var scrollHandler: WeakReferenceHandler<Context>? = null

    /**
     * Shows the search bar string as the only item; does nothing when the context is null.
     */
    private fun setDefaultSearchHint(context: Context?, searchView: RecyclerView) {
        context?.let {
            val list = mutableListOf(HotEntity.HotBean())
            list[0].word = it.resources.getString(R.string.find_search_bar)
            (searchView.adapter as? SearchAdapter)?.setList(list)
            searchView.adapter?.notifyDataSetChanged()
        }
    }

    fun getHotListAndSetData(context: Context?, searchView: RecyclerView) {
        searchView.layoutManager = LinearLayoutManagerCanSetSpeed(context)
        searchView.adapter = SearchAdapter()
        // Snapping makes each smooth scroll settle on a whole item rather than partway between
        // two.
        PagerSnapHelper().attachToRecyclerView(searchView)
        // Clears the previous handler's queue so that an earlier loop cannot keep scrolling after
        // the handler is replaced.
        scrollHandler?.removeCallbacksAndMessages(null)
        scrollHandler = null
        if (context != null) {
            // The view is held weakly so the delayed message does not keep it alive; once it is
            // collected, the loop returns before re-posting and so stops.
            val viewRef = WeakReference(searchView)
            scrollHandler = object : WeakReferenceHandler<Context>(context) {
                override fun dealWithMessage(msg: Message?) {
                    if (msg != null && msg.what == 0) {
                        val view = viewRef.get() ?: return
                        (view.layoutManager as? LinearLayoutManager)
                                ?.findFirstVisibleItemPosition()?.let {
                                    // Moves one item past the first visible one, for example from
                                    // position 2 to 3.
                                    view.smoothScrollToPosition(it + 1)
                                }
                        // Re-posting on every tick keeps the loop running every 5000 ms until its
                        // messages are removed.
                        sendEmptyMessageDelayed(0, 5000)
                    }
                }
            }
        }
        // When offline or without a context, no request is made and only the placeholder hint
        // is shown.
        if (context != null && NetWorkCheckUtil.getInstance().checkNet()) {
            // RxLife ties the subscription to the context's lifecycle and delivers results on the
            // main thread.
            Api.createSearchRx(SearchService::class.java).hotList
                    .to(RxLife.toMain(context as LifecycleOwner))
                    .subscribe(object : BaseSubscriber<TResult<HotEntity>>() {
                        override fun onNext(t: TResult<HotEntity>) {
                            super.onNext(t)
                            val hot = t.resultData.hot
                            if (hot.isNullOrEmpty()) {
                                setDefaultSearchHint(context, searchView)
                                return
                            }
                            (searchView.adapter as? SearchAdapter)?.setList(hot!!)
                            searchView.adapter?.notifyDataSetChanged()
                            // A single word has nothing to rotate to, so the timer starts only for
                            // two or more.
                            if (hot.size > 1 ) {
                                scrollHandler?.sendEmptyMessageDelayed(0, 5000)
                            }
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            setDefaultSearchHint(context, searchView)
                        }
                    })
        } else {
            setDefaultSearchHint(context, searchView)
        }
    }

    /**
     * Stops pending scrolls; rotation starts again only through another call to
     * getHotListAndSetData.
     */
    fun removeCallbacksAndMessages() {
        scrollHandler?.removeCallbacksAndMessages(null)
    }
}
