/*
 * Serializable pairing of an interest area's id with its name.
 */
package com.evmerel.android.app.bean.certification

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class InterestArea(val id: String, val area: String) : Serializable {
    companion object {
        /**
         * Fixed here so that Java serialization does not compute a version from the class's shape.
         */
        private const val serialVersionUID: Long = -31
    }
}
