/*
 * Serializable holder pairing a list of Stock entries with hlimite_days_cn text.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LimitStockData(val hlimite_days_cn: String, val list: List<Stock>) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID lets saved copies deserialize after compatible edits.
         */
        private const val serialVersionUID: Long = -55L
    }
}
