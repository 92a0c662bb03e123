/*
 * Vertical stock tag built on StockTagLinearLayout. It supplies its own layout, looks up the
 * market, code and price views after inflation, and extends setStockData to fill them. After the
 * base class sets its own parts, each text falls back to a second stock field when the first is
 * empty. The price is reformatted when it is numeric, and the background, rate and price colors
 * all follow hexmFloatRate.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.NumberFormatUtil

class StockVerticalView : StockTagLinearLayout {

    /**
     * These stay null until onFinishInflate finds them, and every use goes through ?. so an
     * earlier setStockData call simply skips them.
     */
    private var marketView:TextView? = null
    private var codeView: TextView? = null
    private var priceView:TextView? = null


    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    // 返回自定义布局资源
    override fun getLayoutResource(): Int = R.layout.view_stock_vertical

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.marketView = findViewById(R.id.stock_market)
        this.codeView = findViewById(R.id.stock_code)
        this.priceView = findViewById(R.id.stock_price)


    }

    /**
     * Both branches log the new visibility value through LogUtils.logError. The method has no
     * other effect beyond the superclass call.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if( visibility == View.VISIBLE) {
            LogUtils.logError("StockVerticalView", "onVisibilityChanged" + visibility)
        } else {
            LogUtils.logError("StockVerticalView", "onVisibilityChanged" + visibility)
        }
    }

    /**
     * 设置股票数据
     */
    override fun setStockData(stock: Stock?) {
        // Returning before super means a null stock leaves both the base class views and these
        // views unchanged.
        if( stock == null)
            return
        super.setStockData(stock)
        // Market falls back to code and realStockcode falls back to number, so an empty or null
        // primary field shows the secondary one instead.
        if (!TextUtils.isEmpty(stock.market)) {
            this.marketView?.text = stock.market
        }
        else this.marketView?.text = stock.code
        if (!TextUtils.isEmpty(stock.realStockcode)) {
            this.codeView?.text = stock.realStockcode
        }
        else this.codeView?.text =stock.number

        var hexmCurprice: Float? = null
        try {
            // A numeric price such as "12.3456" goes through NumberFormatUtil.formatTwoDecimals. A
            // non-numeric or null value such as "--" is shown exactly as received.
            hexmCurprice = stock.hexmCurprice?.toFloatOrNull()
            if( hexmCurprice != null)
                this.priceView?.text = NumberFormatUtil.formatTwoDecimals(hexmCurprice)
            else
                this.priceView?.text = stock.hexmCurprice

        } catch (e: Exception) {
            e.printStackTrace()
            this.priceView?.text = stock.hexmCurprice
        }
        // All three styling calls take the same rate string, so the background gradient and both
        // text colors always agree in direction.
        StockStyleUtil.setGradientBackgroundFromString(this, stock.hexmFloatRate)
        StockStyleUtil.setChangeTextColorFromString(this.stockRate, stock.hexmFloatRate)
        StockStyleUtil.setChangeTextColorFromString(this.priceView, stock.hexmFloatRate)

    }

}
