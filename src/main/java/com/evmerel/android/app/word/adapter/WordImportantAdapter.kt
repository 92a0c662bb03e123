/*
 * Lists words in a feed followed by one loading footer, and supports partial rebinds for stock
 * data and for the word that is playing. Word rows use view type 7 and the footer at position
 * list.size uses type 9. A full bind chooses the category or plain feed binding, while a payload
 * bind updates only the stock or playing state. The attach and recycle hooks keep the playing
 * highlight and the detail view state consistent as rows scroll in and out.
 */
package com.evmerel.android.app.word.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.word.viewholder.WordFeedViewHolder

class WordImportantAdapter(val maxLines: Int = 10, val isCategory: Boolean = false, val fromFragment: String? = null) : WordBaseAdapter<Word>() {

    /**
     * Guid of the word that is playing. Rows whose word has this guid are shown as playing when
     * they get a playing payload or are attached.
     */
    var playingGuid: String? = null

    /**
     * Source of the footer's loading state; while it is null the footer is not updated on bind.
     */
    var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Passed to bindInCategory, which is used only when isCategory is true.
     */
    var statusTag: String? = null

    // view types: 7 = word item, 9 = loading footer
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            7 -> {
                val word = list[position] as Word
                if (isCategory) {
                    (holder as? WordFeedViewHolder)?.bindInCategory(word, statusTag)
                }else {
                    (holder as? WordFeedViewHolder)?.bind(word)

                }
            }
            // On each bind the footer shows whether loading is complete, as read from
            // recyclerViewUtil.
            9 -> recyclerViewUtil?.let {
                (holder as ProgressBarViewHolder).setLoading(it.getLoadComplete())
            }
        }

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            // Only the first payload is checked. A stock payload updates just the stock part of
            // the row.
            val isStock = (payloads[0] == "stock")
            if (isStock && holder is WordFeedViewHolder) {
                val word = list[position] as? Word
                if (word != null) {
                    holder.bindStock(word)
                }
            } else if (payloads[0] == "playing" && holder is WordFeedViewHolder) {
                (list[position] as? Word)?.guid?.let {
                    holder.refreshContent(it == playingGuid)
                }
            }
        } else {
            // With no payload the row is fully rebound through the two-argument overload.
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return if (list.isEmpty()) {
            list.size
        } else {
            // Adds one for the footer, so 3 words give 4 rows: positions 0 to 2 are type 7 and
            // position 3 is type 9. An empty list gives no footer.
            list.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == list.size) {
            9
        } else {
            7
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it change what the adapter shows.
     */
    override fun getListForStock(): MutableList<Word> {
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            7 -> WordFeedViewHolder.create(parent, this, maxLines = maxLines)
            9 -> ProgressBarViewHolder.create(parent)
            else -> ProgressBarViewHolder.create(parent).apply {
                val layoutParams = itemView.layoutParams
                layoutParams.height = 0
                itemView.layoutParams = layoutParams
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.bindingAdapterPosition
        if (holder is WordFeedViewHolder) {
            if (playingGuid != null) {
                // Restores the playing highlight when a row comes back on screen, since it may
                // have missed a playing payload while it was detached.
                holder.refreshContent((list[position] as Word).guid == playingGuid)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is WordFeedViewHolder) {
            // Resets the detail view's state to -1, so a reused holder does not carry over the
            // previous word's state.
            holder.binding.detail.setState(-1)
        }
    }
}
