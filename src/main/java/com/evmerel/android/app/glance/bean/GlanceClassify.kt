/*
 * One serializable glance category, held in Glance.glance_classify. Both content lists may be
 * null, and multi_content_count has no default, so callers must always pass it.
 */
package com.evmerel.android.app.glance.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GlanceClassify(
    val id: Int = 0,
    val title: String = "",
    val catalog_title: String = "",
    val type: String = "",
    val status: String = "",
    var content_list: List<Any>?,
    var multi_content_list: List<Any>?,
    var multi_content_count: Int
) : Serializable {
    companion object {
        private const val serialVersionUID = -79L
    }
}
