/*
 * Shows a list of Stock rows in a RecyclerView and opens a stock detail screen when a row is
 * tapped. onCreateViewHolder inflates each row through the holder's create factory, and
 * onBindViewHolder hands the stock at that position to bindStock. The holder stores the bound
 * stock as a view tag, so its single click listener always acts on the stock currently in that
 * row.
 */
package com.evmerel.android.app.stock.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapter
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemBigConceptPlateSecondMarketDataBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.zhuge.ZhugeUtil

class BigConceptPlateSecondMarketDataAdapter :
    RecyclerView.Adapter<BigConceptPlateSecondMarketDataAdapter.BigConceptPlateSecondMarketDataViewHolder>() {

    /**
     * Backing list for getItemCount and onBindViewHolder; it starts empty, so no rows show until
     * setData is called.
     */
    private var stocks: MutableList<Stock> = mutableListOf()

    override fun onBindViewHolder(holder: BigConceptPlateSecondMarketDataViewHolder, position: Int) {
        holder.bindStock(stocks[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BigConceptPlateSecondMarketDataViewHolder {
        return BigConceptPlateSecondMarketDataViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return stocks.size
    }

    // The list is taken over as is, not copied
    fun setData(list: List<Stock>) {
        // No change notification is sent here, so the caller has to refresh the adapter after
        // setting data.
        stocks = list as MutableList<Stock>
    }

    class BigConceptPlateSecondMarketDataViewHolder(private val binding: ItemBigConceptPlateSecondMarketDataBinding) :
        BaseRecyclerAdapter.BaseViewHolder(binding.root) {

        init {
            // The listener is set once per holder and reads the stock that bindStock stored as a
            // tag, so a recycled holder acts on whichever stock was bound last. If stockcode is
            // null, no detail screen opens, but the tap is still tracked.
            itemView.setOnClickListener { view ->
                val mTag = itemView.getTag(R.id.root)
                if (mTag is Stock) {
                    mTag.stockcode?.let {
                        StockDetailFragment
                            .newInstance(it)
                            .start(view.context)
                    }
                    ZhugeUtil.getInstance().trackWithAttrs(
                        "【科股】要闻-概念板块-点击板块数据个股", "个股名称", mTag.stockname
                    )
                }
            }
        }

        fun bindStock(stock: Stock) {
            binding.stockView.setStockData(stock)

            itemView.setTag(R.id.root, stock)

        }


        companion object {
            fun create(parent: ViewGroup): BigConceptPlateSecondMarketDataViewHolder {
                val binding = ItemBigConceptPlateSecondMarketDataBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_big_concept_plate_second_market_data, parent, false)
                )
                return BigConceptPlateSecondMarketDataViewHolder(binding)
            }
        }
    }

}
