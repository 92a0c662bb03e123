/*
 * Shows companies as rows with a market badge, a name and a colored percent rate. A full bind
 * reads the rate from each company's stockData. A payload bind reads it from a separate stockMap
 * keyed by stock code, so setStockMap can refresh just the rate text. Tapping a row opens the
 * stock detail screen, adds a search-history entry and posts an event so listeners can reload that
 * history.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.databinding.ItemSearchHotStockBinding
import com.evmerel.android.app.event.MessageEvent
import com.evmerel.android.app.prefs.VoteStore
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.ui.stock.StockViews
import com.evmerel.android.app.ui.stock.TextChangeUtils
import org.greenrobot.eventbus.EventBus

class StockSearchHotAdapter() : RecyclerView.Adapter<StockSearchHotAdapter.StockSearchHotViewHolder>() {

    private var list: ArrayList<Company> = ArrayList()
    /**
     * Rates keyed by stock code. Only payload binds read this map, so a code missing from it gives
     * a null rate for that row.
     */
    private var stockMap: HashMap<String, Stock> = HashMap()

    inner class StockSearchHotViewHolder(val binding: ItemSearchHotStockBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(company: Company) {
            StockViews.setMarketBadge(company.market, binding.stockMarket)
            binding.stockName.text = company.stockData?.stockname
            binding.stockRange.text = TextChangeUtils.formatPercent(company.stockData?.hexmFloatRate)
            TextChangeUtils.applyChangeColorText(binding.stockRange, company.stockData?.hexmFloatRate)
        }

    }

    override fun onBindViewHolder(holder: StockSearchHotViewHolder, position: Int) {
        val company = list.get(position)
        holder.bind(company)
    }

    /**
     * Any non-empty payload skips name and badge and rewrites only the rate text and its color,
     * taking the rate from stockMap rather than stockData.
     */
    override fun onBindViewHolder(holder: StockSearchHotViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else  {
            val company = list[position]
            val stock = stockMap[company.stockcode]
            holder.binding.stockRange.text = TextChangeUtils.formatPercent(stock?.hexmFloatRate)
            TextChangeUtils.applyChangeColorText(holder.binding.stockRange, stock?.hexmFloatRate)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockSearchHotViewHolder {
        val binding = ItemSearchHotStockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = StockSearchHotViewHolder(binding)
        holder.itemView.setOnClickListener {
            // The position is read at click time because a holder is reused across rows.
            // NO_POSITION comes back while the row is removed or awaiting layout.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val company = list[pos]
            val code = company.stockcode
            // A row whose company has no stockcode ignores the click entirely.
            code?.let {
                StockDetailFragment.Companion.launch(parent.context, it)
                val voteStore = VoteStore.getInstance(parent.context)
                voteStore.addSearchHistory(company.stockData?.stockname, company.stockData?.stockcode, 0)
                EventBus.getDefault().post(MessageEvent("search_stock_history_update"))
            }
        }
        return holder
    }

    override fun getItemCount(): Int = list.size

    fun setList(list: List<Company>) {
        // Nothing is notified here, so rows redraw only on a later notify, such as the one in
        // setStockMap.
        this.list = list as ArrayList<Company>
    }


    fun setStockMap(map: HashMap<String, Stock>) {
        this.stockMap = map
        // A payload is passed, so each current row refreshes its rate from stockMap. The range is
        // sized from list, so set the list first.
        notifyItemRangeChanged(0, list.size, "stock")
    }
}
