/*
 * Shows a four-column, paged grid of the "dr_guo" reading list, 12 books per request, in the same
 * refresh and paging flow as the president-talk grid. onDataLoaded resets the list on page 0,
 * appends results and adds their count to page, which the next request sends as its offset. Covers
 * are requested at 68x98 dp, and onBindViewHolder sizes each cell's image and title to match.
 * MyReadingGridAdapter pads a partly filled last row with progress cells. Those cells are hidden
 * or shown according to whether loading is complete.
 */
package com.evmerel.android.app.book.fragment.reading

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.book.viewholder.GridBookVerticalMyReadingViewHolder
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerGridItemDecoration
import io.reactivex.rxjava3.core.Observable

class MyReadingDrGuoFragment : BaseSwipeRefreshNoContentFragment<Book>() {
    override fun getNoContentText(): String {
        return "暂无播放记录"
    }

    /**
     * Rebuilt on every read; the span of 4 must match the modulus used in MyReadingGridAdapter.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        return GridLayoutManager(context, 4)
    }

    override fun createRequest(): Observable<TResultList<Book>> {
        val map = hashMapOf<String, String>().apply {
            // 12 is a multiple of 4, so each full page fills whole rows and adds no progress
            // cells.
            this["limit"] = "12"
            this["offset"] = page.toString()
            this["index_style"] = "dr_guo"
            this["fields"] =
                "next_book_guid;duration_format;reading_progress_percentage;is_preferential;classic_reading_horizontal_image;author_name;author_signature;is_buy;classic_reading_section_list;section_num;is_single_buy;classic_reading_column"
            // The pixel size here matches the image size set on each cell in onBindViewHolder.
            this.put(
                "classic_reading_cover_image_size", ScreenUtils2.buildPairSpecOf(
                    ScreenUtils2.dpToPxInt(68),
                    ScreenUtils2.dpToPxInt(98)
                )
            )
        }
        return Api.createRX(DrGuoService::class.java).getMyReadingList(map)
    }

    private val gridAdapter: MyReadingGridAdapter by lazy {
        MyReadingGridAdapter()
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return gridAdapter
    }

    override fun onDataLoaded(t: TResultList<Book>) {
        if (page == 0) {
            list.clear()
        }
        // Inside run, this is the received list, so page grows by the number of books that
        // actually arrived.
        t.resultData.run {
            list.addAll(this)
            gridAdapter.notifyDataSetChanged()
            page += this.size
        }
    }

    override fun onSetupComplete() {
        // Needs a non-null binding and a RelativeLayout parent for the recycler; otherwise the
        // cast throws.
        val lp = binding?.recyclerview?.layoutParams as RelativeLayout.LayoutParams
        lp.marginStart = ScreenUtils2.dpToPxInt(3)
        lp.marginEnd = ScreenUtils2.dpToPxInt(3)
        binding?.recyclerview?.layoutParams = lp
        binding?.recyclerview?.addItemDecoration(
            DividerGridItemDecoration(
                context,
                0,
                ScreenUtils2.dpToPxInt(15),
                0,
                1,
                1,
                R.color._F6F6F5
            )
        )
        // The adapter keeps this list by reference, so later additions to list show up after
        // notifyDataSetChanged.
        gridAdapter.setList(list)
        gridAdapter.setRecyclerViewUtil(recyclerViewUtil)
    }

    inner class MyReadingGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var mRecyclerViewUtil: RecyclerViewUtil? = null
        /**
         * Set as a side effect of getItemCount and read by getItemViewType.
         */
        var paddingCount = 0
        val bookViewType = 0
        val progressViewType = 1
        var mList: List<Book> = ArrayList()

        override fun getItemCount(): Int {
            // Rounds up to a full row; for 14 books, 14 % 4 = 2, so paddingCount is 2 and there
            // are 16 items; an empty list gives 0 items.
            return if (mList.size % 4 == 0) mList.size else {
                paddingCount = 4 - mList.size % 4
                mList.size + paddingCount
            }
        }

        override fun getItemViewType(position: Int): Int {
            // When the list fills whole rows, there are no progress cells and paddingCount is not
            // read.
            return if (mList.size % 4 == 0) bookViewType else {
                // itemCount is evaluated before paddingCount in this expression, so paddingCount
                // is up to date; for 14 books, 16 - 2 - 1 = 13, so positions 14 and 15 are
                // progress cells.
                if (position > itemCount - paddingCount - 1) progressViewType else bookViewType
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == bookViewType) {
                holder as GridBookVerticalMyReadingViewHolder
                //position是从0开始，不需要减一
                holder.bind(mList[position])
                // Sizes are forced on every bind so recycled cells keep the 68x98 dp cover and a
                // matching title width.
                holder.binding.image.layoutParams.width = ScreenUtils2.dpToPxInt(68)
                holder.binding.image.layoutParams.height = ScreenUtils2.dpToPxInt(98)
                holder.binding.title.layoutParams.width = ScreenUtils2.dpToPxInt(68)
            } else {
                // Both branches set the visibility, so a recycled progress cell never keeps an old
                // state; a null recyclerViewUtil leaves it unchanged.
                recyclerViewUtil?.run {
                    if (this.getLoadComplete()) {
                        holder.itemView.visibility = View.GONE
                    } else {
                        holder.itemView.visibility = View.VISIBLE
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (bookViewType == viewType) {
                // Book cells and progress cells share the grid at one span each, so padding cells
                // fill out the last row.
                GridBookVerticalMyReadingViewHolder.create(parent)
            } else {
                ProgressBarViewHolder.create(parent)
            }
        }

        fun setList(list: List<Book>) {
            // Keeps the given list object; later changes show up only after notifyDataSetChanged.
            mList = list
        }

        fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
            mRecyclerViewUtil = recyclerViewUtil
        }
    }
}
