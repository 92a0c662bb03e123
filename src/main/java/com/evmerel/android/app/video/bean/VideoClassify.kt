/*
 * Pairs a classify label with its id, both non-null strings.
 */
package com.evmerel.android.app.video.bean

import androidx.annotation.Keep

@Keep
data class VideoClassify(
    val classify: String,
    val id:String
)
