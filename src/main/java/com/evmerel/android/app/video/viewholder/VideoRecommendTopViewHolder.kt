/*
 * Drives a horizontal, page-snapping carousel that moves forward by one item every three seconds
 * and keeps a page indicator in step. The main-thread handler and the scroll listener share
 * message 0. The listener queues the first tick once scrolling goes idle, each tick scrolls
 * forward and queues the next, and a user drag removes every pending tick. setList feeds the
 * adapter and sets pageCount, which the listener uses to map the visible position onto an
 * indicator dot.
 */
package com.evmerel.android.app.video.viewholder

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.databinding.ItemHorizontalRecyclerBinding
import com.evmerel.android.app.video.adapter.VideoRecommendTopAdapter
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class VideoRecommendTopViewHolder(val binding: ItemHorizontalRecyclerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): VideoRecommendTopViewHolder {
            val binding = ItemHorizontalRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VideoRecommendTopViewHolder(binding)
        }
    }

    private val adapter by lazy { VideoRecommendTopAdapter() }
    /**
     * Size of the list from the last setList call; it is the divisor for the indicator position,
     * so setList must run before a scroll settles.
     */
    private var pageCount = 0

    // Auto-scrolls to the next page every 3 seconds
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                val firstPosition = (binding.recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
                binding.recyclerView.smoothScrollToPosition(firstPosition + 1)
                // The next tick is queued here, before this scroll finishes, so when the scroll
                // settles to idle the listener finds a message pending and does not queue a second
                // one.
                sendEmptyMessageDelayed(0, 3000)
            }
        }
    }

    fun setList(list: List<Any>) {
        adapter.setList(list)
        pageCount = list.size
        binding.indicator.setTotalPageCount(list.size)
    }

    fun addOnClickItemListener(listener: OnClickItemListener) {
        adapter.addOnClickItemListener(listener)
    }

    init {
        binding.recyclerView.layoutManager = MyLinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Neither init nor setList starts the cycle; the first tick is queued here
                    // once a scroll comes to rest.
                    if (!handler.hasMessages(0)) {
                        handler.sendEmptyMessageDelayed(0, 3000)
                    }
                    val firstPosition = (binding.recyclerView.layoutManager as LinearLayoutManager)
                        .findFirstVisibleItemPosition()
                    // Example: with pageCount 5, a first visible position of 7 selects dot 2.
                    binding.indicator.setCurrentSelection(firstPosition % pageCount)
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (handler.hasMessages(0)) {
                        // Clearing every message stops the auto-scroll from fighting the user's
                        // swipe; it resumes when that swipe settles to idle.
                        handler.removeCallbacksAndMessages(null)
                    }
                }
            }
        })
    }

    interface OnClickItemListener {
        fun onClick(position: Int)
    }
}
