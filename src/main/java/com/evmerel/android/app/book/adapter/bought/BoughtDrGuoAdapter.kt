/*
 * Shows a list of books followed by one footer row for a progress indicator. The constructor's
 * type string picks the row holder: typeDrGuo gives BoughtDrGuoViewHolder rows, and any other
 * string gives BoughtVideoCourseViewHolder rows. setList swaps in the backing list without
 * notifying the RecyclerView, so the caller must trigger a refresh. Each row's click handler looks
 * up its current position and opens that book through BookNavigator.
 */
package com.evmerel.android.app.book.adapter.bought

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.viewholder.bought.BoughtDrGuoViewHolder
import com.evmerel.android.app.book.viewholder.bought.BoughtVideoCourseViewHolder
import com.evmerel.android.app.util.ListUtils
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import navigation.BookNavigator

class BoughtDrGuoAdapter(
    @Type private val type: String
) : RecyclerView.Adapter<ViewHolder>() {

    companion object {

        /**
         * viewTypeItem is used for every book row, and viewTypeProgress for the single footer at
         * index books.size.
         */
        const val viewTypeItem = 0
        const val viewTypeProgress = 1

        /**
         * Only typeDrGuo is compared anywhere in this adapter, so typePresidentTalk, like any
         * other value, falls through to video course rows.
         */
        const val typeDrGuo = "dr_guo"
        const val typePresidentTalk = "president_talk"

        /**
         * The position is read when the click happens, not when the holder is created, because
         * holders are reused for different rows. Indexing into books only happens when
         * ListUtils.isValidIndex accepts the position.
         */
        private fun handleDrGuoClick(
            holder: BoughtDrGuoViewHolder,
            adapter: BoughtDrGuoAdapter,
            parent: ViewGroup,
            it: View?
        ) {
            val position = holder.bindingAdapterPosition
            if (ListUtils.isValidIndex(position, adapter.books)) {
                BookNavigator.open(adapter.books[position], parent.context)
            }
        }

        /**
         * Apart from the holder type, this matches handleDrGuoClick, and both open the book with
         * the adapter's context-bearing parent.
         */
        private fun handleVideoCourseClick(
            holder: BoughtVideoCourseViewHolder,
            adapter: BoughtDrGuoAdapter,
            parent: ViewGroup,
            it: View?
        ) {
            val position = holder.bindingAdapterPosition
            if (ListUtils.isValidIndex(position, adapter.books)) {
                BookNavigator.open(adapter.books[position], parent.context)
            }
        }
    }

    /**
     * Starts empty, so the adapter shows zero rows and no footer until setList is called.
     */
    private var books: List<Book> = mutableListOf()
    private var recyclerViewUtil: RecyclerViewUtil? = null

    // A non-empty list gets one extra footer row for the progress indicator.
    override fun getItemCount(): Int {
        // For example, 3 books give 4 rows, with the footer at index 3, while 0 books give 0 rows.
        return if (books.isEmpty()) books.size else books.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == books.size) {
            viewTypeProgress
        } else {
            viewTypeItem
        }
    }

    /**
     * Dispatch is by holder class. The footer index always gets a ProgressBarViewHolder, so
     * books[position] is only reached for book rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BoughtDrGuoViewHolder) {
            val book = books[position]
            holder.bind(book)
        } else if (holder is ProgressBarViewHolder) {
            // With no RecyclerViewUtil set, the footer is left as it was created.
            recyclerViewUtil?.let {
                if (it.getLoadComplete()) {
                    holder.setLoading(true)
                }
            }
        } else if (holder is BoughtVideoCourseViewHolder) {
            val book = books[position]
            holder.bindBook(book)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The type is fixed at construction, so all book rows in one adapter use the same holder
        // class.
        return if (viewType == viewTypeItem) {
            if (typeDrGuo == type) {
                val holder = BoughtDrGuoViewHolder.create(parent)
                holder.itemView.setOnClickListener {
                    handleDrGuoClick(
                        holder,
                        this@BoughtDrGuoAdapter, parent, it
                    )
                }
                holder
            } else {
                val holder = BoughtVideoCourseViewHolder.create(parent)
                holder.itemView.setOnClickListener {
                    handleVideoCourseClick(
                        holder,
                        this@BoughtDrGuoAdapter, parent, it
                    )
                }
                holder
            }
        } else {
            ProgressBarViewHolder.create(parent)
        }
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show up here, but only
     * after the caller notifies the adapter.
     */
    fun setList(list: MutableList<Book>) {
        this.books = list
    }

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    /**
     * This is a marker annotation with no allowed-values list, so any string is accepted as a
     * type.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}
