/*
 * Shows a home-screen group of recommended books as a grid inside a single RecyclerView row, with
 * a title and a "see more" link. Construction wires the see-more click and calls setStyle, which
 * installs a two-column grid layout and an inner GridAdapter. bindBooks then pushes a book list
 * into that adapter and stores the first book's column as a tag on the item view. A grid click
 * reports its adapter position to the registered OnClickItemListener. A see-more click reads the
 * stored tag, posts a MileLinRoute on the default EventBus and records a tracking event.
 */
package com.evmerel.android.app.book.viewholder.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.viewholder.GridBookViewHolder
import com.evmerel.android.app.databinding.ItemDrGuoBinding
import com.evmerel.android.app.databinding.ItemDrguoGroupRecommendBinding
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.zhuge.ZhugeUtil
import app.navigation.MileLinRoute
import org.greenrobot.eventbus.EventBus

class DrGuoGroupViewHolder(val binding: ItemDrguoGroupRecommendBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Only one listener is held, so each addOnClickItemListener call replaces the earlier one.
     * Grid clicks made before a listener is set are dropped.
     */
    private var listener: OnClickItemListener? = null

    fun addOnClickItemListener(listener: OnClickItemListener) {
        this.listener = listener
    }

    fun bindBooks(list: List<Book>) {
        // setStyle, run from init, installs this adapter. If no adapter is present, the list is
        // skipped but the tag below is still updated.
        val adapter: RecyclerView.Adapter<*>? = binding.recyclerView.adapter
        if (adapter != null) {
            val gridAdapter = adapter as GridAdapter
            gridAdapter.setList(list)
            // A full refresh is used because the whole list is replaced at once.
            gridAdapter.notifyDataSetChanged()
        }
        binding.buyProLayout.visibility = View.GONE
        // The column of the first book is kept on the item view for the "see more" click
        if (list.isNotEmpty() && list[0].classic_reading_column != null) {
            // When the first book has no column, the tag from an earlier bind is cleared.
            itemView.setTag(R.id.root, list[0].classic_reading_column)
        } else {
            itemView.setTag(R.id.root, null)
        }
    }

    fun setTitle(s: String?) {
        // A null title leaves the previously shown title in place rather than clearing it.
        if (s != null) {
            binding.groupTitle.text = s
        }
    }

    fun setStyle() {
        val mLayoutManager = GridLayoutManager(binding.root.context, 2)
        // The first item spans the whole row, the rest take one column each
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) {
                    2
                } else {
                    1
                }
            }
        }
        binding.recyclerView.layoutManager = mLayoutManager
        val adapter = GridAdapter()
        binding.recyclerView.adapter = adapter
        // Sets 10 dp of horizontal padding, so at a display density of 2.0 this is 20 px on each
        // side.
        val px = ScreenUtils2.dpToPxInt(10)
        binding.recyclerView.setPadding(px, 0, px, 0)
    }

    interface OnClickItemListener {
        fun onClick(position: Int)
    }

    inner class GridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Position 0 gets type 0 and every later position gets type 1. This matches the span
         * lookup in setStyle, so the first book is both full-width and bound as
         * BookFirstHomeViewHolder.
         */
        var headerViewType = 0
            private set
        val gridViewType = 1

        private var books: ArrayList<Book> = ArrayList()

        override fun getItemCount(): Int {
            return books.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) headerViewType else gridViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == headerViewType) {
                (holder as BookFirstHomeViewHolder).bind(books[position])
            } else {
                val gridViewHolder = holder as GridBookViewHolder
                gridViewHolder.bind(books[position])
                // The button is hidden on every bind because grid holders are reused.
                gridViewHolder.binding.button.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            if (viewType == headerViewType) {
                return BookFirstHomeViewHolder.create(parent)
            } else {
                val binding = ItemDrGuoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val gridViewHolder = GridBookViewHolder(binding)
                // Only grid cells get a click listener here, set once per created holder. It looks
                // up the position at click time, so a recycled holder reports its current
                // position.
                gridViewHolder.itemView.setOnClickListener { view ->
                    onGridItemClick(
                        gridViewHolder,
                        this@DrGuoGroupViewHolder,
                        view
                    )
                }
                return gridViewHolder
            }
        }

        fun setList(list: List<Book>) {
            books = list as ArrayList<Book>
        }

        private fun onGridItemClick(
            viewHolder: GridBookViewHolder,
            homeViewHolder: DrGuoGroupViewHolder,
            view: View?
        ) {
            // The position counts the full-width first item, so the first grid cell reports 1.
            val bindingAdapterPosition = viewHolder.bindingAdapterPosition
            val listener = homeViewHolder.listener
            listener?.onClick(bindingAdapterPosition)
        }
    }

    companion object {

        /**
         * Does nothing unless bindBooks stored a MileLinColumn tag, for example when the list is
         * empty or the first book has no column.
         */
        private fun onColumnClick(holder: DrGuoGroupViewHolder, view: View?) {
            val column = holder.itemView.getTag(R.id.root)
            if (column is MileLinColumn) {
                EventBus.getDefault().post(MileLinRoute("mileLin", column))
                ZhugeUtil.getInstance().trackWithAttrs("【读书首页】通用专栏推荐位-点击全部", "专栏名称", column.title)
            }
        }
    }

    init {
        // Both this listener and setStyle run once per holder, so bindBooks can be called
        // repeatedly afterwards.
        binding.seeMore.setOnClickListener { v -> onColumnClick(this, v) }
        setStyle()
    }
}
