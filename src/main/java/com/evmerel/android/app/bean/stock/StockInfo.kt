/*
 * Groups a listed company's boards, stock detail and descriptive text into one Serializable record
 * whose fields all default to null.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 股票信息类，上市公司信息
 */
@Keep
data class StockInfo(
        var plate: List<Board>? = null, //所属板块
        var detail: Stock? = null, //股票详情对象
        var type: String? = null,
        var competitive_edge: String? = null, //竞争优势
        var main_product: String? = null //主营产品
) : Serializable {
    companion object {
        /**
         * Java deserialization checks this value, so changing it rejects previously serialized
         * instances.
         */
        private const val serialVersionUID = -14L
    }
}
