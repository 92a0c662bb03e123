/*
 * Shows a horizontal carousel of top items that snaps one item at a time, with a page indicator,
 * and moves it forward one item every 3 seconds. setItems passes the list to the adapter and
 * stores its size in pageCount. The scroll listener uses pageCount to turn the first visible
 * position into an indicator page. The main-looper handler and the scroll listener share message
 * 0: the handler posts it again after each step, a drag removes it to pause, and settling to idle
 * posts it again if none is waiting.
 */
package com.evmerel.android.app.live.viewholder

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.databinding.ItemHorizontalRecyclerBinding
import com.evmerel.android.app.live.adapter.LiveHomeTopAdapter
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class LiveHomeTopListViewHolder constructor(
    val binding: ItemHorizontalRecyclerBinding
) : RecyclerView.ViewHolder(binding.root) {
    private val adapter by lazy { LiveHomeTopAdapter() }
    /**
     * Holds the number of items last passed to setItems and stays 0 until then, which the idle
     * branch checks before taking a modulo.
     */
    private var pageCount = 0
    private var onClickItemListener: OnClickItemListener? = null

    // Auto-scrolls to the next page every 3 seconds
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    val mLayoutManager: LinearLayoutManager =
                        binding.recyclerView.layoutManager as LinearLayoutManager
                    // Targets the item after the first visible one, so each tick moves the
                    // carousel forward by one item, e.g. from position 2 to position 3.
                    val mFirstVisibleItem: Int = mLayoutManager.findFirstVisibleItemPosition() + 1
                    binding.recyclerView.smoothScrollToPosition(mFirstVisibleItem)
                    // Posting the message again from inside the handler keeps the 3-second loop
                    // running until a drag removes it.
                    sendEmptyMessageDelayed(0, 3000)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): LiveHomeTopListViewHolder {
            return LiveHomeTopListViewHolder(
                ItemHorizontalRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }


    init {
        binding.recyclerView.layoutManager =
            MyLinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        // Snapping makes each fling or smooth scroll settle on a single item, so the first visible
        // position matches the page on screen.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (handler.hasMessages(0)) {
                            // Clearing all pending messages while the user drags stops the
                            // auto-scroll from fighting the gesture.
                            handler.removeCallbacksAndMessages(null)
                        }
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // The hasMessages check stops a second timer from being queued, which
                        // would double the scroll rate.
                        if (!handler.hasMessages(0)) {
                            handler.sendEmptyMessageDelayed(0, 3000)
                        }
                        val mLayoutManager: LinearLayoutManager =
                            binding.recyclerView.layoutManager as LinearLayoutManager
                        val mFirstVisibleItem: Int =
                            mLayoutManager.findFirstVisibleItemPosition()
                        // findFirstVisibleItemPosition returns -1 when no child is visible, and a
                        // pageCount of 0 would make the modulo throw; e.g. with pageCount 3,
                        // position 4 selects page 1.
                        if (pageCount > 0 && mFirstVisibleItem >= 0) {
                            binding.indicator.setCurrentSelection(mFirstVisibleItem % pageCount)
                        }
                    }
                }
            }
        })


    }

    fun addOnClickItemListener(onClickItemListener: OnClickItemListener) {
        this.onClickItemListener = onClickItemListener

    }


    fun setItems(liveHorizontalHomeList: MutableList<Any>) {
        this.adapter.setList(liveHorizontalHomeList)
        // Kept in step with the indicator's total, so the idle modulo always gives a page the
        // indicator has.
        pageCount = liveHorizontalHomeList.size
        binding.indicator.setTotalPageCount(liveHorizontalHomeList.size)
    }

    interface OnClickItemListener {
        fun onClick(position: Int)
    }


}
