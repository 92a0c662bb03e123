/*
 * Holds one user's identity certification submission, with its status and rejection message. The
 * three image fields are untyped, and each Url property turns one of them into a nullable string
 * through JsonUtil.getFirstUrl.
 */
package com.evmerel.android.app.bean.certification

import androidx.annotation.Keep
import com.evmerel.android.app.util.JsonUtil

@Keep
data class LiveCertificationInfo(
    var user_guid: String,
    var reason: String,
    var name: String,
    var idCard: String,
    var idCard_front_image: Any,
    var idCard_back_image: Any,
    var idCard_Holding_image: Any,
    var status: String,
    var reject_msg: String
) {

    /**
     * Computed on every read and never cached.
     */
    val idCardFrontImageUrl: String?
        get() = JsonUtil.getFirstUrl(idCard_front_image)

    val idCardBackImageUrl: String?
        get() = JsonUtil.getFirstUrl(idCard_back_image)

    val idCardHoldingImageUrl: String?
        get() = JsonUtil.getFirstUrl(idCard_Holding_image)
}
