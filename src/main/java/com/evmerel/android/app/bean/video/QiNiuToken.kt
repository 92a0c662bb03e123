package com.evmerel.android.app.bean.video

import androidx.annotation.Keep

/**
 * @Description 七牛token
 */
@Keep
data class QiNiuToken(
    val key: String,
    val uploadToken: String
)
