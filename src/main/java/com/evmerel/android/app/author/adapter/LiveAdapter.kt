/*
 * Lists an author's live items, held untyped, with a trailing loading row. Entries that are Live
 * are bound by LiveSingleRecommendViewHolder, which takes the personal or the official path
 * depending on the subclass. The other view types create progress-bar holders. Tap data is looked
 * up again from items by position.
 */
package com.evmerel.android.app.author.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.live.viewholder.LiveSingleRecommendViewHolder
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class LiveAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setList stores the caller's list as given and calls no notify method.
     */
    private var items: MutableList<Any> = ArrayList()
    private var VIEW_TYPE_LIVE = 0
    private var VIEW_TYPE_OTHER = 0
    private val VIEW_TYPE_PROGRESS = 1
    private var recyclerViewUtil: RecyclerViewUtil? = null

    fun setList(list: MutableList<Any>) {
        this.items = list
    }

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    /**
     * An empty list shows no rows; otherwise one extra row is the loading footer.
     */
    override fun getItemCount(): Int {
        if (items.isEmpty()) {
            return items.size
        }
        //loading
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The position one past the last item is the footer.
        if (position == items.size) {
            return VIEW_TYPE_PROGRESS
        }
        if (items[position] is Live) {
            return VIEW_TYPE_LIVE
        }
        return VIEW_TYPE_OTHER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_LIVE) {
            val live = items[position]
            val viewHolder = holder as LiveSingleRecommendViewHolder
            if (live is PersonalLive) {
                viewHolder.bindPersonalLive(live)
                // Personal lives hide numLayout after binding; official lives leave it as the
                // holder set it.
                viewHolder.binding.numLayout.visibility = View.GONE
            } else if (live is OfficialLive) {
                viewHolder.bindOfficialLive(live)
            }
        } else if (getItemViewType(position) == VIEW_TYPE_PROGRESS) {
            recyclerViewUtil?.let {
                (holder as? ProgressBarViewHolder)?.setLoading(it.getLoadComplete())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_LIVE) {
            LiveSingleRecommendViewHolder.create(parent,
                object : LiveSingleRecommendViewHolder.ClickListener {
                    // Reads items at tap time, so it returns whatever is at that position then, or
                    // null for a non-Live entry.
                    override fun getClickData(position: Int): Live? {
                        val item = items[position]
                        return if (item is Live) {
                            item
                        } else {
                            null
                        }
                    }

                })
        } else if (viewType == VIEW_TYPE_PROGRESS) {
            ProgressBarViewHolder.create(parent)
        } else {
            // Any view type other than live or progress gets a full-width progress holder.
            ProgressBarViewHolder.createFullWidth(parent)
        }
    }
}
