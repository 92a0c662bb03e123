/*
 * Stock tag row for the folded bottom list showing the code with the name, the signed float rate
 * and the current price, each of rate and price coloured from its own string.
 */
package com.evmerel.android.app.stock.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.widget.StockTagLinearLayout

class OptionalBottomFoldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : StockTagLinearLayout(context, attrs, defStyleAttr) {

    private var stockPrice: TextView? = null

    override fun getLayoutResource(): Int {
        return R.layout.view_optionl_bottom_fold
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // stockPrice is only looked up here; until then it is null and setStockData skips the
        // price text.
        stockPrice = findViewById(R.id.stock_price)
    }

    override fun setStockData(stock: Stock?) {
        // A null stock returns without touching the stored stock or any text.
        if (stock != null) {
            this.stock = stock
            stockName?.text = stock.code + " " + stock.stockname
            stockRate?.text = StockStyleUtil.withSignedPercent(stock.hexmFloatRate)
            stockPrice?.text = StockStyleUtil.withSignFallback(stock.hexmCurprice)
            // Both colours are set only when stockRate exists, so a missing rate view also leaves
            // the price uncoloured.
            if (stockRate != null) {
                StockStyleUtil.setChangeTextColorFromString(stockRate, stock.hexmFloatRate)
                StockStyleUtil.setChangeTextColorFromString(stockPrice, stock.hexmCurprice)
            }
        }
    }
}
