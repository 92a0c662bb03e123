/*
 * Binds a list of Stock items into rows of a RecyclerView. Each row shows the stock bar without
 * its newest price, an optional reason text, and a click target that opens the stock's detail
 * page. The visible row count depends on isCollapsed.
 */
package com.evmerel.android.app.fragment.article

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemArticlePlateStockBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockFontUtil
import kotlin.math.min

class ArticleBigPlateStockAdapter : RecyclerView.Adapter<ArticleBigPlateStockAdapter.ViewHolder>() {

    var list: List<Stock>? = null

    /**
     * Only changes what getItemCount reports; the caller has to refresh the adapter after changing
     * it.
     */
    var isCollapsed = true

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        this.list?.let {
            holder.bind(it[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemArticlePlateStockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The row count is capped at 3 when collapsed and at 30 when expanded, and is 0 for a null
     * list; for example, 10 stocks give 3 collapsed and 10 expanded, and 40 stocks give 30
     * expanded.
     */
    override fun getItemCount(): Int =
            if (isCollapsed) {
                list?.let {
                    min(3, it.size)
                }
            } else {
                list?.let {
                    min(30, it.size)
                }
            } ?: 0

    class ViewHolder(val binding: ItemArticlePlateStockBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Stock) {
            binding.stockBar.setStockData(item)
            // The price view may be null, so the safe call skips hiding it.
            binding.stockBar.newestPrice?.visibility = View.GONE
            binding.stockBar.stockRange?.setTypeface(StockFontUtil.loadFontRes(binding.root.context, R.font.tmt_m), Typeface.BOLD)
            if (item.reason.isNullOrEmpty()) {
                binding.desc.visibility = View.GONE
            } else {
                binding.desc.text = item.reason
                binding.desc.visibility = View.VISIBLE
            }
            // A stock with a null stockcode gets a listener that does nothing.
            binding.root.setOnClickListener {
                item.stockcode?.let { it1 ->
                    StockDetailFragment.newInstance(it1).start(binding.root.context)
                }
            }
        }
    }

}
