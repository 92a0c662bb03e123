/*
 * Renders a ten-row order book, five sell levels above five buy levels, from a map of level keys
 * to trade data plus the stock it belongs to. setData stores both. onBindViewHolder walks the
 * fixed key order and substitutes a dash placeholder for any missing level. bind then labels the
 * row, writes price and volume, and colors the price by its difference from the stock's pprice.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemSaleBuyDataBinding
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.NumberFormatUtil
import java.util.HashMap

class TransactionSaleBuyDataAdapter :
    RecyclerView.Adapter<TransactionSaleBuyDataAdapter.TransactionSaleBuyDataViewHolder>() {
    class TransactionSaleBuyDataViewHolder(private val binding: ItemSaleBuyDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object Factory {
            fun create(parent: ViewGroup): TransactionSaleBuyDataViewHolder {
                val itemBinding = ItemSaleBuyDataBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_sale_buy_data, parent, false)
                )
                return TransactionSaleBuyDataViewHolder(itemBinding)
            }
        }

        /**
         * A key outside the ten known ones leaves the name label unchanged.
         */
        fun bind(key: String, data: Stock.TransactionData?, stock: Stock?) {
            when (key) {
                "sell1" -> binding.name.text = "卖一"
                "sell2" -> binding.name.text = "卖二"
                "sell3" -> binding.name.text = "卖三"
                "sell4" -> binding.name.text = "卖四"
                "sell5" -> binding.name.text = "卖五"
                "buy1" -> binding.name.text = "买一"
                "buy2" -> binding.name.text = "买二"
                "buy3" -> binding.name.text = "买三"
                "buy4" -> binding.name.text = "买四"
                "buy5" -> binding.name.text = "买五"
            }
            data?.p?.run {
                binding.price.text = this
                try {
                    // Parsing comes first, so a non-numeric price such as the "-" placeholder
                    // throws here and ends in the catch, which applies the neutral "0" color.
                    val price = this.toFloat()
                    // 按与股票 pprice 的差值设置价格颜色
                    StockStyleUtil.setChangeTextColorFromString(binding.price, "0")
                    // When pprice is null, the neutral color set just above stays. Otherwise, for
                    // example, price "10.50" against pprice "10.20" passes about 0.3 to
                    // setChangeTextColor. A pprice that does not parse also ends in the catch.
                    stock?.pprice?.let {
                        StockStyleUtil.setChangeTextColor(
                            binding.price,
                            price - it.toFloat()
                        )
                    }
                } catch (e: Exception) {
                    StockStyleUtil.setChangeTextColorFromString(binding.price, "0")
                }
            }
            // Runs whether or not a price was present; when data is null, data?.v passes null to
            // the formatter.
            binding.volume.text = NumberFormatUtil.formatStockAmount(stock, data?.v)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TransactionSaleBuyDataViewHolder {
        return TransactionSaleBuyDataViewHolder.create(parent)
    }

    private var dataMap: MutableMap<String, Stock.TransactionData> = linkedMapOf()
    private var stock: Stock? = null

    /**
     * Fixed top-to-bottom row order: sell5 down to sell1, then buy1 to buy5. Its size is the item
     * count, so all ten rows exist even with no data.
     */
    private var keys = arrayOf(
        "sell5", "sell4", "sell3", "sell2", "sell1", "buy1", "buy2", "buy3", "buy4", "buy5"
    )

    override fun onBindViewHolder(holder: TransactionSaleBuyDataViewHolder, position: Int) {
        val key = keys[position]
        // A level absent from the map still gets a row, bound with "-" for both price and volume.
        if (dataMap.containsKey(key)) {
            holder.bind(key, dataMap[key], this.stock)
        } else {
            val transactionData = Stock.TransactionData().apply {
                p = "-"
                v = "-"
            }
            holder.bind(key, transactionData, this.stock)
        }
    }

    override fun getItemCount(): Int {
        return keys.size
    }

    fun setData(hashData: HashMap<String, Stock.TransactionData>, stock: Stock?) {
        // Keeps the caller's map by reference rather than copying it and does not redraw anything.
        // Rows show the new data when they are next bound.
        dataMap = hashData
        this.stock = stock
    }
}
