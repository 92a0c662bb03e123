/*
 * Shows search results as a list of groups, with one row per group of SearchObject and a nested
 * list inside each row. updateResults stores the groups and, for stock and board groups, keeps
 * each full list plus a preview of at most PREVIEW_DISPLAY_LIMIT entries. onBindViewHolder gives
 * the holder the matching preview, full list and keyword, and the holder resets to the collapsed
 * preview. Tapping the more area switches the nested list between preview and full list and turns
 * the arrow. Neither updateResults nor setSearchKeyword notifies the RecyclerView itself.
 */
package com.evmerel.android.app.stock.market.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ItemKeguSearchResultBinding
import com.evmerel.android.app.stock.bean.SearchObject

class SearchAdapter : RecyclerView.Adapter<SearchAdapter.SearchViewHolder>() {


    /**
     * Passed to every nested adapter on bind, and stays null until setSearchKeyword is called.
     */
    private var searchKeyword: String? = null

    /**
     * One entry per row; each inner list must be non-empty, because a row's type is read from its
     * first element.
     */
    private var pageGroups = ArrayList<List<SearchObject>>()

    private var allStocks = ArrayList<SearchObject>()
    /**
     * The preview lists are cleared and refilled in place on each update, while the full lists are
     * replaced by reference.
     */
    private var stockPreview = ArrayList<SearchObject>()

    private var allBoards = ArrayList<SearchObject>()
    private var boardPreview = ArrayList<SearchObject>()





    /**
     * For example, 8 stocks bind a 5-item preview with the more layout visible, and 3 boards bind
     * all 3 with it hidden.
     */
    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val group = pageGroups[position]

        // type 0：个股，type 1：板块
        when (group[0].type) {
            0 -> {
                holder.binding.groupName.text = holder.itemView.context.resources.getString(R.string.title_section_stock)
                holder.bindData(stockPreview, allStocks, searchKeyword)
                holder.refresh()
                holder.binding.stockMoreLayout.visibility = if (allStocks.size > PREVIEW_DISPLAY_LIMIT) View.VISIBLE else View.GONE
            }
            1 -> {
                holder.binding.groupName.text =
                    holder.itemView.context.resources.getString(R.string.title_section_board)
                holder.bindData(boardPreview, allBoards, searchKeyword)
                holder.refresh()
                holder.binding.stockMoreLayout.visibility = if (allBoards.size > PREVIEW_DISPLAY_LIMIT) View.VISIBLE else View.GONE
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val binding = ItemKeguSearchResultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = SearchViewHolder(binding)
        // Set once per holder, this listener judges the state by the nested adapter's current
        // count. With 8 of 8 rows shown, 8 > 5, so it collapses; with 5 shown, it expands.
        holder.binding.stockMoreLayout.setOnClickListener {
            val contentAdapter =
                holder.binding.stockRecycler.adapter as SearchContentAdapter?
            contentAdapter?.apply {
                if (itemCount > PREVIEW_DISPLAY_LIMIT) {
                    holder.collapse()
                } else {
                    holder.expand()
                }
            }
        }
        return holder
    }

    fun updateResults(list: List<List<SearchObject>>) {
        // The cast keeps the caller's list object rather than a copy.
        pageGroups = list as ArrayList<List<SearchObject>>
        boardPreview.clear()
        stockPreview.clear()
        pageGroups.forEach {
            if (it[0].type == 1) {
                allBoards = it as ArrayList<SearchObject>
                // subList is a view of allBoards, and addAll copies its items into the preview.
                boardPreview.addAll(if (allBoards.size > PREVIEW_DISPLAY_LIMIT) allBoards.subList(0, PREVIEW_DISPLAY_LIMIT) else allBoards)
            } else if (it[0].type == 0) {
                allStocks = it as ArrayList<SearchObject>
                stockPreview.addAll(if (allStocks.size > PREVIEW_DISPLAY_LIMIT) allStocks.subList(0, PREVIEW_DISPLAY_LIMIT) else allStocks)
            }

        }


    }


    fun setSearchKeyword(searchContent: String) {
        searchKeyword = searchContent
    }


    override fun getItemCount(): Int {
        return pageGroups.size
    }

    inner class SearchViewHolder(val binding: ItemKeguSearchResultBinding) : RecyclerView.ViewHolder(binding.root) {

        private val arrowAnimator: ObjectAnimator
        private val context: Context = binding.root.context
        private val adapter: SearchContentAdapter by lazy { SearchContentAdapter() }

        private var shownList: ArrayList<SearchObject> = arrayListOf()
        private var fullList: ArrayList<SearchObject> = arrayListOf()
        private var keyword: String? = null

        fun bindData(
            originalList: List<SearchObject>,
            allList: List<SearchObject>,
            keyword: String?
        ) {
            // Stores references to the adapter's lists, so later in-place refills of the previews
            // show up here.
            this@SearchViewHolder.shownList = originalList as ArrayList<SearchObject>
            this@SearchViewHolder.fullList = allList as ArrayList<SearchObject>
            this@SearchViewHolder.keyword = keyword
        }

        /**
         * 收起大于 5 条的全部行情
         */
        fun collapse() {
            adapter.setList(shownList)
            // With 5 shown of 8, this removes 3 rows starting at position 5.
            adapter.notifyItemRangeRemoved(shownList.size, fullList.size - shownList.size)
            // Plays the rotation back so the arrow returns toward its starting angle.
            arrowAnimator.reverse()
            binding.stockMoreText.text = context.getString(R.string.title_section_show_more)
        }

        /**
         * 展开大于 5 条的全部行情
         */
        fun expand() {
            adapter.setList(fullList)
            adapter.notifyItemRangeInserted(shownList.size, fullList.size - shownList.size)
            arrowAnimator.start()
            binding.stockMoreText.text = context.getString(R.string.title_section_show_collapse)
        }

        fun refresh() {
            // The new group starts collapsed, so the arrow and label go back to their first state.
            arrowAnimator.cancel()
            arrowAnimator.setCurrentFraction(0f)
            binding.stockMoreText.text = context.getString(R.string.title_section_show_more)
            // A recycled row may now hold a different group whose size differs, so a full data-set
            // change is sent instead of a range.
            adapter.setList(shownList)
            adapter.keyword = keyword
            adapter.notifyDataSetChanged()
        }

        init {
            binding.stockRecycler.layoutManager = LinearLayoutManager(context)
            binding.stockRecycler.adapter = adapter
            // Given only the end value, the start angle is read from the icon when the animation
            // begins, and start() turns it to 180 degrees.
            arrowAnimator = ObjectAnimator.ofFloat(binding.stockMoreIcon, "rotation", 180f)
            arrowAnimator.duration = 500
        }
    }


    companion object {
        /**
         * A group of exactly 5 items stays fully shown, with no more layout.
         */
        const val PREVIEW_DISPLAY_LIMIT = 5
    }
}
