package com.evmerel.android.app.bean.data

import androidx.annotation.Keep

/**
 *
 *
 * 投资人
 */
@Keep
data class Investor(
        var investor_name: String? = null,
        val investor_count: Int = 0,
        val investor_heat: Int = 0,
        val investor_key: String? = null
)
