/*
 * Pairs a report type code with its message text.
 */
package com.evmerel.android.app.bean

data class ReportType(
    val report_type: String,
    val msg: String)
