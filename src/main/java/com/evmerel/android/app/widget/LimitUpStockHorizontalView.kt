/*
 * Horizontal stock row that binds a Stock's concept plate name, price, code, ndays text and last
 * limit-up time into child TextViews. Views are looked up after inflation, and setStockData fills
 * them. notify takes live updates only for the stock already shown, carrying its limit-up fields
 * over onto the new object before rebinding.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.util.PercentUtil
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.TimeUtil

/**
 *  带有涨跌停状态的股票view
 */
class LimitUpStockHorizontalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : StockTagLinearLayout(context, attrs, defStyleAttr) {

    private var conceptPlateNameView: TextView? = null
    private var stockPriceView: TextView? = null
    private var stockCodeView: TextView? = null
    private var ndaysView: TextView? = null
    private var limitUpTimeView: TextView? = null
    /**
     * Read-only access to the concept plate name view, null until inflation finishes.
     */
    val conceptPlateView: TextView?
        get() = conceptPlateNameView

    override fun getLayoutResource(): Int = R.layout.view_limit_up_stock_horizontal

    override fun notify(stock: Stock) {
        // Updates arrive for any stock, so those for another stockcode, or before any stock is
        // set, are dropped.
        if (this.stock != null && this.stock!!.stockcode == stock.stockcode){
            val concept_plate = this.stock!!.concept_plate
            val limit_up_time = this.stock!!.limit_up_time
            val ndays_nlimit_cn = this.stock!!.ndays_nlimit_cn
            // After this, this.stock is the incoming object, so the saved values overwrite
            // whatever the update carried for those three fields.
            this.stock = stock
            this.stock!!.ndays_nlimit_cn = ndays_nlimit_cn
            this.stock!!.limit_up_time = limit_up_time
            this.stock!!.concept_plate = concept_plate
            setStockData(stock)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        conceptPlateNameView = findViewById(R.id.concept_plate_name)
        stockPriceView = findViewById(R.id.stock_price)
        stockCodeView = findViewById(R.id.stock_code)
        ndaysView = findViewById(R.id.ndays_nlimit_cn)
        limitUpTimeView = findViewById(R.id.limit_up_time)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE){
            TLog.e("StockLimitUpView", "onVisibilityChanged$visibility")
        }else {
            TLog.e("StockLimitUpView", "onVisibilityChanged$visibility")
        }
    }

    override fun setStockData(stock: Stock?) {
        // A null stock leaves the previously bound text unchanged.
        if (stock == null) return
        super.setStockData(stock)
        conceptPlateNameView?.text = stock.concept_plate?.name
        stockPriceView?.text = stock.hexmCurprice
        stockCodeView?.text = stock.number
        ndaysView?.text = stock.ndays_nlimit_cn
        // limit_up_time is treated as seconds and scaled to milliseconds before formatting as
        // HH:mm.
        limitUpTimeView?.text = "最终涨停${TimeUtil.LongToHHmm(stock.limit_up_time * 1000)}"
        PercentUtil.setColor(stockPriceView, stock.hexmFloatRate)
    }
}
