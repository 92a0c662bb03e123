package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Serializing this needs every BasePlate in all three lists to be Serializable.
 */
@Keep
data class PlateGroup(val plate: List<BasePlate>, val conceptPlate: List<BasePlate>, val industryPlate: List<BasePlate>) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -51L
    }
}
