/*
 * Shows one board tile: the board name and its signed change percent colored by direction, plus a
 * leading stock's name and float rate. Tapping the tile opens a web detail page for concept boards
 * and a board fragment for the others. The leading stock picked in bind is the key passed to
 * BackgroundStockManager on attach and on detach. While registered, notify pushes fresh float
 * rates into the stock percent text. Registration uses whatever leadingStock holds at attach time,
 * so bind is expected to have run first.
 */
package com.evmerel.android.app.stock.market.widget.grid

import android.view.View
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.GridBoardItemBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.read.widget.BackgroundStockManager
import com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.LogUtils

class GridBoardViewHolder(val binding: GridBoardItemBinding)
    : LifecycleViewHolder(binding.root), BackgroundStockManager.NotifyListener {
    /**
     * Set only by bind, and null when the board has neither leading_stock entries nor shares.
     */
    var leadingStock: Stock? = null

    /**
     * The cast needs the holder to be inflated in a BaseActivity context, or it throws
     * ClassCastException. A concept URL is the site URL plus the concept_detail path,
     * big_concept_plate_guid and a type query.
     */
    private fun onItemClick(holder: GridBoardViewHolder, isConcept: Boolean, item: Board, view: View) {
        val activity = holder.binding.root.context as BaseActivity
        if (isConcept) {
            val url: String = Constants.getWebSiteUrl() + "kegu/concept_detail/" + item.big_concept_plate_guid + "?type=" + item.type
            WebViewFragmentNew.newInstanceFull(url).start(activity)
        } else {
            BigPlateFragment.createFromBoard(item).start(activity)
        }
    }

    override fun handleAttach() {
        super.handleAttach()
        BackgroundStockManager.register(leadingStock, this)
    }

    override fun handleDetach() {
        super.handleDetach()
        // Pairs with register in handleAttach; both use leadingStock as the key.
        BackgroundStockManager.unregisterFor(leadingStock, this)
    }

    /**
     * Prefers the first leading_stock entry and falls back to shares. For example, an empty
     * leading_stock list with non-null shares shows the shares stock.
     */
    fun bind(item: Board, isConcept: Boolean) {
        LogUtils.logDebug("board", "item.name:" + item.name)
        binding.boardName.text = item.name
        binding.boardPercent.text = StockStyleUtil.withSignedPercent(item.priceLimit)
        StockStyleUtil.setChangeTextColorFromString(binding.boardPercent, item.priceLimit)

        if (item.leading_stock != null && item.leading_stock.size > 0) {
            leadingStock = item.leading_stock[0]
            binding.stockName.text = leadingStock?.stockname
            bindFloatRate(leadingStock?.hexmFloatRate)
        } else if (item.shares != null) {
            leadingStock = item.shares
            binding.stockName.text = leadingStock?.stockname
            bindFloatRate(leadingStock?.hexmFloatRate)
        } else {
            // Clearing both texts keeps a recycled holder from showing the previous board's stock.
            leadingStock = null
            binding.stockName.text = null
            bindFloatRate(null)
        }

        // The listener is replaced on each bind, so it always captures the current item and
        // isConcept.
        binding.root.setOnClickListener { onItemClick(this, isConcept, item, it) }
    }

    /**
     * Only the float rate refreshes here; the stock name stays as bind set it.
     */
    override fun notify(stock: Stock) {
        bindFloatRate(stock.hexmFloatRate)
    }

    fun bindFloatRate(hexmFloatRate: String?) {
        binding.stockPercent.text = StockStyleUtil.withSignedPercent(hexmFloatRate)
    }
}
