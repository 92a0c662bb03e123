/*
 * Bundles a company with related records; company and issuerelated are required arguments, while
 * the three lists default to null.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

@Keep
data class CompanyDetail(
    val issuerelated: Issuerelated?,
    val holdingcompanies: List<HoldingCompany>? = null,
    val shareholders: List<StockHolder>? = null,
    val company: Company,
    val staffs: List<Staff>? = null
)
