/*
 * Immutable value holder for Annoucement; every property has a default, so it can be built with no
 * arguments.
 */
package com.evmerel.android.app.stock.bean

import androidx.annotation.Keep

/**
 * Keeps code shrinking from removing or renaming this class.
 */
@Keep
data class Annoucement(
    val companyname: String? = null,
    val graphid: Int = 0,
    val id: Int? = null,
    val link: String? = null,
    val name: Any? = null,
    val oid: Int = 0,
    val rex2: Any? = null,
    val rx1: Any? = null,
    val stockCode: String? = null,
    val stockName: String? = null,
    val time: String? = null,
    val title: String? = null,
    val updateTime: String? = null,
    val uuid: Any? = null
)
