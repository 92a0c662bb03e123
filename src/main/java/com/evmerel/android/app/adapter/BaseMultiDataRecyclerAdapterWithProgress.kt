/*
 * Backs a RecyclerView whose rows come from list and are followed by one progress footer row.
 * Subclasses map each data position to a view type with getItemType, create holders with
 * createItemViewHolder and bind them with bindItem. getItemViewType sends the last position to the
 * progress type, onCreateViewHolder picks the holder from that type, and onBindViewHolder sets the
 * footer's loading state from recyclerViewUtil.
 */
package com.evmerel.android.app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

abstract class BaseMultiDataRecyclerAdapterWithProgress<T, E : RecyclerView.ViewHolder> :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var recyclerViewUtil: RecyclerViewUtil? = null
    var list: List<T> = ArrayList()
        private set
    private val progressViewType = 0
    /**
     * Types 0 and -1 are both served by ProgressBarViewHolder, so only other getItemType results
     * reach the subclass holders; -1 rows get a full-width progress holder and are never bound.
     */
    private val dataViewType = -1

    protected fun getProgressViewType(): Int {
        return progressViewType
    }

    protected fun getDataViewType(): Int {
        return dataViewType
    }

    abstract fun getItemType(position: Int): Int

    // One extra item at the end holds the progress footer
    override fun getItemCount(): Int {
        // For a list of 3 this returns 4 and position 3 is the footer; an empty list shows
        // nothing, not even the footer.
        return if (list.isEmpty()) 0 else list.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == list.size) {
            progressViewType
        } else {
            getItemType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == progressViewType) {
            if (holder is ProgressBarViewHolder) {
                bindProgressViewHolder(holder)
                // Without a recyclerViewUtil the footer is only passed to bindProgressViewHolder
                // and its loading state is left as it was.
                val recyclerViewUtil = recyclerViewUtil ?: return
                holder.setLoading(recyclerViewUtil.getLoadComplete())
            }
        } else if (type != dataViewType) {
            bindItem(holder, position)
        }
    }

    abstract fun bindItem(holder: RecyclerView.ViewHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == progressViewType) {
            ProgressBarViewHolder.create(parent)
        } else if (viewType == dataViewType) {
            ProgressBarViewHolder.createFullWidth(parent)
        } else {
            createItemViewHolder(parent, viewType)
        }
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): E
    open fun bindProgressViewHolder(holder: ProgressBarViewHolder) {}

    open fun setList(list: List<T>) {
        this.list = list
    }

}
