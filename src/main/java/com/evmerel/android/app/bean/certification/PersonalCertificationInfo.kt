/*
 * Models a personal certification record, either profession or interest, and derives display
 * values from its status and type. Status handling mirrors the organization record: four known
 * codes map to labels, color resource IDs and boolean checks. Null or unknown status falls to an
 * empty label and R.color.black. Type is compared against the file-level PROFESSION and INTEREST
 * constants.
 */
package com.evmerel.android.app.bean.certification

import androidx.annotation.Keep
import com.evmerel.android.app.R
import java.io.Serializable

@Keep
data class PersonalCertificationInfo(
        val certification_name: String,
        val interest_areas: String,
        val interest_cerfication_info: Any,
        val interest_evidence_image: Any,
        val profession_certification_info: String,
        val profession_evidence_image: Any,
        val profession_organization_name: String,
        val profession_position: String,
        val reject_msg: String,
        val remark: String,
        var status: String?,
        val type: String,
        val user_guid: String
) : Serializable {

    companion object {
        /**
         * Fixed stream version; changing it breaks deserialization of earlier serialized
         * instances.
         */
        private const val serialVersionUID = -8L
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

    val isProfession: Boolean
        get() = type == PROFESSION

    val isInterest: Boolean
        get() = type == INTEREST
}
