/*
 * Represents one audio album as a recommendable, serializable item. The RecommendData overrides
 * supply a fixed type name and use guid and title as the generic item id and title. getImageUrl
 * takes the first URL out of the loosely typed image value through JsonUtil. The three prices are
 * kept as separate doubles.
 */
package com.evmerel.android.app.bean.fm

import androidx.annotation.Keep
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.JsonUtil
import java.io.Serializable

/**
 *
 *
 * 音频专辑
 */
@Keep
class FmAlbum : RecommendData(), Serializable {

    var guid: String? = null
    var title: String? = null
    var description: String? = null
    var show_tag_following = false
    var is_current_user_following = false
    var pro_price = 0.0 //定价
    private var general_price = 0.0 //会员专享
    var preferential_price = 0.0 //体验价
    var number_of_audios = 0
    var time_created: Long = 0
    var image: Any? = null
    var last_update_fm_audio: FmAudio? = null

    // The getter exposes the price boxed as Any, the setter takes a plain Double
    fun getGeneral_price(): Any {
        return general_price
    }

    fun setGeneral_price(general_price: Double) {
        this.general_price = general_price
    }

    override val itemTypeName: String get() {
        return "音频专辑"
    }

    override val itemId: String? get() {
        return guid
    }

    override val itemEntityTitle: String? get() {
        return title
    }

    fun getImageUrl(): String? {
        return JsonUtil.getFirstUrl(image)
    }

    companion object {
        /**
         * A fixed value lets serialized albums still deserialize after the class changes, as long
         * as this number stays the same.
         */
        private const val serialVersionUID: Long = -4714166
    }
}
