/*
 * Shows a list of stocks as a two-column grid inside one RecyclerView row and asks the server
 * which of them the current user follows. setStocks stores the list and calls render, which picks
 * the grid height and fold icon, builds a new StockAdapter and then starts the follow-status
 * request. The expanded flag is shared between render and onToggleClick, so a rebind can keep the
 * height the user chose. setStockList only stores the list, so render must be called afterwards to
 * show it.
 */
package com.evmerel.android.app.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.LayoutRelatedStockBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.stock.adapter.StockAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.GridSpacingItemDecoration
import com.rxjava.rxlife.RxLife

class RelatedStockGroupViewHolder(var binding: LayoutRelatedStockBinding) : RecyclerView.ViewHolder(binding.root) {
    private var stocks: List<Stock>? = null
    private var adapter: StockAdapter? = null
    /**
     * True while the grid is limited to collapsedHeight or holds six or fewer stocks; false only
     * after the user has opened a long list with the fold button.
     */
    private var expanded = true
    /**
     * 120dp converted to pixels once per holder and reused for every collapse.
     */
    private val collapsedHeight = DensityUtil.dpToPx(120f)

    init {
        // Set up once per holder in init, because calling addItemDecoration on every bind would
        // stack extra spacing on each rebind.
        binding.stockList.addItemDecoration(GridSpacingItemDecoration(2, DensityUtil.TEN_DP, false))
        binding.stockList.layoutManager = GridLayoutManager(itemView.context, 2)
    }

    /**
     * A null or empty list sends no request. The reply map is keyed by stock code and sets
     * isCurrentUserFollowing on each stock before the grid is redrawn.
     */
    private fun fetchFollowStatus(list: List<Stock>?, adapter: StockAdapter) {
        if (list == null || list.size == 0) {
            return
        }
        // stock codes joined by ";"
        val stockIds = StringBuilder()
        // For codes A, B and C this builds "A;B;C", with no separator after the last code.
        for (i in list.indices) {
            if (i != list.size - 1) {
                stockIds.append(list[i].stockcode).append(";")
            } else {
                stockIds.append(list[i].stockcode)
            }
        }
        // RxLife ties the subscription to itemView, so the reply is handled against this row's
        // view.
        Api.createRX(StockService::class.java).getStockCompanySubscribeStatus(stockIds.toString())
                .to(RxLife.to(itemView))
                .subscribe(object : BaseSubscriber<TResult<Map<String, Boolean>>>() {
                    override fun onNext(result: TResult<Map<String, Boolean>>?) {
                        super.onNext(result)
                        val data = if (result == null) null else result.resultData
                        if (data != null) {
                            for (stock in list) {
                                // Stocks missing from the map keep their current flag;
                                // notifyDataSetChanged then redraws the adapter that was passed
                                // in.
                                data[stock.stockcode]?.let { stock.isCurrentUserFollowing = it }
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                })
    }

    /**
     * When expanded is true the grid grows to its full content with the unfold icon; otherwise it
     * goes back to collapsedHeight with the fold icon. The flag is flipped only after the layout
     * has changed.
     */
    private fun onToggleClick(view: View) {
        if (expanded) {
            binding.stockFold.setImageResource(R.drawable.ic_stock_unfold)
            binding.stockList.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        } else {
            binding.stockFold.setImageResource(R.drawable.ic_stock_fold)
            binding.stockList.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, collapsedHeight)
        }
        expanded = !expanded
    }

    fun setStocks(stocks: List<Stock>) {
        this.stocks = stocks
        render()
    }

    fun getStocks(): List<Stock>? {
        return stocks
    }

    fun getAdapter(): StockAdapter? {
        return adapter
    }

    fun setAdapter(adapter: StockAdapter?) {
        this.adapter = adapter
    }

    /**
     * Each call builds a new adapter and sends a new follow-status request, so calling it twice
     * for the same list fetches twice.
     */
    fun render() {
        if (stocks != null) {
            // When expanded is false the user has opened the list, so rebinding to more than six
            // stocks keeps its current height and icon.
            if (expanded || stocks!!.size <= 6) {
                // more than six stocks are shown with a limited height and a fold icon
                if (stocks!!.size > 6) {
                    // With eight stocks and expanded true, the grid is clipped to 120dp and the
                    // fold button is shown.
                    binding.stockList.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, collapsedHeight)
                    binding.stockFold.visibility = View.VISIBLE
                    binding.stockFold.setImageResource(R.drawable.ic_stock_fold)
                } else {
                    binding.stockList.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    binding.stockFold.visibility = View.GONE
                    // Reset here so that a later bind with more than six stocks starts collapsed.
                    expanded = true
                }
            }
            // The listener is set again on each render; it only flips state and needs no stock
            // data.
            binding.stockFold.setOnClickListener { view -> onToggleClick(view) }
            binding.stockList.visibility = View.VISIBLE
            adapter = StockAdapter()
            adapter!!.setList(stocks)
            binding.stockList.adapter = adapter
            fetchFollowStatus(stocks, adapter!!)
        } else {
            // A null list hides only the grid; the fold button and the previous adapter are left
            // as they were.
            binding.stockList.visibility = View.GONE
        }
    }

    /**
     * Unlike setStocks, nothing is redrawn here.
     */
    fun setStockList(stocks: List<Stock>?) {
        this.stocks = stocks
    }


}
