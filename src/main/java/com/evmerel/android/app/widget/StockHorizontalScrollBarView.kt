/*
 * A stock item for a horizontally scrolling list: name, code, market icon, signed change and
 * latest price, with a click that opens the stock's detail screen. setStockData stores the stock
 * and fills the views. BackgroundStockManager pushes later values through notify between attach
 * and detach. Each displayed value takes the Stock's own field first, then its stock_data.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.read.widget.BackgroundStockManager
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.Logger

/**
 * 横向滚动列表中的股票条目，点击进入个股详情
 */
public open class StockHorizontalScrollBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BackgroundStockManager.NotifyListener {

    /**
     * Set only through setStockData or a matching notify; the click, the attach registration and
     * notify all read it.
     */
    private var stock: Stock? = null
    var stockName:TextView?=null

    var stockCode:TextView?=null

    var stockMarket: ImageView?=null

    var stockRange: TextView?=null

    var newestPrice: TextView?=null

    /**
     * The child fields are filled only in onFinishInflate, so an instance created in code keeps
     * them null and shows no data.
     */
    init {
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true)
        setOnClickListener{
            stock?.stockcode?.let { stockcode ->
                StockDetailFragment.launch(context, stockcode)
            }
        }
    }

    /**
     * Runs during init, before any subclass state exists.
     */
    open fun getLayoutResource() : Int = R.layout.item_stock_horizontal_scroll

    /**
     * Only a stock with the same stockcode as the current one replaces it; before the first
     * setStockData, every push is dropped.
     */
    override fun notify(stock: Stock) {
        if (this.stock != null && this.stock!!.stockcode == stock.stockcode) {
            this@StockHorizontalScrollBarView.stock = stock
            setStockData(stock)
        }
    }

    public override fun getLocationOnScreen(location: IntArray?) {
        super.getLocationOnScreen(location)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers with whatever stock is set now, possibly null.
        BackgroundStockManager.register(stock, this)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the pushes started in onAttachedToWindow, so a detached item is not updated.
        BackgroundStockManager.unregister(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        stockName=findViewById(R.id.stock_name)
        stockCode=findViewById(R.id.stock_code)
        stockMarket =findViewById(R.id.stock_market)
        stockRange=findViewById(R.id.stock_range)
        newestPrice=findViewById(R.id.newest_price)
    }

    open fun setStockData(stock: Stock?) {
        Logger.logDebug("StockHorizontalBarView","setStockData:stockcode:${stock?.stockcode},name:${stock?.stockname}")

        if (stock != null) {
            this@StockHorizontalScrollBarView.stock = stock
            stockName?.text = stock.stockname ?: stock.stock_data?.stockname
            stockCode?.text = stock.number ?: stock.stock_data?.number
            stockMarket?.let { marketView ->
                    StockDisplayUtil.setMarketIcon(stock.code
                        ?: stock.stock_data?.code, marketView)
            }
            // The rate goes through withSignedPercent for the text, and the raw string is also
            // used for the colour below.
            stockRange?.text = StockStyleUtil.withSignedPercent(stock.hexmFloatRate
                ?: stock.stock_data?.hexmFloatRate)
            newestPrice?.text = stock.hexmCurprice ?: stock.stock_data?.hexmCurprice
            stockRange?.let { rate ->
                StockStyleUtil.setChangeTextColorFromString(rate, stock.hexmFloatRate
                    ?: stock.stock_data?.hexmFloatRate)
                // The latest price takes the rise or fall colour of the rate, not its own.
                StockStyleUtil.setChangeTextColorFromString(newestPrice, stock.hexmFloatRate
                    ?: stock.stock_data?.hexmFloatRate)
            }
        }
    }
}
