/*
 * Holds an upload key and its upload token as two non-null strings.
 */
package com.evmerel.android.app.video.bean

import androidx.annotation.Keep

@Keep
data class QiNiuToken(
    val key:String,
    val uploadToken: String
)
