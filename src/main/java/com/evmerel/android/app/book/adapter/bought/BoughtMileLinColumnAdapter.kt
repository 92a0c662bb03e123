/*
 * Shows a list of columns followed by one footer row for a progress indicator. Tapping a column
 * looks up its current position and opens the home screen that matches the column kind, passing
 * along the column's title. setList swaps in the backing list without notifying the RecyclerView,
 * so the caller must refresh it.
 */
package com.evmerel.android.app.book.adapter.bought

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.fragment.BossTalkHomeFragment
import com.evmerel.android.app.book.fragment.DrGuoHomeFragment
import com.evmerel.android.app.book.viewholder.bought.BoughtMileLinColumnViewHolder
import com.evmerel.android.app.util.ListUtils
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class BoughtMileLinColumnAdapter : RecyclerView.Adapter<ViewHolder>() {

    companion object {

        const val viewTypeItem = 0
        const val viewTypeProgress = 1

        /**
         * A column that is neither a DrGuo nor a PresidentTalk column matches no branch, and the
         * tap does nothing. The literal strings passed here are the same values as the typeDrGuo
         * and typePresidentTalk constants in BoughtDrGuoAdapter.
         */
        private fun handleItemClick(
            holder: BoughtMileLinColumnViewHolder,
            adapter: BoughtMileLinColumnAdapter,
            parent: ViewGroup,
            it: View?
        ) {
            val position = holder.bindingAdapterPosition
            if (ListUtils.isValidIndex(position, adapter.columns)) {
                val column = adapter.columns[position]
                when {
                    column.isDrGuoColumn() -> {
                        DrGuoHomeFragment.newInstance("dr_guo", column.title)
                            .start(parent.context)
                    }
                    column.isPresidentTalkColumn() -> {
                        BossTalkHomeFragment.newInstance("president_talk", column.title).start(parent.context)
                    }
                }
            }
        }
    }

    /**
     * Starts empty, so there are zero rows and no footer until setList is called.
     */
    private var columns: List<MileLinColumn> = mutableListOf()

    private var recyclerViewUtil: RecyclerViewUtil? = null

    // A non-empty list gets one extra footer row for the progress indicator.
    override fun getItemCount(): Int {
        // For example, 2 columns give 3 rows, with the footer at index 2, while an empty list
        // gives 0 rows.
        return if (columns.isEmpty()) columns.size else columns.size + 1
    }

    override fun getItemViewType(position: Int): Int =
        when (position) {
            // columns.size is read on every call, so the footer index follows the current list.
            columns.size -> viewTypeProgress
            else -> viewTypeItem
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BoughtMileLinColumnViewHolder) {
            // Only column rows get this holder type, so the footer index never reaches
            // columns[position].
            val column = columns[position]
            holder.bind(column)
        } else if (holder is ProgressBarViewHolder) {
            recyclerViewUtil?.let {
                if (it.getLoadComplete()) {
                    holder.setLoading(true)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == viewTypeItem) {
            val holder = BoughtMileLinColumnViewHolder.create(parent)
            // The listener is attached once per holder and resolves the row only when clicked, so
            // it stays correct after the holder is recycled.
            holder.itemView.setOnClickListener {
                handleItemClick(
                    holder,
                    this@BoughtMileLinColumnAdapter, parent, it
                )
            }
            holder
        } else {
            ProgressBarViewHolder.create(parent)
        }
    }

    /**
     * Keeps the caller's list by reference, so the caller must notify the adapter after changing
     * it.
     */
    fun setList(list: MutableList<MileLinColumn>) {
        this.columns = list
    }

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

}
