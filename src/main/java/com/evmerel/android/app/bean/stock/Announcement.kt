/*
 * Holds one stock announcement with its nested Classify category. When built directly, every field
 * except classify has a default (null, zero or false), so only classify must be given.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Announcement
(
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
    val time_published: Long = 0,
    val uuid: Any? = null,
    val classify: Classify?,
    val is_top:Boolean = false

)
{
    // Classify is Serializable while Announcement is not, so only the category can go through Java
    // serialization on its own.
    @Keep
    data class Classify
        (
            val id: String?,
            val title: String?,
            val description: String?


    ) : Serializable
}
