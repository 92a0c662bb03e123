/*
 * Models an organization's certification record and derives display values from its status. The
 * codes no_certification, refuse, review and published each map to a label, a color resource and
 * one boolean check. Null or any other status gets an empty label, R.color.black, and false from
 * every check.
 */
package com.evmerel.android.app.bean.certification

import androidx.annotation.Keep
import com.evmerel.android.app.R
import java.io.Serializable

@Keep
data class OrganizationCertificationInfo(

        val business_license_image: Any,
        val certification_name: String,
        val city: City,
        val mobile: String,
        val official_letter_image: Any,
        val operations_staff: String,
        val organization_code: String,
        val organization_name: String,
        val province: Province,
        val reject_msg: String,
        val remark: String,
        var status: String?,
        val user_guid: String

) : Serializable {

    companion object {
        /**
         * Fixed stream version; changing it makes previously serialized instances fail to
         * deserialize.
         */
        private const val serialVersionUID = -6556L
    }

    val statusString: String
        get() {
            return when (status) {
                "no_certification" -> "未认证"
                "refuse" -> "未通过"
                "review" -> "审核中"
                "published" -> "已认证"
                else -> ""
            }
        }

    val statusShowColor: Int
        get() {
            // Returns a color resource ID, not a color value, so callers must resolve it; review
            // and no_certification share one color.
            return when (status) {
                "no_certification" -> R.color.text_black_light
                "refuse" -> R.color.red
                "review" -> R.color.text_black_light
                "published" -> R.color.colorAccent
                else -> R.color.black
            }
        }

    val isPublished: Boolean
        get() = status == "published"


    val isRefuse: Boolean
        get() = status == "refuse"

    val isReview: Boolean
        get() = status == "review"

    val isNoCertification: Boolean
        get() = status == "no_certification"
}
