/*
 * Holds one coupon record as plain fields plus derived flags. Each flag compares a fixed literal
 * against status or goods_type, so a null field makes every flag false.
 */
package com.evmerel.android.app.book.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Coupon(

    val id: String? = null,
    val coupons_name: String? = null,
    val time_start: Long? = 0,
    val time_end: Long? = 0,

    /**
     * 优惠券金额
     */
    val decrease: String? = null,
    val description: String? = null,

    /** 减多少
     * number: 减金额;discount:打折
     */
    val rule_type: String? = null,

    val goods_type: String? = null,

    /**
     * 产品的guid,optional,非必须
     */
    val goods_guid: String? = null,

    val time_created: Long = 0,

    val status: String? = null,

    var user_coupon_status: String? = null,

    var usage_rules: String? = null

) : Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it, unlike
     * the constructor fields.
     */
    var discount_amount: String? = null

    companion object {
        /**
         * Serialized coupons only read back into a class carrying this same value.
         */
        private const val serialVersionUID: Long = -95
    }

    val isOpen: Boolean
        get() = "open" == status

    /**
     * The literal comes first, so a null goods_type gives false instead of throwing.
     */
    val isForCourse: Boolean
        get() = "video_course" == goods_type

    val isForDrGuoVIPOnly: Boolean
        get() = "dr_guo_vip" == goods_type

    val isForDrGuoBookOnly: Boolean
        get() = "dr_guo_book" == goods_type

    val isForPresidentTalkVIPOnly: Boolean
        get() = "president_talk_vip" == goods_type

    val isForPresidentTalkBookOnly: Boolean
        get() = "president_talk_book" == goods_type

    val isForAll: Boolean
        get() = "all" == goods_type
}
