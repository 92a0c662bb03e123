/*
 * Holds one video course's data in snake_case fields and adds read-only getters that derive
 * display values from them. Price checks use general_price from the CouponData parent, status
 * decides presale, and the authors and purchased_users lists feed the author and avatar getters.
 * Image getters pass the raw image objects to JsonUtil.getFirstUrl.
 */
package com.evmerel.android.app.book.bean

import androidx.annotation.Keep

import com.evmerel.android.app.bean.User
import com.evmerel.android.app.util.JsonUtil

import java.io.Serializable

@Keep
data class VideoCourse(
        val guid: String,
        val title: String?,
        val description: String?,

        val main: String?,

        val time_created: Long = 0,
        val time_updated: Long = 0,
        val status: String?,
        val video_course_image: Any?,
        val video_course_share_image: Any?,
        var number_of_purchased: Int = 0,
        var if_current_user_bookmarked: Boolean = false,

        var is_buy: Boolean = false,

        val have_free_video: Boolean,


        var available: Boolean = false,

        val authors: List<User>?,

        val purchased_users: List<User>?,

        // 总章节数
        val programmes_total_number: Int = 0,
        // 目前已更新
        val programmes_update_number: Int = 0,

        // 是否结束，false为更新
        val is_finished: Boolean,
        // 简介
        val summary: String,

        val full_size_images: Array<String>?

) : CouponData(), Serializable, SearchSubtype {
    /**
     * Not in the constructor, so equals, hashCode and copy ignore it, and each copy starts with
     * null.
     */
    override var subtype: String? = null
    //视频课是否开始 预售
    val isNotOpen: Boolean
        get() = "shelve" == status

    fun isFree(): Boolean {
        // Free when no price is set or it is exactly 0f; any other value, even a negative one,
        // counts as paid.
        return general_price == null || 0f == general_price
    }

    companion object {

        /**
         * Field names separated by semicolons, with one after each name, so the string ends with a
         * semicolon.
         */
        val fields = "video_course_share_image;video_course_image;number_of_purchased;is_free_trail;video_type;general_price;preferential_price;" +
                "is_buy;is_preferential;available;authors;have_free_video;purchased_users;programmes_total_number;programmes_update_number;" +
                "is_free_trial;number_of_upvotes;number_of_reads;number_of_comments;" +
                "number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;" +
                "authors;main;status;is_finished;summary;share_link;share_title;share_description;share_image;"
    }

    /**
     * 专栏的作者
     */
    val author: User?
        get() = if (authors != null && authors.isNotEmpty()) {
            authors[0]
        } else null


    /**
     * 购买过该课程的用户头像（最多5个）
     */
    val purchasedUserAvatars: ArrayList<String>
        get() {
            val purchasedUserAvatars = ArrayList<String>()
            if (purchased_users != null) {
                // Caps at five: with 8 buyers only indices 0 to 4 are read, and users with null
                // avatars are skipped, so fewer than five may come back.
                val length = Math.min(5, purchased_users.size)
                for (i in 0 until length) {
                    val avatarStr = purchased_users[i].avatarStr
                    if (avatarStr != null) {
                        purchasedUserAvatars.add(avatarStr)
                    }
                }
            }
            return purchasedUserAvatars
        }
    val videoCourseShareImageStr: String?
        get() {
            var res: String? = ""
            // Starts as an empty string; if getFirstUrl throws, the exception is swallowed and the
            // empty string is returned, and a null image also gives an empty string, not null.
            try {
                res = if (video_course_share_image != null) {
                    JsonUtil.getFirstUrl(video_course_share_image)
                } else {
                    ""
                }
            } catch (e: Exception) {
            }

            return res
        }
    val videoCoverImageStr:String?
        get() {
            // Unlike the share image, a missing cover gives null, and exceptions from getFirstUrl
            // are not caught.
            return if (video_course_image ==null) null
            else JsonUtil.getFirstUrl(video_course_image)
        }

}
