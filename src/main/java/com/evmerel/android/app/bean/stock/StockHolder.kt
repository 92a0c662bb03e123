/*
 * Holds one holder record as an immutable value, where most fields are typed Any? and accept any
 * value or null.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

/**
 * Because every parameter has a default, the class also has a no-argument constructor.
 */
@Keep
data class StockHolder(
        val alias: Any? = null,
        val capital: Any? = null,
        val graphid: Int = 0,
        val id: Int = 0,
        val logo: String? = null,
        val name: String? = null,
        val num: Any? = null,
        val rate: Any? = null,
        val rx1: Any? = null,
        val rx2: Any? = null,
        val type: Any? = null,
        val updateTime: Any? = null
)
