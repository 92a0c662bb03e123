/*
 * Shows one stock as a row: name, code, market icon, signed change percentage and latest price,
 * and a click opens the detail screen. Data first comes in through setStockData, which stores the
 * stock and fills the child views. While attached to a window, the view is registered with
 * BackgroundStockManager, whose pushes arrive in notify. Each field prefers the top-level Stock
 * value and falls back to the nested stock_data.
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
 * 横向展示股票名称、代码、市场、涨跌幅和最新价，点击进入个股详情
 */
public open class StockHorizontalBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BackgroundStockManager.NotifyListener {

    protected var stock: Stock? = null
    var stockName: TextView?=null

    var stockCode: TextView?=null

    var stockMarket: ImageView?=null

    var stockRange:TextView?=null

    var newestPrice:TextView?=null

    /**
     * If the view is built in code rather than from XML, onFinishInflate is not called. The child
     * fields then stay null and setStockData changes nothing on screen.
     */
    init {
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true)
        // Clicks do nothing until a stock with a non-null stockcode has been set.
        setOnClickListener{
            stock?.stockcode?.let { stockcode ->
                StockDetailFragment.launch(context, stockcode)
            }
        }
    }

    /**
     * This is called from init, so an override runs before the subclass's own properties are
     * initialised and should return a constant.
     */
    open fun getLayoutResource() : Int = R.layout.item_stock

    /**
     * The push is ignored if no stock has been set yet or if the codes differ. For example, a row
     * holding code A drops an update for code B.
     */
    override fun notify(stock: Stock) {
        if (this.stock != null && this.stock!!.stockcode == stock.stockcode) {
            this@StockHorizontalBarView.stock = stock
            setStockData(stock)
        }
    }

    public override fun getLocationOnScreen(location: IntArray?) {
        super.getLocationOnScreen(location)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The stock held at attach time is passed, so it is null if setStockData has not run yet.
        BackgroundStockManager.register(stock, this)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with register in onAttachedToWindow.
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
        // Logged before the null check, so calls with null are recorded too.
        Logger.logDebug("StockHorizontalBarView","setStockData:stockcode:${stock?.stockcode},name:${stock?.stockname}")

        if (stock != null) {
            this@StockHorizontalBarView.stock = stock
            // Example: if stockname is null and stock_data.stockname is set, the nested name is
            // shown.
            stockName?.text = stock.stockname ?: stock.stock_data?.stockname
            stockCode?.text = stock.number ?: stock.stock_data?.number
            stockMarket?.let { marketView ->
                StockDisplayUtil.setMarketIcon(stock.code
                    ?: stock.stock_data?.code, marketView)
            }
            stockRange?.text = StockStyleUtil.withSignedPercent(stock.hexmFloatRate
                ?: stock.stock_data?.hexmFloatRate)
            newestPrice?.text = stock.hexmCurprice ?: stock.stock_data?.hexmCurprice
            // The price is coloured from the same rate string as the percentage, and only when the
            // rate view exists.
            stockRange?.let { rate ->
                StockStyleUtil.setChangeTextColorFromString(rate, stock.hexmFloatRate
                    ?: stock.stock_data?.hexmFloatRate)
                StockStyleUtil.setChangeTextColorFromString(newestPrice, stock.hexmFloatRate
                    ?: stock.stock_data?.hexmFloatRate)
            }
        }
    }
}
