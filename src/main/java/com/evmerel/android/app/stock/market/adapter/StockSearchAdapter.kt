/*
 * Shows search results as groups, one row per group, and takes each group's type from its first
 * element, Stock or BigPlate. setList keeps each type's full list and also copies at most its
 * first five items into a short list. onBindViewHolder hands both lists and the keyword to the
 * row's SearchViewHolder. That holder fills a nested SearchContentAdapter with the short list.
 * Tapping the more layout switches the nested list between short and full, with a rotating arrow.
 * setSearchContent must come before binding, because the keyword is copied into a holder only when
 * it is bound.
 */
package com.evmerel.android.app.stock.market.adapter

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemKeguSearchResultBinding
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class StockSearchAdapter : RecyclerView.Adapter<StockSearchAdapter.SearchViewHolder>() {

    /**
     * Every inner list must be non-empty, since setList and onBindViewHolder read element 0.
     */
    private var groups: ArrayList<List<Any>> = ArrayList()

    private var searchContent: String? = null

    /**
     * These are the full result lists per type, while the Shown lists hold up to the first five of
     * each.
     */
    private var stockAllList: ArrayList<Any> = ArrayList()

    private var stockShownList: ArrayList<Any> = ArrayList()

    private var bigPlateAllList: ArrayList<Any> = ArrayList()

    private var bigPlateShownList: ArrayList<Any> = ArrayList()

    /**
     * The direction comes from the nested adapter's current count. More than five items means the
     * list is expanded, so it collapses; otherwise it expands. Groups with five or fewer results
     * hide the more layout, so their rows never reach this.
     */
    private fun onMoreClick(holder: SearchViewHolder, view: View) {
        val contentAdapter = holder.binding.stockRecycler.adapter as SearchContentAdapter?
        contentAdapter?.apply {
            if (itemCount > 5) holder.collapse() else holder.expand()
        }
    }

    inner class SearchViewHolder(
        val binding: ItemKeguSearchResultBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context

        private var searchContent: String? = null

        private val contentAdapter: SearchContentAdapter by lazy { SearchContentAdapter() }

        /**
         * bind stores the lists passed in as they are, so these point at the adapter's shown and
         * full lists.
         */
        private var visibleItems: ArrayList<Any> = ArrayList()
        private var allItems: ArrayList<Any> = ArrayList()

        /**
         * Expanding rotates the arrow to 180 degrees over 500 ms, and reverse() turns it back when
         * collapsing.
         */
        private val arrowAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.stockMoreIcon, "rotation", 180f).apply {
                duration = 500
            }

        init {
            binding.stockRecycler.layoutManager = MyLinearLayoutManager(context)
            binding.stockRecycler.adapter = contentAdapter
        }

        fun bind(originalList: List<Any>, allList: List<Any>, searchContent: String?) {
            visibleItems = originalList as ArrayList<Any>
            allItems = allList as ArrayList<Any>
            this.searchContent = searchContent
        }

        fun collapse() {
            // 收缩：隐藏多余的数据
            contentAdapter.setList(visibleItems)
            // Removal starts right after the short list. For example, 5 shown out of 12 removes 7
            // items from position 5.
            contentAdapter.notifyItemRangeRemoved(visibleItems.size, allItems.size - visibleItems.size)
            arrowAnimator.reverse()
            binding.stockMoreText.text = context.getString(R.string.unfold)
        }

        fun expand() {
            // 展开：显示所有结果
            contentAdapter.setList(allItems)
            // This inserts the same range that collapse removes, so the extra rows animate in
            // after the first five.
            contentAdapter.notifyItemRangeInserted(visibleItems.size, allItems.size - visibleItems.size)
            arrowAnimator.start()
            binding.stockMoreText.text = context.getString(R.string.fold)
        }

        /**
         * Puts a recycled holder back into the collapsed state. It cancels the arrow animation,
         * resets rotation to 0, and reloads the short list with the current keyword.
         */
        fun refresh() {
            arrowAnimator.cancel()
            binding.stockMoreIcon.rotation = 0f
            binding.stockMoreText.text = context.getString(R.string.unfold)
            contentAdapter.setList(visibleItems)
            contentAdapter.keyword = searchContent
            contentAdapter.notifyDataSetChanged()
        }

    }


    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val item = groups[position]
        when (item[0]) {
            is Stock -> {
                holder.binding.groupName.text = holder.itemView.context.resources.getString(R.string.stock)
                holder.bind(stockShownList, stockAllList, searchContent)
                holder.refresh()
                // The toggle shows only for more than five results, which matches the five-item
                // cut made in setList.
                if (stockAllList.size <= 5) {
                    holder.binding.stockMoreLayout.visibility = View.GONE
                } else {
                    holder.binding.stockMoreLayout.visibility = View.VISIBLE
                }
            }
            is BigPlate -> {
                holder.binding.groupName.text = holder.itemView.context.resources.getString(R.string.board)
                holder.bind(bigPlateShownList, bigPlateAllList, searchContent)
                holder.refresh()
                if (bigPlateAllList.size <= 5) {
                    holder.binding.stockMoreLayout.visibility = View.GONE
                } else {
                    holder.binding.stockMoreLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val binding = ItemKeguSearchResultBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val holder = SearchViewHolder(binding)

        holder.binding.stockMoreLayout.setOnClickListener {
            onMoreClick(holder, it)
        }

        return holder
    }


    fun setSearchContent(searchContent: String) {
        this.searchContent = searchContent
    }


    /**
     * The shown lists are cleared and then refilled, while the caller's group lists become the All
     * lists. For example, 12 stocks give a stockShownList of 5 and a stockAllList of 12.
     */
    fun setList(list: List<List<Any>>) {
        groups = list as ArrayList<List<Any>>
        bigPlateShownList.clear()
        stockShownList.clear()
        for (list in groups) {
            if (list[0] is BigPlate) {
                bigPlateAllList = list as ArrayList<Any>
                val tempList = if (bigPlateAllList.size > 5) bigPlateAllList.subList(0, 5) else bigPlateAllList
                bigPlateShownList.addAll(tempList)
            } else if (list[0] is Stock) {
                stockAllList = list as ArrayList<Any>
                val tempList = if (stockAllList.size > 5) stockAllList.subList(0, 5) else stockAllList
                stockShownList.addAll(tempList)
            }
        }
    }


    override fun getItemCount(): Int {
        return groups.size
    }

}
