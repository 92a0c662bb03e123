/*
 * Video is one video record from the server, and it can be passed between Android components as a
 * Parcelable or a Serializable. It serves the like and bookmark interface, the author interface
 * and the push interface by returning its own fields. Its image getters pass the raw banner value
 * to JsonUtil with a "width_height" key computed from screen pixels. The bookmark and upvote
 * setters keep each flag in step with a counter that is not declared in this class. The pricing
 * getters read video_type, general_price and is_free_trial, and the companion holds
 * semicolon-separated field lists.
 */
package com.evmerel.android.app.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.evmerel.android.app.bean.base.IPush
import com.evmerel.android.app.bean.base.IUser
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.bean.video.VideoClassify
import com.evmerel.android.app.book.bean.Coupon
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.glance.bean.GlanceClassify
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.ScreenUtils2
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.io.Serializable

/**
 * 视频实体类
 */
@Keep
@Parcelize
data class Video (
        /*Video 的主键*/
        val guid: String?,

        /*video 的标题*/
        val title: String?,

        /*视频图片*/
        val first_frame_image: String? = "",

        val first_frame_image_with_size: @RawValue Any? = null,

        /*视频发布时间*/
        val time_published: Long,

        val time_updated: Long,

        val time_created: Long,

        val timing_publish_time: Long,

        /*视频时长*/
        val duration: Long,

        /*video 主体*/
        val main: String?,

        var banner: @RawValue Any?,

        /*当前用户是否收藏*/
        var if_current_user_bookmarked: Boolean,

        /*当前用户是否点赞*/
        var if_current_user_voted: Boolean,

        /*是否置顶*/
        var is_stick: Boolean,

        /*发布时间（阅读信息）*/
        val human_time_published: String?,

        val video_brand: List<Brand>?,

        val link_title: String?,

        val link_url : String?,

        val status: String?,

        val provider : String?,

        val video_link : String?,

        /*作者*/
        val authors: List<User>?,

        val reject_msg: String?,

        val su_version_msg: String?,

        val context: String?,

        val video_tag: List<Tag>?,

        val video_classify: List<VideoClassify>?,

        val recommend_comment: Comment?,

        val is_homeList_bigImage: Boolean,

        val push_type : String? = null,

        val push_time : Long,

        val address: String? = "",

        val available_receive_best_coupon: Coupon? = null, // 当前可领的最优惠券

        val is_have_available_receive_coupon: Boolean = false,// 是否有可领的优惠券

        val available_use_best_coupon: Coupon? = null, // 当前可用的最优惠券

        val is_have_available_use_coupon: Boolean = false,// 是否有可用的优惠券

        val available_use_best_coupon_price: String? = null,//可用的最优惠券的折后价

        val video_type: String?,//视频类型： course = 课程 free=免费视频

        val general_price : Double = 0.00,//一般价格

        var is_buy: Boolean = false, // 是否购买

        val is_play: Boolean?,//能否播放

        val is_free_trial :Boolean = false,//是否为课程的试听课

        var video_course: VideoCourse?,

        val glance_classify: GlanceClassify? = null, // 归属于哪个速读的归类

        var number_of_purchased:Int?,

        var purchased_users: List<User>?,

        ) : RecommendData(), Serializable, Parcelable, IUser, IPush, IAttitudeEntity {

    /*视频是否播放的使用*/
    @IgnoredOnParcel
    var isPlayComplete: Boolean = false

    /*视频是否播放的使用*/
    @IgnoredOnParcel
    var listOrDetailDuration :Long = 0

    // Banner URL for a 220 by 134 dp slot. Both sizes are converted to pixels and joined with an
    // underscore, so if dpToPx returns 660 and 402 the key passed to JsonUtil.getUrl is "660_402".
    val horizontalImageUrl: String?
        get() {
            val width = ScreenUtils2.dpToPx(220f)
            val height = ScreenUtils2.dpToPx(134f)
            return JsonUtil.getUrl(banner, width.toString() + "_" + height)
        }

    // Uses the same lookup as horizontalImageUrl, but the key is built from a 130 by 89 dp
    // thumbnail size.
    val thumbImageUrl: String?
        get() {
            val width = ScreenUtils2.dpToPx(130f)
            val height = ScreenUtils2.dpToPx(89f)
            return JsonUtil.getUrl(banner, width.toString() + "_" + height)
        }

    // The like and bookmark interface gets the first banner URL from bannerUrl rather than one of
    // the sized URLs.
    override fun getAttitudeEntityImageStr(): String? {
        return bannerUrl
    }

    override fun getAttitudeEntityTitle(): String? {
        return title
    }

    // Delegates to author, so this is null when authors is null or empty.
    override val authorUser: User? get() {
        return author
    }

    override val itemEntityTitle: String? get() {
        return title
    }

    override val itemId: String? get() {
        return guid
    }

    // A fixed label for the item type, which is the same for every instance.
    override val itemTypeName: String get() {
        return "视频"
    }

    override val pushTime: Long get() {
        return push_time
    }

    // A null push_type becomes an empty string, which keeps the interface property non-null.
    override val pushType: String get() {
        return push_type?:""
    }


    // Full-width banner with a 16:9 height.
    val bigImageUrl: String?
        get() {
            val width = ScreenUtils2.screenWidth()
            // Integer arithmetic drops the fraction. For example, a width of 1080 gives 9720 / 16
            // = 607.
            val height = width * 9 / 16
            return JsonUtil.getUrl(banner, width.toString() + "_" + height)
        }

    // Takes the first URL found in banner, without asking for a size.
    val bannerUrl: String?
        get() = JsonUtil.getFirstUrl(banner)

    /**
     * 获取第一个作者
     */
    val author: User?
        get() = if (AppCommonUtils.isListEmpty(authors)) null else authors!![0]

    /**
     * 获取视频的时间
     */
    val timeFormat: String
        get() = DateFormatHelper.LongToFullStringFormat(time_published * 1000)

    // Multiplies time_published by 1000 in timeFormat before formatting, so it is read as seconds.
    // The " 来自" part is appended only when address is non-empty; otherwise only the formatted time
    // is returned.
    val timeAndIp: String
        get() = timeFormat + if (address.isNullOrEmpty()) "" else " 来自$address"

    /**
     * description : 获得第一个品牌
     */
    val brand: Brand?
        get() = if (AppCommonUtils.isListEmpty(video_brand)) null else video_brand!![0]

    /**
     * description : 设置收藏状态
     */
    fun setCollectState(if_current_user_bookmarked: Boolean) {
        this.if_current_user_bookmarked = if_current_user_bookmarked
        // The counter moves in the direction of the new flag and is clamped at 0. For example,
        // clearing the bookmark when number_of_bookmarks is 0 leaves it at 0 instead of -1.
        number_of_bookmarks = Math.max(0, if (if_current_user_bookmarked) number_of_bookmarks + 1 else number_of_bookmarks - 1)
    }

    /**
     * description : 取反收藏
     */
    fun changeCollectState() {
        // Flips the current flag through setCollectState, so each call changes the counter by one
        // in the matching direction.
        setCollectState(!if_current_user_bookmarked)
    }

    /**
     * description : 设置点赞状态
     */
    fun setUpvoteState(if_current_user_voted: Boolean) {
        this.if_current_user_voted = if_current_user_voted
        // Uses the same clamp as the bookmark counter. Setting the flag to false when
        // number_of_upvotes is 0 keeps it at 0.
        number_of_upvotes = Math.max(0, if (if_current_user_voted) number_of_upvotes + 1 else number_of_upvotes - 1)
    }

    /**
     * description : 取反点赞
     */
    fun changeUpvoteState() {
        // Flips the current upvote flag through setUpvoteState.
        setUpvoteState(!if_current_user_voted)
    }

    // A video counts as free when its type is "free" or its price is exactly 0.0. This means a
    // "course" priced at 0.0 is also free.
    val isFree: Boolean
        get() = "free" == video_type || general_price == 0.00

    // True only for a "course" video flagged as a free trial. This is checked separately from
    // isFree, so both can be true at once.
    val isTrail: Boolean
        get() = "course" == video_type && is_free_trial

    // Free videos show a fixed label. Otherwise general_price is formatted by NumberFormatUtil
    // with 2 as the digit argument, and a unit suffix is added.
    val priceText: String
        get() = if(isFree) "免费"
        else String.format("%s钛空豆", NumberFormatUtil.formatDoubleDigits(2,general_price))

    // The field strings join names with semicolons. They list fields to request beyond the default
    // set: fields is the longer list, and VIDEO_FEED_FIELDS is the short list for feeds.
    companion object{
        // A fixed serialVersionUID keeps Java serialization of this class stable as long as the
        // value is not changed.
        private const val serialVersionUID: Long = -5

        /**
         * 除了默认字段外，一些没有的字段
         */
        const val fields =
                "main;" +
                "authors;" +
                "number_of_upvotes;" +
                "number_of_reads;" +
                "number_of_shares;" +
                "number_of_bookmarks;" +
                "number_of_comments;" +
                "number_of_plays;" +
                "number_of_purchased;" +
                "if_current_user_bookmarked;" +
                "if_current_user_voted;" +
                "banner;" +
                "duration;" +
                "video_id;" +
                "video_link;" +
                "share_link;" +
                "video_brand;" +
                "link_url;" +
                "link_title;" +
                "timing_publish_time;" +
                "video_tag;" +
                "time_created;" +
                "status;" +
                "first_frame_image;" +
                "is_homeList_bigImage;" +
                "is_free_trial;" +
                "general_price;" +
                "video_course;" +
                "is_buy;" +
                "purchased_users;" +
                "is_play"


        /**
         * feeds列表默认字段外
         */
        const val VIDEO_FEED_FIELDS =
                "authors;" +
                        "number_of_reads;" +
                        "video_link"

    }
}
