/*
 * Wraps a nullable list of key-value items for one season's finance.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import com.evmerel.android.app.stock.market.widget.form.KeyValueItem

@Keep
data class FinanceSeasonData(
    var finance: List<KeyValueItem>? = null
)
