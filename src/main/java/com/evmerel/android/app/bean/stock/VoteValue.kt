/*
 * Describes one option of a vote, with a non-null Int vote_num and nullable text, link and time
 * fields. Because banner is typed Any?, it accepts a value of any type.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VoteValue(
    val vote_num: Int,
    val banner: Any?,
    val description: String?,
    val time_created: Long?,
    val vote_link: String?,
    val vote_alias: String?,
    val vote_name: String?,
    val vote_value: String?,
    val id: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -6655L
    }
}
