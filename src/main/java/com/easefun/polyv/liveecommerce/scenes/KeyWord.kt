package com.easefun.polyv.liveecommerce.scenes

import androidx.annotation.Keep

/** A quick comment offered in the live room (`comments/live_stream/comment_recommend/list`). */
@Keep
data class KeyWord(
    val id: String? = null,
    val keyword: String? = null
)
