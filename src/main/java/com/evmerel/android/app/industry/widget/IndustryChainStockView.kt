/*
 * Shows one stock row under an industry chain. The base StockTagLinearLayout takes its layout from
 * getLayoutResource, onFinishInflate caches the child views, and the two setters fill them.
 * setStockData sets the price and market value and colors the price, while setOtherStockData sets
 * the description and a rank badge with a matching background. Both setters rely on
 * onFinishInflate having run first, because until then every cached view is null and the safe
 * calls do nothing.
 */
package com.evmerel.android.app.industry.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.widget.StockTagLinearLayout
import com.solrito.skin.SkinManager

/**
 * 行业图谱下面的个股
 */
class IndustryChainStockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0): StockTagLinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each view is looked up once in onFinishInflate; if the layout lacks an id the field stays
     * null and the setters skip it.
     */
    private var mRootView: LinearLayout? = null;
    private var mDescription: TextView? = null;
    private var mStockTag: ImageView? = null;
    private var mCurrentPriceView: TextView? = null;
    private var mMarketValue: TextView? = null;

    override fun getLayoutResource(): Int {
        return R.layout.view_industry_chain_stock;
    }

    override fun onFinishInflate() {
        super.onFinishInflate();
        mCurrentPriceView = findViewById(R.id.current_price);
        mMarketValue = findViewById(R.id.market_value);
        mDescription = findViewById(R.id.description);
        mStockTag = findViewById(R.id.tag);
        mRootView = findViewById(R.id.root);
    }

    fun setOtherStockData(stock: Stock?) {
        // A null stock or an empty description hides the text view instead of leaving a blank
        // line.
        if (stock?.description.isNullOrEmpty()) {
            mDescription?.visibility = View.GONE
        } else {
            mDescription?.visibility = View.VISIBLE
            mDescription?.text = stock?.description
        }
        // Only the exact strings "1", "2" and "3" get a badge. A null stock or any other value,
        // "01" included, falls to else, which hides the badge and resets the background, so a
        // reused view drops an earlier rank.
        when (stock?.leading_ordery) {
            "1" -> {
                mStockTag?.visibility = View.VISIBLE;
                mStockTag?.setImageResource(R.drawable.stock_chain_first);
                mRootView?.setBackgroundColor(SkinManager.getInstance().getColor(R.color._FFFAF0));
            }
            "2" -> {
                mStockTag?.visibility = View.VISIBLE;
                mStockTag?.setImageResource(R.drawable.stock_chain_second);
                mRootView?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.f9f9f9_night_1f1c19));
            }
            "3" -> {
                mStockTag?.visibility = View.VISIBLE;
                mStockTag?.setImageResource(R.drawable.stock_chain_third);
                mRootView?.setBackgroundColor(SkinManager.getInstance().getColor(R.color._FFFAF9));
            }
            else -> {
                mStockTag?.visibility = View.GONE;
                mRootView?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white));
            }
        }
    }

    /**
     * With a null stock both texts are set to null and show empty.
     */
    override fun setStockData(stock: Stock?) {
        super.setStockData(stock);
        mMarketValue?.text = stock?.tvalue;
        mCurrentPriceView?.text = stock?.hexmCurprice;
        // The price color comes from the float rate string, not from the price shown; with a null
        // stock it is not touched and keeps its earlier color.
        if (mCurrentPriceView != null && stock != null) {
            StockStyleUtil.setChangeTextColorFromString(mCurrentPriceView!!, stock.hexmFloatRate);
        }
    }
}
