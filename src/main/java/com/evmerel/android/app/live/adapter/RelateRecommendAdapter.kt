/*
 * Shows related recommendations, followed by a single footer progress row when there is at least
 * one item. getItemViewType marks the position equal to the list size as the footer. Item holders
 * bind and open entries from the list. The footer gets a fixed background color and its load state
 * from recyclerViewUtil.
 */
package com.evmerel.android.app.live.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.live.viewholder.RelateRecommendViewHolder
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class RelateRecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var recyclerViewUtil: RecyclerViewUtil? = null
    private var list: List<Any> = listOf()
    override fun getItemCount(): Int {
        // An empty list yields 0 rows, so no footer appears. With 4 items there are 5 rows and the
        // footer sits at position 4.
        return if (list.isEmpty()) {
            list.size
        } else {
            list.size + 1 //多加一个footer
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if ((position == list.size)) {
            TYPE_FOOTER
        } else {
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RelateRecommendViewHolder) {
            holder.bind(list[position])
        } else if (holder is ProgressBarViewHolder) {
            if (holder.container.context != null) {
                holder.container.setBackgroundColor(ContextCompat.getColor(holder.container.context, R.color._111_always))
            }
            // Without a recyclerViewUtil the footer's loading state is not set here.
            recyclerViewUtil?.let {
                holder.setLoading(it.getLoadComplete())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                val holder = RelateRecommendViewHolder.create(parent)
                holder.itemView.setOnClickListener {
                    // The position is read when the click happens rather than captured at
                    // creation, because the holder is reused for other positions.
                    val position = holder.bindingAdapterPosition
                    // NO_POSITION is returned while the holder's place in the adapter is not
                    // known, for example during a pending update, and the click is ignored then.
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    holder.openItem(list[position])
                }
                holder
            }
            TYPE_FOOTER -> {
                ProgressBarViewHolder.create(parent)
            }
            else -> {
                // Only reached for view types other than TYPE_ITEM and TYPE_FOOTER.
                ProgressBarViewHolder.createFullWidth(parent)
            }
        }
    }


    fun setList(list: List<Any>) {
        this.list = list
    }


    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_FOOTER = 1
    }
}
