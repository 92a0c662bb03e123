/*
 * Holds one live-stream album and presents it as RecommendData through its guid, title and a fixed
 * type label. The cover image URL is taken from the loosely typed cover field, and purchase state
 * decides availability.
 */
package com.evmerel.android.app.bean.live

import androidx.annotation.Keep

import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.GsonUtil
import com.google.gson.JsonElement

import java.io.Serializable

@Keep
data class LiveAlbum(
    val guid: String? = null,
    val title: String? = null,
    val summary: String? = null,
    val cover_image: Any? = null,
    val general_price: Double = 0.0,
    val preferential_price: Double? = null,
    val time_created: Long = 0,
    val is_free: Boolean? = null,
    var is_buy: Boolean = false,
    val first_live_stream: JsonElement? = null
) : RecommendData(), Serializable {

    /**
     * cover_image is typed Any?, so GsonUtil has to work out its shape.
     */
    fun getImageUrl(): String? = GsonUtil.getImageUrl(cover_image)

    override val itemId: String? get() = guid

    override val itemEntityTitle: String? get() = title

    override val itemTypeName: String get() = "直播专辑"

    /**
     * Only is_buy counts here; is_free and the prices are ignored.
     */
    val isAvailable: Boolean
        get() = is_buy

    companion object {
        /**
         * A fixed serialVersionUID keeps Java-serialized albums readable for as long as it stays
         * unchanged.
         */
        private const val serialVersionUID = -6003684L
    }
}
