/*
 * Lists stocks under a fixed column header, with each stock at adapter position list index plus
 * one. Each row shows the name, number, market icon, latest price and signed change percent. Every
 * field except the name is taken from the stock itself, falling back to its nested stock_data when
 * that value is null. Clicking a row opens stock details for its stockcode. ItemViewHolder also
 * acts as a BackgroundStockManager listener: it keeps the bound stock in a view tag, and when
 * notify gets a stock with the same stockcode, it redraws the row from that data.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemBoardComposeBinding
import com.evmerel.android.app.databinding.ItemBoardTopBinding
import com.evmerel.android.app.read.widget.BackgroundStockManager
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.stock.util.StockStyleUtil

class HotStockAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var list: MutableList<Stock> = mutableListOf()

    private var stockMap: HashMap<String, Stock> = HashMap()

    /**
     * Replaces the whole map reference, then rebinds every row through notifyDataSetChanged.
     */
    fun setStockMap(map: HashMap<String, Stock>) {
        this.stockMap = map
        notifyDataSetChanged()
    }

    private val topViewType = 0

    private val itemViewType = 1

    private var showStockData = true

    /**
     * The header stays even when the list is empty: 0 stocks give 1 row, and 4 stocks give 5.
     */
    override fun getItemCount(): Int {
        // 加上头部条目
        return list.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            topViewType // 第一项是头部布局
        } else {
            itemViewType // 其他项是普通布局
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only stock rows are bound; the position minus one is the list index past the header.
        if (getItemViewType(position) == itemViewType) {
            (holder as ItemViewHolder).bind(list[position - 1], showStockData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == topViewType) {
            val binding = ItemBoardTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TopViewHolder(binding).apply {
                bindHeaderLabels(showStockData)
            }
        } else {
            val binding = ItemBoardComposeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val itemViewHolder = ItemViewHolder(binding)
            // 设置点击事件
            binding.root.setOnClickListener {
                // The position is read at click time because holders are reused. Subtracting one
                // skips the header, and NO_POSITION (a row being removed) is rejected.
                val position = itemViewHolder.bindingAdapterPosition - 1
                if (position in 0..<list.size && itemViewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val entity = list[position]
                    if (entity is Stock) {
                        // A stock with a null stockcode ignores the click.
                        entity.stockcode?.let {
                            val context = binding.root.getContext()
                            StockDetailFragment.launch(context, it)
                        }
                    }
                }
            }
            itemViewHolder
        }
    }

    class TopViewHolder(val binding: ItemBoardTopBinding) : ViewHolder(binding.root) {

        /**
         * 设置表头文字
         */
        fun bindHeaderLabels(showStockData: Boolean) {
            binding.leftText.text = "名称/代码"  // 注意：直接使用 ViewBinding 引用，无需 findViewById
            binding.centerText.text = "最新价格"
            binding.rightText.text = "涨跌幅"
        }
    }

    /**
     * Declared nested rather than inner, so the holder carries no reference to the adapter.
     */
    class ItemViewHolder(val binding: ItemBoardComposeBinding) : ViewHolder(binding.root),
        BackgroundStockManager.NotifyListener {
        fun bind(item: Stock, showStockData: Boolean) {
            binding.stockName.text = item.stockname?.trim()
            // The number comes from the stock, or from stock_data when it is null. Code, price and
            // rate below use the same fallback.
            binding.stockCode.text = item.number?: item.stock_data?.number
            StockDisplayUtil.setMarketIcon(
                item.code ?: item.stock_data?.code,
                binding.stockMarket
            )
            bindPrice(item.hexmCurprice ?: item.stock_data?.hexmCurprice,
                item.hexmFloatRate ?: item.stock_data?.hexmFloatRate)
            // notify later compares against this tag, so it must be set on every bind for a
            // recycled holder to match its current stock.
            itemView.setTag(R.id.root, item)
        }

        /**
         * Shared by bind and notify. Both the price and the percent text are coloured by
         * StockStyleUtil from the same rate string, so the two always agree.
         */
        fun bindPrice(price: String?, rate: String?) {
            // 最新价格
            binding.newestPrice.text = price
            // 涨跌幅
            binding.stockRange.text = StockStyleUtil.withSignedPercent(rate)
            // 根据涨跌情况设置颜色
            StockStyleUtil.setChangeTextColorFromString(binding.newestPrice, rate)
            StockStyleUtil.setChangeTextColorFromString(binding.stockRange, rate)
        }

        /**
         * A recycled holder's tag points at whatever it was last bound to, so only an update with
         * a matching stockcode redraws the row. Two null stockcodes also compare equal. The tag
         * itself is not replaced, so it keeps the earlier Stock object.
         */
        override fun notify(stock: Stock) {
            val tag = itemView.getTag(R.id.root)
            if (tag is Stock) {
                if (tag.stockcode == stock.stockcode) {
                    binding.stockName.text = stock.stockname?.trim()
                    binding.stockCode.text = stock.number ?: stock.stock_data?.number
                    StockDisplayUtil.setMarketIcon(
                        stock.code ?: stock.stock_data?.code,
                        binding.stockMarket
                    )
                    bindPrice(stock.hexmCurprice ?: stock.stock_data?.hexmCurprice,
                        stock.hexmFloatRate ?: stock.stock_data?.hexmFloatRate)
                }
            }
        }

    }

}
