/*
 * Serializable key–value pair; both fields are nullable and default to null when omitted.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ContentModule(
    val key: String? = null,
    val value: String? = null
): Serializable {
    companion object {
        private const val serialVersionUID = -29867L
    }
}
