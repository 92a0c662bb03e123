/*
 * Hot-stock row showing a checked or unselected icon for whether the user follows the company, a
 * recommendation reason, and the stock data filled through the base class. setCompany sets the
 * icon and reason before handing off to setStockData, which adds rate colouring after the base
 * fill. The icon and reason views are found in onFinishInflate and stay null before that, so
 * earlier calls only set the stock data.
 */
package com.evmerel.android.app.stock.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.widget.StockTagLinearLayout

class OptionalHotStockChildView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : StockTagLinearLayout(context, attrs, defStyleAttr) {

    /**
     * 选择提醒的小图标
     */
    private var selectStatus: ImageView? = null

    /**
     * 推荐词
     */
    protected var recommendWord: TextView? = null

    /**
     * Read-only access to the current icon view; if a subclass swaps it through
     * setStockSelectStatus, this returns the new view.
     */
    val selectedStatus: ImageView?
        get() = selectStatus

    override fun getLayoutResource(): Int {
        return R.layout.view_optional_hot_stock_child
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        selectStatus = findViewById(R.id.select_status)
        recommendWord = findViewById(R.id.stock_recommend_word)
    }

    fun setCompany(company: Company) {
        if (company.is_current_user_following) {
            selectStatus?.setImageResource(R.drawable.ic_radio_button_checked)
        } else {
            selectStatus?.setImageResource(R.drawable.ic_unselected_stock)
        }

        recommendWord?.text = company.recommend_reason
        setStockData(company.stockData)
    }

    protected fun getStockSelectStatus() = selectStatus

    protected fun setStockSelectStatus(selectStatus: ImageView?) {
        this.selectStatus = selectStatus
    }

    override fun setStockData(stock: Stock?) {
        // Returning before super leaves the previous stock display in place for null.
        if (stock == null) return
        super.setStockData(stock)
        // Runs after super.setStockData, so this call has the last say on stockRate's colour.
        StockStyleUtil.setChangeTextColorFromString(stockRate, stock.hexmFloatRate)
    }

}
