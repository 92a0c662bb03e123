/*
 * Shows one stock's name and signed change rate as a day-style tag and keeps it current through
 * BackgroundStockManager. setStockData fills the bound views and remembers the stock. On attach
 * the view registers itself with that stock. notify then replays matching updates through
 * setStockData until detach unregisters it.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.StockTagLayoutDayBinding
import com.evmerel.android.app.read.widget.BackgroundStockManager
import com.evmerel.android.app.stock.util.StockStyleUtil

/**
 * 股票标签 - 昼间模式
 */
class StockTagViewDay : LinearLayout, BackgroundStockManager.NotifyListener {

    private var currentStock: Stock? = null
    private val binding = StockTagLayoutDayBinding.inflate(LayoutInflater.from(context), this, true)
    
    
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 设置背景颜色
     */
    fun setBackgroundLocal(colorString: String) {
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and some color names. Any other string
        // throws IllegalArgumentException, which is not caught here.
        binding.container.setBackgroundColor(Color.parseColor(colorString))
    }

    /**
     * 设置股票数据
     */
    fun setStockData(stock: Stock?) {
        // A null stock changes nothing, so the last shown stock and currentStock stay in place.
        if (stock != null) {
            this.currentStock = stock
            binding.stockName.text = stock.stockname
            
            // 设置涨跌幅
            if (stock.hexmFloatRate != null) {
                binding.stockRate.text = StockStyleUtil.withSignedPercent(stock.hexmFloatRate)
                // 根据涨跌幅设置文字颜色
                StockStyleUtil.setChangeTextColorFromString(binding.stockRate, stock.hexmFloatRate)
            } else {
                // The rate is cleared so that a missing rate never leaves the previous stock's
                // rate on screen.
                binding.stockRate.text = ""
            }

            // 调整名称的权重分配
            val params = binding.stockName.layoutParams
            // LayoutParams here resolves to LinearLayout.LayoutParams. The weight is applied only
            // when the name's parent gave it that type, and the params are assigned back so the
            // change triggers a new layout.
            if (params is LayoutParams) {
                params.weight = 1f
                binding.stockName.layoutParams = params
            }
        }
    }
    /**
     * An update is applied only if a stock is already shown and its stockcode equals the incoming
     * one. An unrelated or unsolicited update is ignored.
     */
    override  fun notify(stock: Stock) {
        this.currentStock?.let{
            if( it.stockcode == stock.stockcode) {
                this.currentStock = stock
                setStockData(stock);
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers with whatever stock is set at attach time, which is null if setStockData has
        // not yet been called.
        BackgroundStockManager.register(currentStock, this);
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BackgroundStockManager.unregister(this)
    }
}
