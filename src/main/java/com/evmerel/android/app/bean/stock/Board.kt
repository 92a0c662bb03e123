/*
 * Holds one board record as an immutable value; Serializable lets instances pass through Java
 * object serialization, and only shares may be null.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Board(
    val balance: String,
    val code: String,
    val description: String,
    val down: Int,
    val flat: Int,
    val flow: String,
    val id: Int,
    val inflow: String,
    val name: String,
    val priceLimit: String,
    val shares: Stock?,
    val tvalue: String,
    val type: Int,
    val up: Int,
    val valueRate: String,

    val big_plate_guid: String,
    val big_concept_plate_guid: String,
    val leading_stock: List<Stock>

): Serializable {
    companion object {
        /**
         * Fixed stream version id; changing it makes previously serialized Board data fail to
         * load.
         */
        private const val serialVersionUID = -49L
    }
}
