/*
 * Mutable serializable holder grouping status, status_img and data_prompt text with StockIndex
 * entries.
 */
package com.evmerel.android.app.bean.stock

import java.io.Serializable

data class MarketIndex(
    var status: String, var status_img: String, var data_prompt: String, var indexList: List<StockIndex>
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -25158346637L
    }
}
