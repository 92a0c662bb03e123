package com.syvonix.lib.applet.page.picker.model

import com.google.gson.annotations.SerializedName

/**
 * 说明：省份实体
 *
 */
data class RegionModel (
    @SerializedName(value = "n", alternate = ["name"])
    val name: String = "",
    @SerializedName(value = "pc", alternate = ["postCode"])
    val postalCode: String = "0",
    @SerializedName(value = "ac", alternate = ["areaCode"])
    val areaCode: String = "0",
    @SerializedName(value = "c", alternate = ["city"])
    val city: List<City> = ArrayList()
) {
    /**
     * 说明：城市实体
     *
     */
    data class City(
        @SerializedName(value = "n", alternate = ["name"])
        val name: String = "",
        @SerializedName(value = "pc", alternate = ["postCode"])
        val postalCode: String = "0",
        @SerializedName(value = "ac", alternate = ["areaCode"])
        val areaCode: String = "0",
        @SerializedName(value = "a", alternate = ["area"])
        val area: List<Area> = ArrayList()
    ) {
        /**
         * 说明：地区实体
         *
         */
        data class Area(
            @SerializedName(value = "n", alternate = ["name"])
            val name: String = "",
            @SerializedName(value = "pc", alternate = ["postCode"])
            val postalCode: String = "0",
            @SerializedName(value = "ac", alternate = ["areaCode"])
            val areaCode: String = "0"
        )
    }
}
