/*
 * Base adapter for lists of T with a trailing progress row. Subclasses supply createItemViewHolder
 * and bindItem for data rows. This class handles the row count, the footer and its loading state
 * from RecyclerViewUtil, and an optional click callback that reports the adapter position.
 */
package com.evmerel.android.app.square.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

/**
 * 圈子相关的 RecyclerViewAdapter
 * 存在 progress bar
 */
abstract class BaseSquareRelateDataAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and replaceable; assigning a new list does not notify the adapter.
     */
    var list: List<T> = ArrayList()
    private val itemViewType = 1
    private val progressViewType = 0
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var itemClickListener: ItemClickListener? = null

    override fun getItemCount(): Int {
        var cnt = list.size
        // One footer row is added only when the list is non-empty: 2 items give 3 rows, and none
        // gives 0.
        if (cnt > 0) {
            cnt++
        }
        return cnt
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == list.size) progressViewType else itemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProgressBarViewHolder -> {
                if (recyclerViewUtil == null) {
                    return
                }
                // Once loading is complete, both the load-all view and the spinner are hidden;
                // otherwise their visibility is left unchanged.
                if (recyclerViewUtil!!.getLoadComplete()) {
                    holder.loadAll.visibility = View.GONE
                    holder.progressBar.visibility = View.GONE
                }
            }
            else -> {
                bindItem(holder, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == itemViewType) {
            viewHolder = createItemViewHolder(parent)
            // Attached once per created holder. It reads the position at click time, so it stays
            // correct after moves and recycling.
            viewHolder.itemView.setOnClickListener {
                val pos = viewHolder.bindingAdapterPosition
                // Ignores NO_POSITION (-1), which appears during layout changes, and any position
                // past the data.
                if (pos < 0 || pos >= list.size) {
                    return@setOnClickListener
                }
                itemClickListener?.itemClick(pos)
            }
        } else {
            viewHolder = ProgressBarViewHolder.create(parent)
        }
        return viewHolder
    }

    /**
     * Called only for data rows; the footer is built here in the base class.
     */
    abstract fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun bindItem(holder: RecyclerView.ViewHolder, position: Int)

    fun setRecyclerViewUtil(util: RecyclerViewUtil?) {
        recyclerViewUtil = util
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    interface ItemClickListener {
        fun itemClick(position: Int)
    }
}
