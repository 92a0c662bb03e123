/*
 * Shows one stock's concept-plate name and current price in a layout-backed tag view that builds
 * on StockTagLinearLayout. Child views are bound once inflation finishes, and setStockData fills
 * them. notify applies live updates only to the stock already held. Both the price and the
 * inherited stockRate view are coloured from the stock's float rate.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.util.PercentUtil
import com.evmerel.android.app.util.NumberUtil
import com.evmerel.android.app.util.TLog

class StockLimitUpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StockTagLinearLayout(context, attrs, defStyleAttr) {

    private var conceptPlateName: TextView? = null
    private var stockPrice: TextView? = null

    override fun getLayoutResource(): Int {
        return R.layout.view_stock_limit_up
    }

    /**
     * Does nothing when no stock is held yet or the stock codes differ. Because this.stock becomes
     * the same object as the incoming stock, the old plate is written onto the incoming stock too,
     * so setStockData shows the earlier plate.
     */
    override fun notify(stock: Stock) {
        // Read before the reassignment below, or the held plate would be lost.
        val plateName = this.stock?.concept_plate
        if (this.stock != null) {
            if (this.stock!!.stockcode == stock.stockcode) {
                this.stock = stock
                this.stock?.concept_plate = plateName
                setStockData(stock)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        conceptPlateName = findViewById(R.id.concept_plate_name)
        stockPrice = findViewById(R.id.stock_price)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE){
            TLog.d("StockLimitUpView","onVisibilityChanged"+"$visibility")
        }else{
            TLog.d("StockLimitUpView","onVisibilityChanged"+"$visibility")
        }
    }

    override fun setStockData(stock: Stock?) {
        if (stock == null) return
        super.setStockData(stock)
        // A null plate or empty name clears the text so an earlier name does not remain.
        if (stock.concept_plate != null && !TextUtils.isEmpty(stock.concept_plate?.name)) {
            conceptPlateName?.text = stock.concept_plate?.name
        } else {
            conceptPlateName?.text = ""
        }
        try {
            // A price string that parses as a float is formatted by getTwoPointString; a null or
            // non-numeric string is shown unchanged.
            stock.hexmCurprice?.toFloatOrNull()?.let { stockPrice?.text = NumberUtil.getTwoPointString(it) } ?: kotlin.run { stockPrice?.text = stock.hexmCurprice }
        } catch (exception: Exception) {
            exception.printStackTrace()
            stockPrice?.text = stock.hexmCurprice
        }
        PercentUtil.setColor(stockRate, stock.hexmFloatRate)
        PercentUtil.setColor(stockPrice, stock.hexmFloatRate)

    }
}
