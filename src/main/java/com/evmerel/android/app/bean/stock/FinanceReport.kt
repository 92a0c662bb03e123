/*
 * Carries one report row: a date text plus four value texts, all nullable.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

@Keep
data class FinanceReport(
        val all: String? = null,
        val date: String? = null,
        val first: String? = null,
        val half: String? = null,
        val three: String? = null
)
