/*
 * Takes one page of ranking results for MarketStockRankingListFragment and applies it to the
 * fragment's StockProgressBarAdapter. Page 1 replaces the rows and jumps to the top, while later
 * pages are appended. After every response it stops the refresh indicator, hides the loader and
 * increments the fragment's page.
 */
package com.evmerel.android.app.stock.market.activity

import android.view.View
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.widget.optiontable.adapter.StockProgressBarAdapter
import com.evmerel.android.app.util.LogUtils

class StockListSubscriber(
    private val list: MutableList<Stock>,
    private val fragment: MarketStockRankingListFragment
) : StockSubscriber<StockResult<Any>>() {
    override fun onNext(t: StockResult<Any>) {
        super.onNext(t)
        LogUtils.logDebug("StockRankingListFragment", list.size.toString())
        // An empty page changes no rows, but page is still incremented below.
        if (list.size > 0) {
            val adapter = fragment.binding?.hotStockRecyclerview?.adapter as StockProgressBarAdapter
            if (fragment.page == 1) {
                // On page 1 the whole row set changes, so the adapter gets a full
                // notifyDataSetChanged rather than a range update.
                adapter.list = list
                fragment.binding?.hotStockRecyclerview?.scrollToPosition(0)
                fragment.recyclerViewUtil?.stopRefreshing()
                val itAdapter: StockProgressBarAdapter =
                    fragment.binding?.hotStockRecyclerview?.adapter as StockProgressBarAdapter
                itAdapter.notifyDataSetChanged()
            } else {
                adapter.list.addAll(list)
                fragment.recyclerViewUtil?.stopRefreshing()
                val itAdapter: StockProgressBarAdapter =
                    fragment.binding?.hotStockRecyclerview?.adapter as StockProgressBarAdapter
                // Covers the rows of the page just appended. For example, with 60 rows already
                // shown and 30 new ones, the range starts at 60 and spans 30 rows.
                itAdapter.notifyItemRangeInserted(
                    adapter.list.size - list.size,
                    list.size
                )
            }
        }
        fragment.recyclerViewUtil?.stopRefreshing()
        fragment.binding!!.loader.visibility = View.GONE
        // Incremented after the adapter update, so the next loadMore requests the following page.
        fragment.page++
    }

}
