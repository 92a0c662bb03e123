/*
 * Turns word categories into list holders built for the given page name, relying on the
 * progress-capable base adapter for list storage and the other rows.
 */
package com.evmerel.android.app.word.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithProgress
import com.evmerel.android.app.word.viewholder.WordCategoryListViewHolder

class WordCategoryListAdapter(@WordCategoryListViewHolder.PageFrom private val pageName: String) :
    BaseRecyclerAdapterWithProgress<WordCategory, WordCategoryListViewHolder>() {
    override fun createItemViewHolder(parent: ViewGroup): WordCategoryListViewHolder {
        return WordCategoryListViewHolder.create(parent, pageName)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows whose holder is another type, such as a progress row, are left unbound here.
        if (holder is WordCategoryListViewHolder) {
            holder.bind(list[position] as WordCategory)
        }
    }
}
