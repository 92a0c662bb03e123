/*
 * A tag that shows a stock's code-or-market label, name and signed change percentage through a
 * view binding. The binding is inflated as the object is built, so the views exist in XML and code
 * use alike. setStockData stores the stock and fills the views, and BackgroundStockManager pushes
 * updates through notify between attach and detach, but only for the matching stockcode.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evmerel.android.app.databinding.StockTagLayoutBinding
import com.evmerel.android.app.read.widget.BackgroundStockManager
import com.evmerel.android.app.stock.util.StockStyleUtil

/**
 * 展示股票代码、名称和涨跌幅的标签
 */
public class StockTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BackgroundStockManager.NotifyListener {

        /**
         * The binding is inflated into this layout during construction, so every binding view can
         * be used at once.
         */
        private var binding:StockTagLayoutBinding = StockTagLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        private var stock: com.evmerel.android.app.bean.stock.Stock? = null

        /**
         * Pushes are dropped until setStockData has stored a stock, and also when the codes
         * differ.
         */
        override fun notify(stock: com.evmerel.android.app.bean.stock.Stock) {
            if (this.stock != null && this.stock!!.stockcode == stock.stockcode) {
                this@StockTagView.stock = stock
                setStockData(stock)
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers with the stock held now, null if none was set before attaching.
        BackgroundStockManager.register(stock, this)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BackgroundStockManager.unregister(this)
    }

    /**
     * A null stock is ignored, and the earlier display stays.
     */
    fun setStockData(stock: com.evmerel.android.app.bean.stock.Stock?) {
            if (stock != null) {
                this@StockTagView.stock = stock
                binding.stockCode.setText(stock.codeOrMarket)
                binding.stockName.setText(stock.stockname)
                binding.stockRate.setText(StockStyleUtil.withSignedPercent(stock.hexmFloatRate))
                StockStyleUtil.setChangeTextColorFromString(binding.stockRate, stock.hexmFloatRate)
                // A weight is set only when the name's parent hands out LinearLayout.LayoutParams.
                // With weight 1 the name takes the spare room along that parent's orientation.
                var params: ViewGroup.LayoutParams = binding.stockName.layoutParams
                if (params is LinearLayout.LayoutParams) {
                    params.weight = 1f
                    // The params are assigned back so the layout sees the new weight.
                    binding.stockName.layoutParams = params
                }

            }

        }
}
