/*
 * Shows a vertical list of index rows, each with a fixed name and code area and a horizontally
 * scrolling detail strip, with an optional loading row at the end. Every bound row is registered
 * in recyclerViewHolder. When any row's scroll view moves, the listener set in onCreateViewHolder
 * scrolls all other registered rows to the same x, and scroll() lets outside code do the same. The
 * last x reported through that listener is kept in offsetX and reapplied to rows as they are
 * bound, so newly shown rows line up with the rest. The loading row reads its state from
 * recyclerViewUtil when it is bound.
 */
package com.evmerel.android.app.stock.widget.optiontable.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.databinding.ItemContentLayoutBinding
import com.evmerel.android.app.databinding.ItemStockTabBinding
import com.evmerel.android.app.stock.market.fragment.stock.IndexDetailFragment
import com.evmerel.android.app.stock.util.StockUtil
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

/**
 * 指数数据列表适配器，可在末尾带加载进度条
 */
class IndexProgressBarHAdapter(val hasProgressBar: Boolean = true,
                               val type: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val topViewType = 0
    private val contentViewType = 1
    private val progressBarViewType = 2

    /**
     * Data for the content rows; adapter position i shows list[i].
     */
    var list = mutableListOf<StockIndex>()
    /**
     * Shared horizontal scroll x, written by the row scroll listener and read back by
     * restoreOffset.
     */
    var offsetX = 0
    /**
     * Content holders seen in onBindViewHolder, each added once; scroll syncing walks this list.
     */
    val recyclerViewHolder = mutableListOf<ViewHolder>()
    var onTabScrollViewListener: OnTabScrollViewListener? = null
    var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Header row holding a horizontal tab strip; type "H" selects StockIndex.tabsH, and any other
     * value selects tabsA.
     */
    inner class TopViewHolder(itemStockTabBinding: ItemStockTabBinding) : RecyclerView.ViewHolder(itemStockTabBinding.root) {
        init {

            itemStockTabBinding.headRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            val tabAdapter = IndexTabHAdapter()
            if (type == "H") {
                tabAdapter.tabData = StockIndex.tabsH
            } else {
                tabAdapter.tabData = StockIndex.tabsA
            }
            itemStockTabBinding.headRecyclerView.adapter = tabAdapter
        }
    }

    /**
     * Content row whose stockScrollView contains a horizontal RecyclerView listing the index's
     * values through one IndexItemHAdapter per holder.
     */
    inner class ViewHolder(val binding: ItemContentLayoutBinding) : LifecycleViewHolder(binding.root) {

        var stock: StockIndex? = null
        private val stockAdapter = IndexItemHAdapter(itemView.context)

        init {
            binding.stockRecyclerView.adapter = stockAdapter
            binding.stockRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // Nested scrolling is turned off so the inner list does not pass its scrolls up to the
            // parent list.
            binding.stockRecyclerView.isNestedScrollingEnabled = false
        }

        /**
         * Opens the detail page only when stockcode is non-null; with a null code the click does
         * nothing.
         */
        private fun onItemClick(stock: StockIndex, holder: ViewHolder, view: View) {
            stock.stockcode?.let {
                IndexDetailFragment.newInstance(it, stock.exchange_en).start(holder.binding.root.context)
            }
        }

        fun bind(stock: StockIndex) {

            this.stock = stock

            binding.stockName.text = stock.name
            // Reset to GONE on every bind before setBadge runs, so a recycled row does not start
            // out showing the badge from its previous index.
            binding.stockMarket.visibility = View.GONE
            StockUtil.setBadge(stock.code, binding.stockMarket)
            binding.stockCode.text = stock.code

            stockAdapter.stock = stock
            // The inner adapter gets the new stock and its optionItemListH, then a full refresh
            // because the whole row's data has changed.
            stockAdapter.detailBeans = stock.optionItemListH
            stockAdapter.notifyDataSetChanged()


            binding.root.setOnClickListener {
                onItemClick(stock, this, it)
            }
        }
    }

    /**
     * With the progress bar, the count is the list size plus one: 20 indexes give 21 rows. An
     * empty list gives 0 in both branches, so no lone loading row appears.
     */
    override fun getItemCount(): Int {
        return if (hasProgressBar) {
            if (list.size != 0) list.size + 1 else 0
        } else {
            if (list.size != 0) list.size else 0
        }
    }

    /**
     * When hasProgressBar is set, the last position is the loading row: with 20 indexes, position
     * 20 gets progressBarViewType and positions 0 to 19 are content.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasProgressBar) {
            if (position == itemCount - 1) progressBarViewType else contentViewType
        } else {
            contentViewType
        }
    }

    // 恢复行的横向滚动位置
    private fun restoreOffset(holder: RecyclerView.ViewHolder, adapter: IndexProgressBarHAdapter) {
        if (holder is ViewHolder) {
            holder.binding.stockScrollView.scrollTo(adapter.offsetX, 0)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder is registered once, and restoring its offset is posted so the scroll runs
        // after the current bind pass instead of during it.
        if (holder is ViewHolder) {
            holder.binding.stockScrollView.post { restoreOffset(holder, this) }
            if (!recyclerViewHolder.contains(holder)) {
                recyclerViewHolder.add(holder)
            }
            holder.bind(list[position])
        } else if (holder is ProgressBarViewHolder) {
            // Loading state comes from recyclerViewUtil; if that is null, the row keeps its
            // current state.
            recyclerViewUtil?.let {
                holder.setLoading(it.getLoadComplete())
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == topViewType) {
            TopViewHolder(ItemStockTabBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else if (viewType == progressBarViewType) {
            ProgressBarViewHolder.create(parent)
        } else {
            val holder = ViewHolder(ItemContentLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TLog.i("StockProgressBarAdapter", "onCreateViewHolder")
            // Each new content row broadcasts its horizontal scroll: every other registered row
            // jumps to the same x, and the source row itself is skipped.
            holder.binding.stockScrollView.setViewListener { l, t, oldl, oldt ->
                for (h in recyclerViewHolder) {
                    if (h != holder)
                        h.binding.stockScrollView.scrollTo(l, 0)
                }
                // offsetX is saved only inside the same branch that notifies
                // onTabScrollViewListener.
                onTabScrollViewListener?.let {
                    it.scrollTo(l, t)
                    offsetX = l
                }
            }
            holder
        }
    }

    /**
     * Receives each row's scroll position so code outside the list can follow the rows.
     */
    interface OnTabScrollViewListener {
        fun scrollTo(l: Int, t: Int)
    }

    /**
     * Moves every registered row to scrollX for scrolling driven from outside the list; offsetX is
     * left unchanged.
     */
    fun scroll(scrollX: Int) {
        for (holder in recyclerViewHolder) {
            TLog.i("StockProgressBarAdapter", "stock:${holder.stock?.name},viewHolder:${holder}")
            holder.binding.stockScrollView.scrollTo(scrollX, 0)
        }
    }

}
