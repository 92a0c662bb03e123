/*
 * Holds one row of the recent-read list in search: create inflates the row layout without
 * attaching it to the parent, and bind writes the RecentReadEntity's title into the row.
 */
package com.evmerel.android.app.search.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ItemSearchRecentBinding
import com.evmerel.android.app.sqlitehelper.RecentReadEntity

class SearchRecentViewHolder(val binding: ItemSearchRecentBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): SearchRecentViewHolder {

            val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_recent, parent, false)
            return SearchRecentViewHolder(ItemSearchRecentBinding.bind(inflate))
        }
    }

    /**
     * Only the title is shown; bind sets nothing else from the entity.
     */
    fun bind(entity: RecentReadEntity) {
        binding.recentText.text = entity.title
    }
}
