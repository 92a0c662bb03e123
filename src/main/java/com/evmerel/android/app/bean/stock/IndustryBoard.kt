/*
 * Carries an industry board's market figures: rise, flat and fall counts, trade and fund-flow
 * values as strings, a cover image exposed as a URL, and lists of leading and limit-up stocks.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

import com.evmerel.android.app.util.GsonUtil

/**
 * @ Description:大盘行情-行业板块
 */
@Keep
class IndustryBoard : BasePlate() {
    var cover_image: Any? = null
    var down = 0 //下跌数
    var flat = 0 //平盘数
    var up = 0 //上涨数
    var tvalue: String? = null //总交易额

    var flowvalue: String? = null //资金流入
    var type_zh: String? = null //行业分类
    /**
     * The setter is private, so outside code can only read this value; the same holds for the two
     * stock lists below.
     */
    var hlimite_count: String? = null //连板数
        private set
    var tamount: String? = null //成交量
    var tamounttotal: String? = null //总成交量
    var turnoverRate: String? = null
    var flowShareCapital: String? = null
    var description: String? = null
    var priceLimit: String? = null

    /**
     * Recomputed from cover_image on every read.
     */
    val image: String?
        get() = GsonUtil.getImageUrl(cover_image)
    var leading_stock: List<Stock>? = null
        private set
    var hlimite_stock_list: List<LimitStockData>? = null
        private set

    companion object {
        private const val serialVersionUID = -52L
    }
}
