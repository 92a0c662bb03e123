/*
 * Lists StockIndex rows, each with a horizontally scrollable block of detail cells, optionally
 * followed by one progress-bar row. Each content ViewHolder registers itself in recyclerViewHolder
 * when bound; when one holder's scroll view moves, its listener scrolls every other registered
 * holder to the same x and reports the offset to onTabScrollViewListener, so the columns stay
 * aligned. scroll pushes an outside offset into all holders, and offsetX restores the shared
 * position when a row is bound. type selects the H or A tab set for the tab holder.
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
 * 包括tablayout 和数据
 */
class IndexProgressBarAAdapter(val hasProgressBar: Boolean=true,val type:String,) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var topViewType = 0
    private val normalViewType = 1
    var onTabScrollViewListener: OnTabScrollViewListener? = null
    private val progressBarViewType = 2
    /**
     * Assigning this does not notify the adapter, so callers must refresh it themselves.
     */
    var list: List<StockIndex> = ArrayList()
    /**
     * Every content holder bound so far, each listed once, used to keep all scroll views at the
     * same horizontal offset.
     */
    val recyclerViewHolder = mutableListOf<ViewHolder>()
    /**
     * Last x reported by a row scroll; applied to each holder on bind so new or recycled rows line
     * up with the rest.
     */
    var offsetX = 0


    override fun getItemCount(): Int {
        return if (hasProgressBar){
            // Example: 20 stocks give 21 items with the bar at position 20; an empty list gives 0,
            // so no lone progress bar is shown.
            if (list.size != 0) list.size + 1 else 0//最后一项是进度条，所以要+1
        }else{
            if (list.size != 0) list.size else 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (hasProgressBar){
            // Only the final position becomes the progress bar, matching the one extra item added
            // in getItemCount.
            if (position == itemCount - 1) {
                progressBarViewType
            } else {
                normalViewType
            }
        }else{
            normalViewType
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            TLog.i(
                "StockProgressBarAdapter",
                "onBindViewHolder:position:$position"
            )
            // Posted to the view's message queue, so the scroll runs after the current bind
            // finishes.
            holder.binding.stockScrollView.post {
                holder.binding.stockScrollView.scrollTo(offsetX, 0)
            }
            if (!recyclerViewHolder.contains(holder)) {
                recyclerViewHolder.add(holder)
            }
            holder.bind(list[position])
        } else if (holder is ProgressBarViewHolder) {
            // The bar's loading state comes from recyclerViewUtil; with none set, the bar is left
            // as it was created.
            recyclerViewUtil?.apply {
                holder.setLoading(getLoadComplete())
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val stockHolder: RecyclerView.ViewHolder
        if (viewType == topViewType) {
            val binding = ItemStockTabBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            stockHolder = TopViewHolder(binding)
        } else if (viewType == progressBarViewType) {
            stockHolder = ProgressBarViewHolder.create(parent)
        } else {
            val binding = ItemContentLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            stockHolder = ViewHolder(binding)
            TLog.i(
                "StockProgressBarAdapter",
                "onCreateViewHolder:"
            )
            // Kept so the listener can skip the holder whose own scroll view fired and move only
            // the others.
            val finalStockHolder = stockHolder
            (stockHolder as ViewHolder).binding.stockScrollView.setViewListener { scrollX, scrollY, oldX, oldY ->
                for (viewHolder in recyclerViewHolder) {
                    if (viewHolder != finalStockHolder) {
                        viewHolder.binding.stockScrollView.scrollTo(scrollX, 0)

                    }
                }
                // offsetX is updated only when a tab listener is set, so without one, rows bound
                // later use the older offset.
                onTabScrollViewListener?.apply {
                    scrollTo(scrollX, scrollY)
                    offsetX = scrollX
                }
            }

        }
        return stockHolder
    }

    inner class TopViewHolder(itemViewBinding: ItemStockTabBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {
        init {
            itemViewBinding.headRecyclerView.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            val tabAdapter = IndexTabAdapter()
            // Tabs: "H" picks StockIndex.tabsH, and any other type picks tabsA.
            if (type=="H") {
                tabAdapter.tabData = StockIndex.tabsH
            }else{
                tabAdapter.tabData = StockIndex.tabsA
            }
            itemViewBinding.headRecyclerView.adapter = tabAdapter
        }
    }

    inner class ViewHolder(val binding: ItemContentLayoutBinding) :
        LifecycleViewHolder(binding.root) {
        private val stockAdapter: IndexItemAAdapter
        var stock: StockIndex? = null
        private fun openStockDetail(stock: StockIndex,viewHolder: ViewHolder,view:View){
            stock.stockcode?.let {
                IndexDetailFragment.newInstance(it,stock.exchange_en).start(viewHolder.binding.root.context)
            }
        }

        /**
         * Fills in the name and code, hides stockMarket and then passes it to StockUtil.setBadge,
         * and hands the stock and its optionItemListA to the inner cell adapter, so taps on cells
         * open the same detail page as taps on the row.
         */
        fun bind(stock: StockIndex) {
            this.stock = stock
            binding.stockName.text = stock.name
            binding.stockMarket.visibility = View.GONE
            binding.stockCode.text = stock.code
            StockUtil.setBadge(stock.code,binding.stockMarket)
            stockAdapter.stock= stock
            stockAdapter.setDetailBeans(stock.optionItemListA)
            stockAdapter.notifyDataSetChanged()
            binding.root.setOnClickListener {
                openStockDetail(stock,this,it)
            }


        }

        init {
            stockAdapter = IndexItemAAdapter(itemView.context)
            binding.stockRecyclerView.adapter = stockAdapter
            binding.stockRecyclerView.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            binding.stockRecyclerView.isNestedScrollingEnabled = false
        }
    }


    /**
     * Moves every registered row to scrollX without changing offsetX, so rows bound later still
     * use the offset from the last row scroll.
     */
    fun scroll(scrollX: Int) {
        for (viewHolder in recyclerViewHolder) {
            TLog.i(
                "StockProgressBarAdapter",
                "stock:" + viewHolder.stock?.name + ",viewHolder:" + viewHolder
            )
            viewHolder.binding.stockScrollView.scrollTo(scrollX, 0)
        }
    }

    var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Receives the x and y of a row scroll so that another view can follow the rows.
     */
    interface OnTabScrollViewListener {
        fun scrollTo(l: Int, t: Int)
    }
}
