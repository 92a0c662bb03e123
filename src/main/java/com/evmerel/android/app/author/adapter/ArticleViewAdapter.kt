/*
 * Shows a list of items of any type as article rows, plus one progress footer row after the last
 * item when the list is not empty. The owner supplies data with setList and the loading state with
 * setRecyclerViewUtil; neither setter notifies the view, so the caller has to trigger a refresh.
 * compactMode picks which ArticleViewHolder bind method each row uses. While any of its holders is
 * attached to the window, the adapter stays registered with RecentReadManager.
 */
package com.evmerel.android.app.author.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.recentread.RecentReadManager
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class ArticleViewAdapter<T>: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only when the footer is bound, through a non-null assertion, so it has to be set before
     * a non-empty list is shown.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var context: Context? = null
    private var items: List<T> = ArrayList()
    /**
     * Changing this does not notify the view, so it only affects rows bound after the change.
     */
    private var compactMode = false
    companion object {
        private const val VIEW_TYPE_ARTICLE = 0
        private const val VIEW_TYPE_PROGRESS = 1
    }

    fun setCompactMode(compactMode: Boolean) {
        this.compactMode = compactMode
    }

    // A trailing progress footer is shown once there is any data
    override fun getItemCount(): Int {
        val dataSize = items.size
        // Example: 3 items give 4 rows, and the footer sits at position 3. An empty list gives 0
        // rows, so no footer is shown.
        return if (dataSize > 0) dataSize + 1 else dataSize
    }

    override fun getItemViewType(position: Int): Int {
        // The footer's position is always items.size. Every other position is an article row.
        return if (position == items.size) VIEW_TYPE_PROGRESS else VIEW_TYPE_ARTICLE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArticleViewHolder) {
            val item = items[position]
            if (compactMode) {
                // T has no bound, so the item is passed on as Any. Both bind methods get the same
                // object.
                holder.bindData(item as Any)
            } else {
                holder.bindRecommendData(item as Any)
            }
        } else {
            val progressBarViewHolder: ProgressBarViewHolder = holder as ProgressBarViewHolder
            progressBarViewHolder.setLoading(recyclerViewUtil!!.getLoadComplete())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Records the context of the parent. The footer inflater uses it.
        context = parent.context
        return if (viewType == VIEW_TYPE_ARTICLE) {
            ArticleViewHolder.create(parent)
        } else {
            ProgressBarViewHolder(LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false))
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs once for every attached holder; the last holder to detach unregisters the adapter.
        attachedViewCount++
        RecentReadManager.registerAdapter(this)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedViewCount--
        if (attachedViewCount <= 0) {
            // Clamps the counter at zero so that extra detach calls cannot push it negative.
            attachedViewCount = 0
            RecentReadManager.unregisterAdapter(this)
        }
    }

    private var attachedViewCount = 0

    fun setList(list: List<T>) {
        // Only replaces the reference to the list. The caller must notify the adapter so that
        // getItemCount and the rows match the new list.
        items = list
    }

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

}
