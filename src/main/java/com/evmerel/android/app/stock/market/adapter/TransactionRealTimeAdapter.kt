/*
 * Shows a list of real-time trades, one row each with time, price, volume and a buy/sell marker,
 * by inflating rows through the holder's factory and filling them in bindData. setList replaces
 * the whole list. When the list is empty, the adapter still reports one row and binds a
 * placeholder trade, so the list is never an empty area.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemBuySaleRealDataBinding

class TransactionRealTimeAdapter :
    RecyclerView.Adapter<TransactionRealTimeAdapter.TransactionRealTimeViewHolder>() {

    /**
     * Starts empty, so until setList is called getItemCount reports 1 and only the placeholder row
     * is drawn.
     */
    private var transactions: List<Stock.TransactionData> = arrayListOf()

    class TransactionRealTimeViewHolder(private val binding: ItemBuySaleRealDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object Factory {
            fun create(parent: ViewGroup): TransactionRealTimeViewHolder {
                val itemBinding = ItemBuySaleRealDataBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_buy_sale_real_data,
                        parent,
                        false
                    )
                )
                return TransactionRealTimeViewHolder(itemBinding)
            }
        }

        // The marker text is shown as given. Its color is red for "B", green for "S" and black for
        // anything else, null included. Each branch must set a color because holders are reused
        // and would otherwise keep an earlier row's color.
        fun bindData(data: Stock.TransactionData) {
            binding.time.text = data.t
            binding.price.text = data.p
            binding.volume.text = data.v
            binding.status.text = data.bsStringEN
            if ("B" == data.bsStringEN) {
                binding.status.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context, R.color.stock_red
                    )
                )
            } else if ("S" == data.bsStringEN) {
                binding.status.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context, R.color.stock_green
                    )
                )
            } else {
                binding.status.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context, R.color.black
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionRealTimeViewHolder {
        return TransactionRealTimeViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: TransactionRealTimeViewHolder, position: Int) {
        if (transactions.isEmpty()) {
            //没有交易记录时，显示一条空白数据
            val transactionData = Stock.TransactionData().apply {
                t = ""
                v = "0"
                p = "0"
            }
            holder.bindData(transactionData)
        } else {
            holder.bindData(transactions[position])
        }
    }

    override fun getItemCount(): Int {
        if (transactions.isEmpty()) {
            // Matches the single placeholder bound in onBindViewHolder, so position 0 is the only
            // position asked for in that case.
            return 1
        }
        return transactions.size
    }

    fun setList(dataList: List<Stock.TransactionData>) {
        transactions = dataList
    }

}
