/*
 * Lists stocks as rows whose quote cells scroll horizontally together, optionally followed by one
 * loading row. Each content row holds its own StockItemAdapter and subscribes to
 * BackgroundStockManager while attached, rebinding when a new Stock is pushed. Every bound content
 * holder is kept in holders. When any row scrolls, the others are moved to the same x, scrollX
 * records it and onTabScrollViewListener receives it. Rows bound later start at scrollX.
 */
package com.evmerel.android.app.stock.widget.optiontable.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemContentLayoutBinding
import com.evmerel.android.app.databinding.ItemStockTabBinding
import com.evmerel.android.app.read.widget.BackgroundStockManager
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class StockProgressBarAdapter @JvmOverloads constructor(val hasProgressBar: Boolean = true) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val topViewType = 0
    private val contentViewType = 1
    private val progressBarViewType = 2
    /**
     * Backing data for the content rows; adapter position n maps to list[n].
     */
    var list: MutableList<Stock> = ArrayList()
    /**
     * Every content holder that has been bound. The sync listener and scrollHoldersTo walk this
     * list; a holder is added once and is not removed here.
     */
    val holders: MutableList<ViewHolder> = ArrayList()
    /**
     * The last offset reported by a scrolled row. It is updated whenever a row is scrolled, and
     * it is applied to rows as they are bound.
     */
    var scrollX = 0
        set(value) {
            field = value
        }
    /**
     * Told the new x and y each time a content row scrolls.
     */
    interface OnTabScrollViewListener {
        fun scrollTo(x: Int, y: Int)
    }
    var onTabScrollViewListener: OnTabScrollViewListener? = null
    /**
     * Consulted only when binding the loading row, to tell it whether loading has completed.
     */
    var recyclerViewUtil: RecyclerViewUtil? = null

    override fun getItemCount(): Int {
        // An empty list yields zero rows, so the loading row never shows on its own; with 3 stocks
        // and a progress bar the count is 4.
        return if (hasProgressBar) {
            if (list.size == 0) {
                0
            } else {
                list.size + 1
            }
        } else {
            if (list.size == 0) {
                0
            } else {
                list.size
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (hasProgressBar) {
            // With hasProgressBar the last position is the loading row: with 3 stocks that is
            // position 3, and positions 0 to 2 are content.
            if (position == itemCount - 1) {
                progressBarViewType
            } else {
                contentViewType
            }
        } else {
            contentViewType
        }
    }

    /**
     * Moves every tracked row to x directly; this method does not itself set scrollX.
     */
    fun scrollHoldersTo(x: Int) {
        for (h in holders) {
            LogUtils.logDebug("StockProgressBarAdapter", "stock:${h.stock?.stockname},viewHolder:$h")
            h.binding.stockScrollView.scrollTo(x, 0)
        }
    }
    override fun onBindViewHolder(holderParam: RecyclerView.ViewHolder, position: Int) {
        if (holderParam is ViewHolder) {
            // Posted so the offset is applied after the row's pending layout, bringing a new or
            // recycled row into line with the others.
            holderParam.binding.stockScrollView.post { holderParam.binding.stockScrollView.scrollTo(scrollX, 0) }
            // A recycled holder is bound many times but must be listed only once.
            if (!holders.contains(holderParam)) {
                holders.add(holderParam)
            }
            // Adapter positions equal list indices because the loading row, when present, comes
            // last.
            holderParam.bind(list[position])
        } else if (holderParam is ProgressBarViewHolder) {
            recyclerViewUtil?.let {
                holderParam.setLoading(it.getLoadComplete())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == topViewType) {
            val binding = ItemStockTabBinding.inflate(LayoutInflater.from(parent.context), parent,false)
            holder = TopViewHolder(binding)
        } else if (viewType == progressBarViewType) {
            holder = ProgressBarViewHolder.create(parent)
        } else {
            val binding = ItemContentLayoutBinding.inflate(LayoutInflater.from(parent.context), parent,false)
            holder = ViewHolder(binding)
            LogUtils.logDebug("StockProgressBarAdapter","onCreateViewHolder")
            // keep every other row horizontally in sync with the one being scrolled
            holder.binding.stockScrollView.setViewListener({ x, y, oldX, oldY ->
                for (h in holders) {
                    // The row being scrolled is skipped because it is already at x.
                    if (h == holder) {
                    } else {
                        h.binding.stockScrollView.scrollTo(x, 0)
                    }
                }
                // Saved so that rows bound afterwards start at the same offset.
                scrollX = x
                onTabScrollViewListener?.let {
                    it.scrollTo(x, y);
                }
            })
        }
        return holder
    }

    inner class ViewHolder(val binding: ItemContentLayoutBinding) : LifecycleViewHolder(binding.root) {
        var stock: Stock? = null
        /**
         * Each row owns one cell adapter, which is reused each time this holder is bound.
         */
        private val itemAdapter: StockItemAdapter = StockItemAdapter(itemView.context)



        init {
            binding.stockRecyclerView.adapter = itemAdapter
            binding.stockRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            binding.stockRecyclerView.isNestedScrollingEnabled = false

            // Each pushed update rebinds this row, replacing the name, code, market icon and
            // cells.
            val listener = object: BackgroundStockManager.NotifyListener {
                override fun notify(stock: Stock) {
                    bind(stock)
                }

            }



            binding.stockRecyclerView.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener{
                override fun onViewAttachedToWindow(v: View) {
                    // Registers with whatever stock this holder holds at attach time, which is
                    // null if the view attaches before its first bind.
                    BackgroundStockManager.register(stock, listener)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Unregistering on detach stops updates for rows that have left the window.
                    BackgroundStockManager.unregister(listener)
                }

            })


        }

        fun bind(data: Stock) {
            this.stock = data
            // Each displayed field falls back to the nested stock_data when the top-level value is
            // null.
            binding.stockName.text = data.stockname ?: data.stock_data?.stockname
            binding.stockCode.text = data.number ?: data.stock_data?.number
            StockDisplayUtil.setMarketIcon(data.code ?: data.stock_data?.code , binding.stockMarket)
            itemAdapter.stock = data
            itemAdapter.optionItems = data.optionItemList
            itemAdapter.notifyDataSetChanged()
            // The listener is replaced on each bind, so it captures the current stock; rows
            // without a stock code do nothing when clicked.
            binding.root.setOnClickListener {
                data.stockcode?.let {
                    StockDetailFragment
                            .newInstance(it, data.marketType)
                            .start(binding.root.context)
                }
            }
        }

    }

    inner class TopViewHolder(binding: ItemStockTabBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.headRecyclerView.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            val adapter = TabAdapter()
            // Header labels in column order; TabAdapter reports a tap by the label's index in this
            // list.
            adapter.items = listOf("现价", "涨跌幅", "成交量", "成交额", "最低价", "最高价", "今开", "昨收", "量比", "换手率", "市盈", "总市值")
            binding.headRecyclerView.adapter = adapter
        }

    }
}
