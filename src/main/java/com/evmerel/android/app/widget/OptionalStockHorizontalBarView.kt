/*
 * Shows one stock as a clickable horizontal bar with name, code, market icon, change rate and
 * latest price, plus a pre- or after-market row for one market type. setStockData fills the child
 * views and remembers the stock. While the view is attached, it is registered with
 * BackgroundStockManager, whose notify calls push newer data for the same stock code back through
 * setStockData. Child views are looked up in onFinishInflate, so every update uses safe calls and
 * skips views that were not found. Subclasses may swap the layout through getLayoutResource.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.read.widget.BackgroundStockManager
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.LogUtils

open class OptionalStockHorizontalBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BackgroundStockManager.NotifyListener {

    //个股
    var stockName: TextView? = null
    var stockCode: TextView? = null
    var stockMarket: ImageView? = null
    var stockRange: TextView? = null
    var newestPrice: TextView? = null

    // 盘前盘后
    var beforeAfterPrice: TextView? = null
    var beforeAfterRate: TextView? = null
    var beforeAfterTag: TextView? = null
    var bottomLayout3: LinearLayout? = null

    /**
     * The stock last shown; it stays null until setStockData receives data, and while it is null
     * clicks and notify do nothing.
     */
    private var stock: Stock? = null


    init {
        // getLayoutResource is called from init, so a subclass override runs before the subclass's
        // own properties are initialized and must not read them.
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true)
        setOnClickListener {
            // Opens the detail page only when the shown stock has a code.
            stock?.stockcode?.let { it1 -> StockDetailFragment.launch(context, it1) }
        }
    }

    open fun getLayoutResource(): Int {
        return R.layout.item_board_compose
    }

    override fun getLocationOnScreen(location: IntArray?) {
        super.getLocationOnScreen(location)
    }

    /**
     * 通知自选股更新
     *
     * @param stock 股票数据
     */
    override fun notify(stock: Stock) {
        // 更新股票数据
        if (this.stock != null && this.stock?.stockcode == stock.stockcode) {
            // Updates only the stock already shown; data for another code, or any data arriving
            // before a stock is set, is ignored.
            this.stock = stock
            setStockData(stock)
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Passes the current stock, which is null if the view is attached before setStockData
        // runs; the unregister in onDetachedFromWindow stops updates once the view is detached.
        BackgroundStockManager.register(stock, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BackgroundStockManager.unregister(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // These lookups happen only when this view finishes inflating from XML; until then every
        // reference is null.
        stockName = findViewById(R.id.stock_name)
        stockCode = findViewById(R.id.stock_code)
        stockMarket = findViewById(R.id.stock_market)
        stockRange = findViewById(R.id.stock_range)
        newestPrice = findViewById(R.id.newest_price)

        beforeAfterPrice = findViewById(R.id.before_after_price)
        beforeAfterRate = findViewById(R.id.before_after_rate)
        beforeAfterTag = findViewById(R.id.before_after_tag)
        bottomLayout3 = findViewById(R.id.bottom_layout_3)
    }

    open fun setStockData(stockData: Stock?) {
        LogUtils.logDebug(
            "StockHorizontalBarView", "setStockData:stockcode:${stockData?.stockcode},name:${stockData?.stockname}"
        )
        // A null stock leaves both the shown views and the remembered stock unchanged.
        if (stockData == null) return

        stock = stockData
        // Each field prefers the top-level value and falls back to the nested stock_data copy.
        stockName?.run { text = stockData.stockname ?: stockData.stock_data?.stockname }
        stockCode?.run { text = stockData.number ?: stockData.stock_data?.number }
        stockMarket?.run { StockDisplayUtil.setMarketIcon(stockData.code ?: stockData.stock_data?.code, this) }

        val nonNull_hexmFloatRate = stockData.hexmFloatRate ?: stockData.stock_data?.hexmFloatRate

        // The rate drives both the range background, as a float, and its signed percent text; with
        // no rate in either place, the range view keeps its previous state.
        nonNull_hexmFloatRate?.let {
            StockStyleUtil.setRectBackground(stockRange, it.toFloat())
            stockRange?.run { text = StockStyleUtil.withSignedPercent(it) }
        }

        // The text colour comes from the same rate, so a missing rate is passed on as null; the
        // price view is made visible even when the price itself is null.
        newestPrice?.run {
            StockStyleUtil.setChangeTextColorFromString(
                this, stockData.hexmFloatRate ?: stockData.stock_data?.hexmFloatRate
            )
            val hexmCurprice = stockData.hexmCurprice ?: stockData.stock_data?.hexmCurprice
            this.text = hexmCurprice
            visibility = VISIBLE
            LogUtils.logDebug("StockHorizontalBarView", "最新价格：$hexmCurprice")
        }

        // Only marketType "U" can get the extra row; every other type hides it.
        if (stockData.marketType == "U") {
            val preMarket = stockData.pre_market.takeIf { it?.isShow == true }
            LogUtils.logDebug(
                "StockHorizontalBarView",
                "盘前：${preMarket?.hexmFloatRate} ${preMarket?.hexmCurprice}"
            )
            // A shown after-market quote wins, and otherwise the shown pre-market quote is used;
            // so when both are shown, the after-market one appears.
            val afterMarket = stockData.after_market.takeIf { it?.isShow == true } ?: preMarket
            // Price, rate and price change must all be non-empty, even though the price change is
            // not displayed; any one missing hides the row.
            if (afterMarket == null || TextUtils.isEmpty(afterMarket.hexmCurprice) || TextUtils.isEmpty(afterMarket.hexmFloatRate) || TextUtils.isEmpty(
                    afterMarket.hexmFloatPrice
                )
            ) {
                beforeAfterPrice?.visibility = View.GONE
                bottomLayout3?.visibility = View.GONE
            } else {
                beforeAfterPrice?.visibility = View.VISIBLE
                bottomLayout3?.visibility = View.VISIBLE
                beforeAfterRate?.text = afterMarket.hexmFloatRate
                beforeAfterTag?.text = afterMarket.title
                beforeAfterPrice?.text = afterMarket.hexmCurprice
            }
        } else {
            beforeAfterPrice?.visibility = View.GONE
            bottomLayout3?.visibility = View.GONE
        }
    }
}
