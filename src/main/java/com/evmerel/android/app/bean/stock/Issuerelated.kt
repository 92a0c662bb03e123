/*
 * Holds issue and listing details for one stock as plain data, with prices, dates and counts kept
 * as strings or untyped values rather than numbers.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

@Keep
data class Issuerelated(
    val actualraised: Any? = null,
    val ctype: Any? = null,
    val expectedtoraise: String? = null,
    val graphid: Int = 0,
    val history: Any? = null,
    val id: Int = 0,
    val iporatio: String? = null,
    val issuedate: Any? = null,
    val issuenumber: String? = null,
    val issueprice: String? = null,
    val listingdate: String? = null,
    val listingsponsor: String? = null,
    val mainunderwriter: String? = null,
    val name: String? = null,
    val openingprice: Any? = null,
    val rate: Any? = null,
    val rx1: Any? = null,
    val rx2: Any? = null,
    val updateTime: Any? = null
)
