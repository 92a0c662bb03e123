/*
 * Shows a paged list of Word items through the shared ArticleViewHolder, with one trailing
 * progress row whose loading state comes from recyclerViewUtil. When the list is empty the count
 * is 0, so nothing is displayed. While any of its rows is attached, the adapter stays registered
 * with RecentReadManager; a counter of attached rows decides when to unregister.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.EmptyCommonViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.recentread.RecentReadManager
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class KeguWordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var recyclerViewUtil: RecyclerViewUtil? = null
    var mList: MutableList<Word> = ArrayList()

    private val emptyType = 1
    private val itemType = 2
    private val progressType = 3

    /**
     * With 5 words there are 6 rows and row 5 is the progress row; an empty list gives 0 rows.
     */
    override fun getItemCount(): Int {
        return if (mList.size > 0) {
            mList.size + 1
        } else {
            mList.size
        }
    }

    /**
     * The empty check is tested first, so an empty list never yields the progress type.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            mList.size == 0 -> emptyType
            position == itemCount - 1 -> progressType
            else -> itemType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == itemType) {
            // Words are bound into ArticleViewHolder; the safe cast skips any holder of another
            // class without an error.
            val word = mList[position]
            ((holder as? ArticleViewHolder)?.bindData(word))?:Unit
        } else if (getItemViewType(position) == progressType) {
            // When recyclerViewUtil is null the progress row keeps the state it had before.
            recyclerViewUtil?.apply {
                (holder as ProgressBarViewHolder).setLoading(getLoadComplete())
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemType -> ArticleViewHolder.create(parent)
            // Any type other than item or progress falls through to the empty view.
            progressType -> ProgressBarViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.progress_bar, parent, false))
            else -> EmptyCommonViewHolder.create(parent)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Registers again on every attach; only the counter records how many rows are on screen.
        attachedViewCount++
        RecentReadManager.registerAdapter(this)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The adapter is unregistered only when the last attached row leaves the window.
        attachedViewCount--
        if (attachedViewCount <= 0) {
            // Clamped to zero so extra detach calls cannot make the counter negative.
            attachedViewCount = 0
            RecentReadManager.unregisterAdapter(this)
        }
    }

    /**
     * The number of this adapter's rows now attached, shared by the attach and detach callbacks.
     */
    private var attachedViewCount = 0
}
