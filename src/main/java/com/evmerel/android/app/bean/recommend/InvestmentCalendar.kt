/*
 * Serializable record of one investment calendar entry, keeping snake_case property names as they
 * stand. Post, creation and publication times are Long values, while the listing time and issue
 * price stay Strings, and industry and summary are left untyped.
 */
package com.evmerel.android.app.bean.recommend

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class InvestmentCalendar(
    val guid: String,
    val industry: List<Any>,
    val is_app_homepage: Boolean,
    val is_app_list: Boolean,
    val is_pc_homepage: Boolean,
    val issue_price: String,
    val post_date: Long,
    val source: String,
    val stock: String,
    val summary: Any,
    val time_created: Long,
    val time_listed: String,
    val time_published: Long,
    val title: String,
    val type: String,
    val url: String,
) : Serializable {
    private val serialVersionUID = -3012457531558317383L
}
