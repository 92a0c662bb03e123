/*
 * Groups report rows, a type text and year items for one nullable finance response.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import com.evmerel.android.app.stock.market.widget.form.YearItem

@Keep
data class FinanceData(
        var report: List<FinanceReport>? = null,
        var type: String? = null,
        var finance: List<YearItem>? = null
)
