/*
 * A compact tag that shows a stock's name and signed change percentage, coloured by the rate.
 * setStockData stores the stock and fills the two text views from top-level fields only, with no
 * stock_data fallback. Attaching registers with BackgroundStockManager, detaching unregisters, and
 * notify passes on updates only for the same stockcode.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.read.widget.BackgroundStockManager
import com.evmerel.android.app.stock.util.StockStyleUtil

/**
 * 展示股票名称和涨跌幅的标签
 */
public open class StockTagLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BackgroundStockManager.NotifyListener {

        /**
         * Null until setStockData runs; notify and the attach registration depend on it.
         */
        protected var stock: Stock? = null
        protected var stockName: TextView? = null
        protected var stockRate: TextView? = null

        public override fun getLocationOnScreen(location: IntArray?) {
            super.getLocationOnScreen(location)
        }

        init {
            // Looking the views up right after inflating means they are set whether or not the
            // view comes from XML.
            LayoutInflater.from(context).inflate(getLayoutResource(), this, true)
            stockName = findViewById<TextView>(R.id.stock_name)
            stockRate = findViewById<TextView>(R.id.stock_rate)
        }
        /**
         * Read inside init, so an override cannot use subclass fields.
         */
        open fun getLayoutResource() : Int = R.layout.stock_tag_layout



        /**
         * An update whose stockcode differs from the current one is ignored.
         */
        override fun notify(stock: Stock) {
            if (this.stock != null && this.stock!!.stockcode == stock.stockcode) {
                this@StockTagLinearLayout.stock = stock
                setStockData(stock)
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The stock may still be null here if no data has been set before attaching.
        BackgroundStockManager.register(stock, this)

    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BackgroundStockManager.unregister(this)
    }

        override fun onFinishInflate() {
            super.onFinishInflate()
            // Only runs when inflated from XML; the views are also looked up in init.
            stockName = findViewById<TextView>(R.id.stock_name)
            stockRate = findViewById<TextView>(R.id.stock_rate)
        }

    /**
     * A null stock leaves the previous text and colour in place.
     */
    open fun setStockData(stock:Stock?) {
            if (stock != null) {
                this@StockTagLinearLayout.stock = stock
                stockName?.setText(stock.stockname)
                stockRate?.setText(StockStyleUtil.withSignedPercent(stock.hexmFloatRate))
                stockRate?.let {
                    StockStyleUtil.setChangeTextColorFromString(it, stock.hexmFloatRate)
                }
            }
        }

}
