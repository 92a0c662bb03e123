/*
 * Shows a two-column, paged grid of the "president_talk" reading list on top of
 * BaseSwipeRefreshNoContentFragment. createRequest sends page as the offset. onDataLoaded clears
 * the shared list when page is 0, appends the new books and moves page forward by the number
 * received. onSetupComplete sets the recycler's margins and hands the fragment's list to
 * MyReadingGridAdapter. The adapter draws each book as a trimmed GridBookViewHolder and adds one
 * trailing progress cell, which is hidden once loading is reported complete.
 */
package com.evmerel.android.app.book.fragment.reading

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.book.viewholder.GridBookViewHolder
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import io.reactivex.rxjava3.core.Observable
import org.jetbrains.anko.lines

class MyReadingBossTalkFragment : BaseSwipeRefreshNoContentFragment<Book>() {
    override fun getNoContentText(): String {
        return "暂无播放记录"
    }

    /**
     * A custom getter, so every read builds a new GridLayoutManager.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        return GridLayoutManager(context, 2)
    }

    override fun createRequest(): Observable<TResultList<Book>> {
        val map = hashMapOf<String, String>().apply {
            this["limit"] = "10"
            // page counts items, not pages; after a first load of 10 books it is 10, so the next
            // request asks for offset 10.
            this["offset"] = page.toString()
            this["index_style"] = "president_talk"
            this["fields"] =
                "next_book_guid;duration_format;reading_progress_percentage;is_preferential;classic_reading_horizontal_image;author_name;author_signature;is_buy;classic_reading_section_list;section_num;is_single_buy;classic_reading_column"
            // Each cover is half the screen wide at 16:9; with a 1080 px screen, the width is 540
            // and the height is 540 * 9 / 16 = 303 after integer division.
            val drGuoImageWidth = ScreenUtils2.SCREEN_WIDTH / 2
            val drGuoImageHeight = drGuoImageWidth * 9 / 16
            this["classic_reading_column_cover_image_size"] =
                ScreenUtils2.buildPairSpecOf(drGuoImageWidth, drGuoImageHeight)
        }
        return Api.createRX(DrGuoService::class.java).getMyReadingList(map)
    }

    /**
     * lazy keeps a single adapter for createAdapter, onDataLoaded and onSetupComplete.
     */
    private val gridAdapter: MyReadingGridAdapter by lazy {
        MyReadingGridAdapter()
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return gridAdapter
    }

    override fun onDataLoaded(t: TResultList<Book>) {
        val result = t.resultData
        // page 0 marks the first load or a refresh, so old rows are dropped before the new ones
        // are appended.
        if (page == 0) {
            list.clear()
        }
        list.addAll(result)
        gridAdapter.notifyDataSetChanged()
        // If the server returns no books, page stays the same, so the next request repeats the
        // same offset.
        page += result.size
    }

    override fun onSetupComplete() {
        // Needs a non-null binding and a RelativeLayout parent for the recycler; otherwise the
        // cast throws.
        val lp = binding?.recyclerview?.layoutParams as RelativeLayout.LayoutParams
        lp.marginStart = ScreenUtils2.dpToPxInt(10)
        lp.marginEnd = ScreenUtils2.dpToPxInt(10)
        lp.topMargin = ScreenUtils2.dpToPxInt(10)
        binding?.recyclerview?.layoutParams = lp
        // The adapter keeps the fragment's list object itself, so onDataLoaded's clear and addAll
        // reach it without another setList call.
        gridAdapter.setList(list)
        gridAdapter.setRecyclerViewUtil(recyclerViewUtil)
    }

    inner class MyReadingGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var mRecyclerViewUtil: RecyclerViewUtil? = null
        var paddingCount = 0
        val bookViewType = 0
        val progressViewType = 1
        var mList: List<Book> = ArrayList()

        /**
         * One extra slot holds the progress cell; 10 books give 11 items, and position 10 is the
         * progress cell.
         */
        override fun getItemCount(): Int {
            return mList.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // The last position is always the progress cell, so an empty list still has one item
            // at position 0.
            return if (position == itemCount - 1) progressViewType else bookViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == bookViewType) {
                holder as GridBookViewHolder
                //position是从0开始，不需要减一
                holder.bindAll(mList[position])
            } else {
                // Reads the fragment's recyclerViewUtil; when it is null, the progress cell keeps
                // its current visibility.
                recyclerViewUtil?.apply {
                    if (this.getLoadComplete()) {
                        holder.itemView.visibility = View.GONE
                    } else {
                        // Makes the cell visible again only if it was hidden, for example a
                        // recycled cell after a refresh restarts loading.
                        if (holder.itemView.visibility == View.GONE) {
                            holder.itemView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (bookViewType == viewType) {
                // Book cells hide the author, the purchase badge and the tag, drop the minimum
                // height and limit the title to two lines.
                GridBookViewHolder.create(parent).apply {
                    this.binding.contentLayout.minimumHeight = 0
                    this.binding.author.visibility = View.GONE
                    this.binding.isBuyLayout.visibility = View.GONE
                    this.binding.tag.visibility = View.GONE
                    this.binding.title.lines = 2
                }
            } else {
                ProgressBarViewHolder.create(parent)
            }
        }

        fun setList(list: List<Book>) {
            // Stores the reference only; callers must still call notifyDataSetChanged after
            // changing the list.
            mList = list
        }

        fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
            mRecyclerViewUtil = recyclerViewUtil
        }
    }
}
