/*
 * Holds one news item's title, link, two time strings and id, all optional and mutable.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

@Keep
data class StockNews(
    var title: String? = null,
    var url: String? = null,
    var time: String? = null,
    var time_published: String? = null,
    var id: String? = null
)
