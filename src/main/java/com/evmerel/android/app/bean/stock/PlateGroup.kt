/*
 * Serializable holder of three mutable BasePlate lists; @Keep stops code shrinking from removing
 * the class.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PlateGroup(val plate: MutableList<BasePlate>, val conceptPlate: MutableList<BasePlate>, val industryPlate: MutableList<BasePlate>) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -51L
    }
}
