/*
 * Binds a list of Stock rows into item_board_compose views and keeps each on-screen row subscribed
 * to BackgroundStockManager pushes. When a holder's view is attached, the adapter registers the
 * holder for the stock at its position and stores that stock in registeredStock. On detach it
 * unregisters with the stored stock, so unregister always uses the same stock as register. A
 * pushed update reaches notify, which redraws the row only if the holder is active and its tagged
 * stock has the same stockcode, then writes the new Stock into the adapter's list. A click reads
 * the same tag to open the stock's detail page.
 */
package com.evmerel.android.app.industry.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseMultiDataRecyclerAdapterWithProgress
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemBoardComposeBinding
import com.evmerel.android.app.read.widget.BackgroundStockManager
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.stock.util.StockStyleUtil

class IndustryStockAdapter :
    BaseMultiDataRecyclerAdapterWithProgress<Stock, IndustryStockAdapter.StockViewHolder>() {

    /**
     * The adapter has a single row kind, so getItemType returns this constant for every position.
     */
    private val viewType = 1
    /**
     * 控制 ViewHolder 是否响应后台推送的股票数据更新
     */
    var highlightEnabled: Boolean = true

    class StockViewHolder(val binding: ItemBoardComposeBinding) : RecyclerView.ViewHolder(
        binding.root
    ), BackgroundStockManager.NotifyListener {

        /** 是否响应后台推送的数据更新 */
        var active: Boolean = true

        /** 当前注册监听时使用的股票 */
        var registeredStock: Stock? = null

        init {
            // The listener is set once per holder and reads the Stock from the view tag at click
            // time, so it follows whichever item was bound most recently.
            itemView.setOnClickListener { v: View? -> openStockDetail(this, v) }
        }

        fun bind(item: Stock) {
            // 设置股票名称（去除空格）
            binding.stockName.text = item.stockname?.trim()

            // 设置股票代码
            binding.stockCode.text = item.number

            // 设置市场图标
            StockStyleUtil.setMarketIcon(item.code, binding.stockMarket)

            // 设置价格
            setPrice(item.hexmCurprice, item.hexmFloatRate)

            // This tag is the holder's record of which stock it shows; notify and openStockDetail
            // both check it, so it must be set on every bind.
            itemView.setTag(R.id.root, item)
        }

        private fun setPrice(newestPrice: String?, floatRate: String?) {
            binding.newestPrice.text = newestPrice
            binding.stockRange.text = StockStyleUtil.withSignedPercent(floatRate)
            // The price and the percentage both take their colour from the same floatRate string,
            // so the two always share a colour.
            StockStyleUtil.setChangeTextColorFromString(binding.newestPrice, floatRate)
            StockStyleUtil.setChangeTextColorFromString(binding.stockRange, floatRate)
        }

        /**
         * 接收后台推送的最新股票数据并刷新 UI。
         * 通过 itemView.tag 与 stockcode 匹配，避免列表复用导致串号。
         */
        override fun notify(stock: Stock) {
            // active comes from highlightEnabled at bind time; when it is false, pushes are
            // dropped and the row keeps the values it was bound with.
            if (!active) return

            val o: Any? = itemView.getTag(R.id.root)
            if (o is Stock && o.stockcode == stock.stockcode) {
                bind(stock)

                // 1. 拿到当前 holder 对应的 Adapter
                val adapter =
                    bindingAdapter as? IndustryStockAdapter
                if (adapter != null) {
                    // 2. 遍历更新数据源
                    for (i in adapter.list.indices) {
                        val stock1 = adapter.list[i]
                        if (stock.stockcode == stock1.stockcode) {
                            (adapter.list as MutableList<Stock>)[i] = stock
                            return
                        }
                    }
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): StockViewHolder {
                val binding: ItemBoardComposeBinding =
                    ItemBoardComposeBinding.bind(
                        LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_board_compose,
                            parent, false
                        )
                    )
                return StockViewHolder(binding)
            }

            /** 跳转到股票详情页 */
            private fun openStockDetail(holder: StockViewHolder, v: View?) {
                val o: Any? = holder.itemView.getTag(R.id.root)
                if (o is Stock) {
                    val stockcode = o.stockcode
                    if (stockcode != null) {
                        StockDetailFragment.launch(
                            holder.binding.getRoot().getContext(),
                            stockcode
                        )
                    }
                }
            }
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StockViewHolder) {
            holder.bind(list[position])
            // active is assigned after bind, so a change to highlightEnabled reaches a row only
            // the next time that row is bound.
            holder.active = this@IndustryStockAdapter.highlightEnabled
        }
    }

    override fun getItemType(position: Int): Int {
        return viewType
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
        return StockViewHolder.create(parent)
    }

    /**
     * Called when a view created by this adapter has been attached to a window.
     *
     * @param holder Holder of the view being attached
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // 获取当前位置
        val pos = holder.bindingAdapterPosition

        // 增加安全检查：确保位置有效
        if (pos == RecyclerView.NO_POSITION || pos >= list.size) {
            // While an adapter update is pending, the position is NO_POSITION; nothing is
            // registered and registeredStock is left unchanged, so the next detach unregisters
            // nothing new.
            return
        }

        // 在添加到屏幕时注册监听（激活订阅）
        val stock = list[pos]
        BackgroundStockManager
            .register(stock, holder as BackgroundStockManager.NotifyListener)
        (holder as? StockViewHolder)?.registeredStock = stock
    }

    /**
     * Called when a view created by this adapter has been detached from its window.
     *
     * @param holder Holder of the view being detached
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        // 获取注册时使用的股票
        val stockHolder = holder as? StockViewHolder ?: return
        val stock = stockHolder.registeredStock ?: return
        // Clearing the field before unregistering makes a repeated detach return early at the line
        // above.
        stockHolder.registeredStock = null

        // 在离开屏幕/复用前注销监听（取消订阅）
        BackgroundStockManager.unregisterFor(stock, holder as BackgroundStockManager.NotifyListener)
    }
}
