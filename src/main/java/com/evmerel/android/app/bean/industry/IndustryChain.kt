/*
 * Chain segment whose stock list a view can collapse through isExpand.
 */
package com.evmerel.android.app.bean.industry

import com.evmerel.android.app.bean.stock.Stock

data class IndustryChain(
    var industry_title: String? = null,
    val stocks_num: String? = null,
    val stocks: List<Stock>? = null
){
    var isExpand = true

    /**
     * Collapsed state or null stocks give a fresh empty list; expanded returns a copy.
     */
    fun getShowList(): List<Stock> {
        return if (isExpand) {
            stocks?.toMutableList() ?: mutableListOf<Stock>()
        } else mutableListOf<Stock>()
    }
}
