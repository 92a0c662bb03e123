package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

import com.evmerel.android.app.bean.base.RecommendData

import java.io.Serializable
import java.math.BigDecimal

@Keep
data class SmallConceptPlate(
    val id: String,
    val name: String,
    val code: String?,
    var type: String?,
    val shares_list: MutableList<Stock>?,
    var stock_hexmFloatRate_abs_list: MutableList<Stock>?,
    val tvalue: String?,
    val priceLimit: String?,
    val up: String?,
    val down: String?,
    val flat: String?,
    val type_zh: String?,
    val description: String?,
    /** The plate's leading stocks, first one shown in the concept list. */
    val leading_stock: List<Stock>? = null,
    /** Consecutive limit-up count and stocks grouped by days, as on IndustryBoard. */
    val hlimite_count: String? = null,
    val hlimite_stock_list: List<LimitStockData>? = null,
    /** Guid of the big concept plate page the plate opens. */
    val big_concept_plate_guid: String? = null,
    /** Net money flow, on the concept fund-flow list. */
    val flow: String? = null
) : RecommendData(), Serializable {

    companion object {
        /**
         * Fixed so that serialized plates stay readable.
         */
        private const val serialVersionUID: Long = -36
    }

    /**
     * Throws if priceLimit is null or not numeric. Keeps the fraction, so "9.95" gives 9.95.
     */
    fun getIntPriceLimit(): Double = BigDecimal(priceLimit!!).toDouble()

    override val itemId: String? get() = id

    /**
     * Same label for every plate, whatever type or type_zh holds.
     */
    override val itemTypeName: String? get() = "概念板块"

    override val itemEntityTitle: String? get() = name
}
