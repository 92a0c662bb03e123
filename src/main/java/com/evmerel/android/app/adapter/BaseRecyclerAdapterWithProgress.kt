/*
 * Uses the same footer scheme as the multi-type base but with a single data type: every position
 * before list.size is type 1 and the final one is the progress footer. onBindViewHolder decides by
 * holder class rather than by view type, so any ProgressBarViewHolder gets its loading state from
 * recyclerViewUtil and every other holder goes through bindItem.
 */
package com.evmerel.android.app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

abstract class BaseRecyclerAdapterWithProgress<T, E : RecyclerView.ViewHolder> :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var progressViewType = 0
    private val dataViewType = 1
    /**
     * Assigning list calls no notify method, so callers refresh the adapter after replacing it.
     */
    var list: List<T> = ArrayList()
    var recyclerViewUtil: RecyclerViewUtil? = null
    fun getDataViewType(): Int {
        return dataViewType
    }

    fun getProgressViewType(): Int {
        return progressViewType
    }

    // One extra item at the end holds the progress footer
    override fun getItemCount(): Int {
        // An empty list gives 0, so the footer appears only once there is data.
        return if (list.isEmpty()) list.size else list.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == list.size) {
            progressViewType
        } else {
            dataViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressBarViewHolder) {
            recyclerViewUtil?.apply {
                holder.setLoading(getLoadComplete())
            }
        } else {
            bindItem(holder, position)
        }
    }

    /** Subclasses override bindItem or bindContentHolder (the name the others use), and createItemViewHolder or onCreateViewHolder(parent). */
    open fun bindItem(holder: RecyclerView.ViewHolder, position: Int) = bindContentHolder(holder, position)
    open fun bindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == progressViewType) {
            ProgressBarViewHolder.create(parent)
        } else {
            createItemViewHolder(parent)
        }
    }

    open fun createItemViewHolder(parent: ViewGroup): E = onCreateViewHolder(parent)
    /**
     * This is reached only when neither creation hook is overridden; the exception is then thrown
     * the first time a data row needs a holder.
     */
    open fun onCreateViewHolder(parent: ViewGroup): E = throw UnsupportedOperationException("override createItemViewHolder or onCreateViewHolder(parent)")

}
