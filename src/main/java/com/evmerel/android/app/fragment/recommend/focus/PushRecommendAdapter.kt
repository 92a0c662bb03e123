/*
 * Feeds a RecyclerView with arbitrary feed items followed by one trailing footer row. Each item
 * position binds a feed view. The last position binds a progress holder whose loading state comes
 * from the attached RecyclerViewUtil.
 */
package com.evmerel.android.app.fragment.recommend.focus

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.databinding.LayoutFeedViewUrlBinding
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class PushRecommendAdapter(private val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Any>()
    val itemType = 1
    val progressType = 2
    /**
     * Footer view type; it is 0 and differs from itemType, so onCreateViewHolder builds a progress
     * holder for it.
     */
    var loadMoreType = 0
        private set
    private var viewUtil: RecyclerViewUtil? = null

    fun getRecyclerViewUtil(): RecyclerViewUtil? {
        return viewUtil
    }

    fun setRecyclerViewUtil(viewUtil: RecyclerViewUtil?) {
        this.viewUtil = viewUtil
    }

    class ViewHolder(val binding: LayoutFeedViewUrlBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(feedStream: Any) {
            binding.feedView.setData(feedStream)
        }
    }

    /**
     * The last position is always the footer: with 3 items, itemCount is 4 and position 3 gets
     * loadMoreType.
     */
    override fun getItemViewType(position: Int): Int {
        val lastItemType = itemCount - 1
        return if (position == lastItemType) {
            loadMoreType
        } else {
            itemType
        }
    }

    override fun getItemCount(): Int {
        // One extra slot for the footer, so an empty list still shows the footer alone.
        return items.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemType) {
            ViewHolder(LayoutFeedViewUrlBinding.inflate(LayoutInflater.from(context), parent, false))
        } else {
            ProgressBarViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == itemType) {
            val feedStream = items[position]
            val pushViewHolder = holder as ViewHolder
            pushViewHolder.bind(feedStream)
        } else if (getItemViewType(position) == loadMoreType) {
            // Without a RecyclerViewUtil, the footer keeps whatever state it was created or last
            // bound with.
            val util = viewUtil
            if (util != null) {
                val isLoadable = util.getLoadComplete()
                val loadMoreHolder = holder as ProgressBarViewHolder
                loadMoreHolder.setLoading(isLoadable)
            }
        }
    }

    /**
     * Replaces the items without notifying, so the caller must trigger a refresh.
     */
    fun setList(it: List<Any>) {
        items.clear()
        items.addAll(it)
    }
}
