/*
 * Serializable holder for one optional name.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class InvestData(
    val name: String?
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID lets Java serialization read stored instances after compatible
         * class changes.
         */
        private const val serialVersionUID: Long = -103
    }
}
