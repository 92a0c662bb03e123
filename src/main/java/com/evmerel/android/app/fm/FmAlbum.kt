/*
 * Holds one fm album's counters, prices and texts; image is left untyped and turned into a URL on
 * demand through GsonUtil.
 */
package com.evmerel.android.app.fm

import com.evmerel.android.app.util.GsonUtil
import java.io.Serializable

class FmAlbum : Serializable {
    var number_of_followers: Int = 0
    var is_current_user_following: Boolean = false
    var number_of_plays: Int = 0
    var number_of_audios: Int = 0

    var guid: String? = null
    var general_price = 0.0
    var preferential_price = 0.0
    var share_link: String? = null
    var title: String? = null
    var show_tag_following: Boolean = false

    var time_created = 0L
    var pro_price = 0.0

    var description: String? = null
    var image: Any? = null

    /**
     * Recomputed on every read, so a changed image shows up at once.
     */
    val imageUrl: String
        get() = GsonUtil.getImageUrl(image)
}
