/*
 * Base adapter that appends one footer row, a ProgressBarViewHolder, after the data list.
 * Subclasses supply the data view type and create and bind the data rows. The footer's loading
 * state comes from recyclerViewUtil when it is set.
 */
package com.evmerel.android.app.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

/**
 * <p>
 * 需要有底部加载Progress的通用adapter
 *
 */

abstract class BaseAdapterWithProgressBar<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * View type 0 is reserved for the footer, so getNormalViewType must return another value;
     * otherwise data rows would be created as progress bars.
     */
    private val progressBarViewType = 0
    var list: List<T> = ArrayList()

    override fun getItemCount(): Int {
        // The footer is added only when there is data: 3 items give a count of 4 with the footer
        // at position 3, and an empty list shows no rows at all.
        return if (list.size > 0) list.size + 1 else list.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == list.size) {
            progressBarViewType
        } else getNormalViewType()
    }

    abstract fun getNormalViewType(): Int

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressBarViewHolder) {
            // If recyclerViewUtil is null, the footer is bound without any loading state being
            // set.
            recyclerViewUtil?.let { holder.setLoading(it.getLoadComplete()) }
        } else {
            bindItemViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        viewHolder = if (progressBarViewType == viewType) {
            ProgressBarViewHolder.create(parent)
        } else {
            createItemViewHolder(parent, viewType)
        }
        return viewHolder
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)
}
