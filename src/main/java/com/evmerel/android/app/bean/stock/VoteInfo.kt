/*
 * Describes one vote by its id, name, description and creation time, and holds its list of
 * VoteValue options; every field is nullable.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VoteInfo(
    val id: String?,
    val vote_name: String?,
    val description: String?,
    val time_created: Long?,
    val vote_values: List<VoteValue>?
) : Serializable {
    companion object {
        private const val serialVersionUID = -7529161L
    }
}
