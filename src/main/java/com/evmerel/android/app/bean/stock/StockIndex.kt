/*
 * Holds one market index's quote: prices, rates and amounts arrive as nullable strings, and the
 * up, flat and down counts as ints defaulting to zero. The RecommendData overrides let the same
 * object serve as a recommendable item.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import com.evmerel.android.app.bean.base.RecommendData

/**
 * 指数类
 *
 * @param code 指数代码
 * @param stockcode 指数代码
 * @param name 指数名称
 */
@Keep
data class StockIndex(
    val code: String? = null,
    val down: Int = 0,
    val stockcode: String? = null,
    val flat: Int = 0,
    val hexmFloatPrice: String? = null,
    val hexmFloatRate: String? = null,
    val maxPrice52: String? = null,
    val minPrice52: String? = null,
    var name: String? = null,
    val nowPrice: String? = null,
    val openPrice: String? = null,
    val swing: String? = null,
    val tmaxprice: String? = null,
    val tminprice: String? = null,
    val tradeAmount: String? = null,
    //成交额
    val tradeAmountA: String? = null,
    //成交量
    val tradeNumA: String? = null,
    val up: Int = 0,
    val yesterdayClosedPrice: String? = null,
    var statusCode: String? = null,
    var statusCodeCN: String? = null,
    val exchange_en: String?,
    val is_news_data: Boolean,
    val is_announ_data: Boolean
) : RecommendData() {
    /**
     * The item id reads stockcode, not code, so an index with only code filled in yields a null
     * id.
     */
    override val itemId: String? get() {
        return stockcode
    }

    /**
     * Reads the mutable name on each access, so renaming the index also changes its title.
     */
    override val itemEntityTitle: String? get() = name
    override val itemTypeName: String get() = "指数"
}
