/*
 * Immutable record of one holding company's details; investmentamount becomes "--" only when the
 * argument is omitted, while an explicit null stays null.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class HoldingCompany(
    val ctype: Any,
    val graphid: Int,
    val id: Int,
    val investmentamount: String? = "--",
    val mainbusiness: String,
    val name: String,
    val participationratio: String,
    val profit: Any,
    val relationship: String,
    val reportmerge: Any,
    val rx1: Any,
    val rx2: Any,
    val updateTime: Any
)
