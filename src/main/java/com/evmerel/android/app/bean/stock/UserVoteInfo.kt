/*
 * Pairs a vote value with its vote name as an immutable serializable record with a fixed
 * serialVersionUID.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserVoteInfo(val vote_value: String?, val vote_name: String?) : Serializable {
    companion object {
        private const val serialVersionUID = -69L
    }
}
