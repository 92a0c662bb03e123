/*
 * Models one live stream as parsed from server JSON. The abstract base holds the shared fields,
 * and analysisData picks the concrete subclass, PersonalLive or OfficialLive, from the item_type
 * key. The getters below turn raw fields into display values: status label, start time, time plus
 * place, type label and image URLs. They also expose the fields through the IUser, IPush and
 * IAttitudeEntity members. The top-level extension functions sort a live into lifecycle phases by
 * comparing live_status with the companion constants.
 */
package com.evmerel.android.app.bean.live

import androidx.annotation.Keep
import com.evmerel.android.app.bean.IAttitudeEntity
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.base.IPush
import com.evmerel.android.app.bean.base.IUser
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.DateRangeUtils
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.ScreenUtils2
import java.io.Serializable

@Keep
abstract class Live : RecommendData(), Serializable, IUser, IPush, IAttitudeEntity {

    val guid: String? = null

    open var user: User? = null

    val title: String? = null

    val description: String? = null

    val subtitle: String? = null

    val is_free: Boolean? = null

    /** A live that is sold (the server marks it not free). */
    fun isPaidLive(): Boolean = is_free == false

    /** Whether the current user may watch it (free, or bought). */
    val available: Boolean = false

    /** The seconds an unbought paid live or replay may be watched on trial. */
    val video_replay_free_duration: Int = 0

    /** The live albums this live belongs to. */
    val live_stream_album: List<LiveAlbum>? = null

    /**
     * Yields null both when the album list is absent and when it is empty.
     */
    fun getFirstAlbum(): LiveAlbum? = live_stream_album?.firstOrNull()

    /** Prices and purchase of a sold live; OfficialLive carries them (a personal live is not sold). */
    open val general_price: Double get() = 0.0

    open val preferential_price: Double? get() = null

    open val is_buy: Boolean get() = false

    /**
     * Start and end are in seconds; timeFormat and getTimeStartTillEnd multiply by 1000 before
     * formatting, so 60 becomes 60000 ms.
     */
    val teaser_time_start: Long = 0

    val teaser_time_end: Long = 0

    /**
     * Expected to hold one of the companion status constants; any other value makes liveStatusStr
     * empty.
     */
    var live_status: String? = null

    /**
     * Typed Any so the JsonUtil helpers can pull URLs from whatever JSON shape the server sends.
     */
    val video_image: Any? = null

    val page_back_image: Any? = null

    val replay_image: Any? = null

    val address: String? = null

    var is_current_user_following: Boolean = false  //当前用户是否已经关注直播人

    open val videoImageString: String?
        get() = JsonUtil.getFirstUrl(this.video_image)

    open val videoImageBigImage: String?
        get() = JsonUtil.getUrl(this.video_image, OfficialLive.BIG_IMG_SIZE)

    val live_teaching_assistant: List<User> = ArrayList()

    var is_show_talk: Boolean = false

    override val itemTypeName: String?
        get() = "直播"

    val push_time: Long = 0

    val push_type: String = ""

    override val itemEntityTitle: String?
        get() = title

    override fun getAttitudeEntityTitle(): String? = title

    override val authorUser: User?
        get() = user

    override val itemId: String?
        get() = guid

    /**
     * With address "X" this gives the formatted time plus " 来自X"; a null or empty address adds
     * nothing, so the !! runs only after the null check.
     */
    val timeAndIp: String
        get() = this.timeFormat + if (address.isNullOrEmpty()) "" else " 来自" + address!!

    val timeFormat: String
        get() = DateFormatHelper.LongToFullStringFormat(teaser_time_start * 1000)

    /**
     * Any subclass other than OfficialLive, PersonalLive included, gets the personal label.
     */
    val liveTypeStr: String
        get() = if (this is OfficialLive) "官方" else "个人"

    var if_current_user_voted: Boolean = false

    val is_allow_replay: Boolean = true

    val video_url: String? = null

    val video_replay_url: String = ""//回放视频地址

    var live_mode: String = "full_screen"

    /**
     * GENERATE_REPLAY and END share one label; CANCEL and unknown values fall to the empty string.
     */
    val liveStatusStr: String
        get() = when (live_status) {
            LIVE_TEASER -> "直播预告"
            COMING_SOON -> "即将开始"
            LIVING -> "直播中"
            GENERATE_REPLAY -> "已结束"
            LIVE_REPLAY -> "回放"
            END -> "已结束"
            else -> ""
        }

    var isPlayComplete = false

    var liveType: String = ""

    /**
     * Reads the is_replay flag, not live_status, so it can disagree with the isReplay extension.
     */
    fun canPlayback(): Boolean = is_replay

    override val pushType: String
        get() = this.push_type

    override val pushTime: Long
        get() = push_time

    val is_replay: Boolean = false

    companion object {
        private const val serialVersionUID = -6003683L
        /**
         * Computed once at class load: half the screen width after two 15dp margins and a 10dp
         * gap. With a width of 1080, 45 and 30 give (1080 - 90 - 30) / 2 = 480.
         */
        private val endLiveImageWidth = (ScreenUtils2.screenWidth() - 2 * ScreenUtils2.FIFTEEN_DP - ScreenUtils2.TEN_DP).toFloat() / 2
        /**
         * A 16:9 height, so 480 gives 270, and END_LIVE_IMAGE_SIZE becomes "480.0_270.0".
         */
        private val endLiveImgHeight = endLiveImageWidth * 9 / 16
        val END_LIVE_IMAGE_SIZE = endLiveImageWidth.toString() + "_" + endLiveImgHeight
        const val LIVE_TEASER = "live_teaser"
        const val COMING_SOON = "coming_soon"
        const val LIVING = "living"
        const val GENERATE_REPLAY = "generate_replay"
        const val LIVE_REPLAY = "live_replay"
        const val CANCEL = "cancel"
        const val END = "end"

        /**
         * Turns the input into a JSON object, then parses it again with Gson into the subclass
         * named by item_type; any other type returns null.
         */
        fun analysisData(any: Any): Live? {
            val jsonObj = JsonUtil.toJsonObject(any)
            val type = jsonObj.getString("item_type")
            if ("personal_live_stream" == type) {
                return JsonUtil.getGson().fromJson(jsonObj.toString(), PersonalLive::class.java)
            } else if ("live_stream" == type) {
                return JsonUtil.getGson().fromJson(jsonObj.toString(), OfficialLive::class.java)
            }
            return null
        }
    }
}

fun Live.isReplay(): Boolean {
    return live_status == Live.LIVE_REPLAY
}

fun Live.isPlaying(): Boolean {
    return live_status == Live.LIVING
}

/**
 * True for both pre-broadcast states, the teaser and coming-soon.
 */
fun Live.isBeforeLiving(): Boolean {
    return live_status == Live.LIVE_TEASER || live_status == Live.COMING_SOON
}

/**
 * Covers a finished live whose replay is still being generated as well as one that has fully
 * ended.
 */
fun Live.isEndOrJustEnd(): Boolean {
    return live_status == Live.END || live_status == Live.GENERATE_REPLAY
}

fun Live.getTimeStartTillEnd(): String {
    return DateRangeUtils.formatRange(teaser_time_start * 1000, teaser_time_end * 1000)
}
