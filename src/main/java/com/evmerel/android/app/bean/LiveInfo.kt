/*
 * Stream record; @Keep stops code shrinking from renaming it; pull_url defaults to null.
 */
package com.evmerel.android.app.bean

import androidx.annotation.Keep

@Keep
data class LiveInfo(
    val pull_url: String? = null,
    val push_url_time_created: Long,
    val is_push_stream: Boolean
)
