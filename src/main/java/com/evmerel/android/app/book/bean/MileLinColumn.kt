/*
 * Carries one column's fields on top of CouponData and adds small readers over them: two take the
 * first URL out of loosely typed image fields through JsonUtil.getFirstUrl, and two test
 * index_style against fixed style strings.
 */
package com.evmerel.android.app.book.bean

import androidx.annotation.Keep
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.util.JsonUtil

/**
 * All fields are mutable and nullable, but user_classic_reading_vip and last_read_book_guid have
 * no default, so every construction must pass them.
 */
@Keep
data class MileLinColumn(
        var guid: String? = null,
        var title: String? = null,
        var description: String? = null,
        var classic_reading_column_cover_image: Any? = null,
        var type: String? = null,
        var time_published: Long? = null,
        var user_classic_reading_vip: User.DrGuoVip?,
        var last_read_book_guid: Int?,
        var index_style: String? = null,
        var vip_head_tips: String? = null,
        var vip_rights_tips_n: String? = null,
        var vip_rights_tips_y: String? = null,
        var vip_rights_guid_bar: String? = null,
        var column_homepage_guid_bar: String? = null,
        var vip_guid_purchase_bar: String? = null,
        var vip_payment_button: String? = null,
        var membership_interests: String? = null,
        var column_pay_url: String? = null,
        var logo_superscrip: Any? = null
) : CouponData() {


    /**
     * 获取封面图片
     *
     * @return url
     */
    fun getCoverImageUrl(): String? {
        // The cover is typed Any, so the raw value goes to JsonUtil as is; a null cover returns
        // null without calling it.
        return classic_reading_column_cover_image?.let {
            JsonUtil.getFirstUrl(it)
        }
    }

    fun getLogoSuperScripUrl(): String? {
        return logo_superscrip?.let { JsonUtil.getFirstUrl(it) }
    }

    /**
     * A null or any other index_style gives false.
     */
    fun isDrGuoColumn(): Boolean {
        return "dr_guo" == index_style
    }

    fun isPresidentTalkColumn(): Boolean {
        return "president_talk" == index_style
    }
}
