/*
 * Lays out push-setting categories as a header row, the category rows and a trailing progress row,
 * so n categories take n + 2 positions. The header and item holders are created here, while the
 * list and the data and progress view types come from the base adapter. An empty list shows no
 * rows at all, not even the header.
 */
package com.evmerel.android.app.word.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithProgress
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.word.viewholder.WordCategoryListViewHolder
import com.evmerel.android.app.word.viewholder.WordCategoryPushSettingListViewHolder
import com.evmerel.android.app.word.viewholder.WordCategoryPushSettingTopViewHolder

class WordCategoryPushSettingListAdapter(@WordCategoryListViewHolder.PageFrom private val pageName: String) :
    BaseRecyclerAdapterWithProgress<WordCategory, WordCategoryPushSettingListViewHolder>() {

    // view type of the header row at position 0
    private val topViewType = -1

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WordCategoryPushSettingListViewHolder) {
            // Item rows sit one position after their data because the header holds position 0.
            // With three categories, positions 1 to 3 bind list[0] to list[2].
            holder.bind(list[position - 1])
        }
    }

    override fun createItemViewHolder(parent: ViewGroup): WordCategoryPushSettingListViewHolder {
        return WordCategoryPushSettingListViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return if (list.isEmpty()) {
            list.size
        } else {
            // Adds one row for the header at 0 and one for the progress row at the end, so 3
            // categories give 5 rows with the progress row at position 4.
            list.size + 2
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            topViewType
        } else {
            if (position == itemCount - 1) {
                getProgressViewType()
            } else {
                getDataViewType()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // The header type is matched first, so it wins if -1 ever equals the base adapter's
            // progress type.
            topViewType -> WordCategoryPushSettingTopViewHolder.create(parent)
            getProgressViewType() -> ProgressBarViewHolder.create(parent)
            else -> createItemViewHolder(parent)
        }
    }
}
