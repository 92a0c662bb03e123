/*
 * Generic list adapter that places one content row per mList item and always ends with a footer
 * row. The footer's loading state comes from recyclerViewUtil, and each content row is passed its
 * item through CommonViewHolder.bind.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class CommonAdapter<T, V: CommonViewHolder<T>> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var recyclerViewUtil: RecyclerViewUtil? = null
    private var contentViewType = 0
    private val progressViewType = 1

    var mList = mutableListOf<T>()

    override fun getItemCount() = mList.size + 1

    override fun getItemViewType(position: Int): Int {
        // There is no empty-state row, so with an empty list position 0 is the footer.
        return if (position == itemCount - 1) progressViewType else contentViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == contentViewType) {
            // Type erasure means this cast cannot check T at runtime.
            holder as CommonViewHolder<T>
            holder.bind(mList[position])
        } else {
            // Without a recyclerViewUtil the footer keeps its created state.
            recyclerViewUtil?.run {
                val complete = getLoadComplete()
                holder as ProgressBarViewHolder
                holder.setLoading(complete)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == contentViewType) CommonViewHolder<T>(View(parent.context)) else ProgressBarViewHolder.create(parent)
}
