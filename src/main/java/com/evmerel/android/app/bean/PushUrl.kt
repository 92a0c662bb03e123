/*
 * Carries a push that opens a URL, exposing its snake_case push_time and push_type through the
 * IPush properties.
 */
package com.evmerel.android.app.bean

import androidx.annotation.Keep
import com.evmerel.android.app.bean.base.IPush

@Keep
data class PushUrl(val title: String,
                   val url: String,
                   val item_type: String,
                   val push_type: String,
                   val push_time: Long
) : IPush {
    override val pushTime: Long
        get() = push_time

    override val pushType: String
        get() = push_type
}
