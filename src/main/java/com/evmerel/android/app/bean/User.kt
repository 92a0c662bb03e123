/*
 * Holds one user's profile as Gson maps it from JSON: follower and content counters, certification
 * and ban states, permission info, wallet and level values. Small accessors derive display values
 * from the raw fields: the avatar URL, a phone number, a verification label and the pro flag.
 * follow and unFollow keep the following flag and the follower count in step. The class also
 * serves as a RecommendData item through three overrides. The companion maps a level to a drawable
 * and keeps semicolon-separated lists of this class's property names.
 */
package com.evmerel.android.app.bean

import android.text.TextUtils
import androidx.annotation.Keep
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.identityandinterest.Identity
import com.evmerel.android.app.util.JsonUtil
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

@Keep open class User : RecommendData(), Serializable {
    @JvmField @Expose var number_of_followings = 0
    @JvmField @Expose var number_of_product_show = 0
    @JvmField @Expose var number_of_posts = 0
    @JvmField @Expose var number_of_feeds = 0
    @JvmField @Expose var number_of_glance_feeds = 0
    @JvmField @Expose var number_of_fm_album_feeds = 0
    /**
     * Gson reads this value from the key "user_guid", "guid" or "author_guid" and always writes it
     * back under "user_guid". If one JSON object holds more than one of these keys, the last one
     * read wins.
     */
    @JvmField @SerializedName(value = "user_guid", alternate = ["guid", "author_guid"]) var user_guid: String? = null
    @JvmField @Expose var username: String? = null
    @JvmField @Expose var signature: String? = null
    @JvmField @Expose var user_type: String? = null
    @JvmField @Expose var organization_certification_info: LiveStatusInfo? = null
    @JvmField @Expose var personal_certification_info: LiveStatusInfo? = null
    @JvmField @Expose var liveStream_certification_info: LiveStatusInfo? = null
    /**
     * Typed Any because the JSON may hold either a plain string or a structured value;
     * getAvatarStr handles both shapes. The key "user_avatar" is also accepted.
     */
    @SerializedName(value = "avatar", alternate = ["user_avatar"]) var avatar: Any? = null

    @JvmField @Expose var logoff_status: String? = null
    /**
     * Neither phone field has a public accessor of its own; both are read only through getMobile,
     * which picks between them.
     */
    private var mobile: String? = null
    private var login_mobile: String? = null

    @Expose var number_of_videos = 0
    @Expose var number_of_timelines = 0
    @Expose var number_of_atlases = 0//图集

    /**
     * A private setter does not stop Gson, which writes fields by reflection, so this value still
     * comes from JSON; code outside the class can only read it.
     */
    var is_living_stream = false
        private set
    @Expose var number_of_weitaidus = 0
        private set
    var transmission_encrypt_fields: List<String>? = null
    @Expose var number_of_liveStreams = 0
        private set
    @Expose var number_of_fm_audios = 0
        private set
    @Expose var score = 0.0
    @JvmField @Expose var user_email: String? = null
    @Expose var is_weitaidu_certification = false
        private set
    @Expose var number_of_special_column_feeds = 0
    @JvmField @Expose var certification_name: String? = null
    @JvmField @Expose var number_of_video_topic_feeds = 0

    @Expose var number_of_special_report_feeds = 0

    @Expose @JvmField var priviledge: Any? = null
    //直播流
    var living_stream: LivingStream? = null
        private set
    @JvmField var identity: List<Identity>? = null

    @Expose var last_login_address: String? = null
    @Expose @JvmField var wallet = 0f
    @JvmField @Expose var time_follow: Long? = null
    @JvmField @Expose var wealth_index = 0
    @JvmField @Expose var level = 0  //T级
    @JvmField @Expose var contribution_index = 0
    @Expose private var type_of_verification: String? = null
    @Expose @JvmField var user_group_id: String? = null

    /**
     * 发文章权限
     */
    var post_article_permission_info: PermissionInfo? = null

    /**
     * 发视频权限
     */
    var post_video_permission_info: PermissionInfo? = null
    @Expose var tmtpro_status: TmtProStatus? = null
    @Expose var is_current_user_following = false
    @JvmField @Expose var ci_to_next_level: Long = 0

    @JvmField @Expose var push_setting: Any? = null
    var user_ban_status: UserBanStatus? = null
    @Expose var is_personal_certification = false
    @Expose var is_organization_certification = false
    @Expose var is_liveStream_certification = false
    @Expose var type: String? = null

    var user_is_ban = false

    var dr_guo_vip: DrGuoVip? = null
        private set

    var president_talk_vip: DrGuoVip? = null
        private set

    /**
     * When tmtpro_status is present, each read overwrites the stored flag with whether its status
     * equals "is_vip". Only when it is null does the last value from setIsPro, or the default
     * false, come back. Example: setIsPro(true) followed by a status of "expired" reads as false.
     */
    var isPro: Boolean = false
        get() {
            tmtpro_status?.let {
                field = "is_vip" == it.status
            }
            return field
        }

    @Expose var is_email_verified = false
    /**
     * The String stored here lands in the Any-typed field, so getAvatarStr later returns it
     * unchanged without calling JsonUtil.
     */
    fun setAvatar(avatar: String?) {
        this.avatar = avatar
    }

    /**
     * A negative count is reset before the increment, so the result is at least 1. Example: -3
     * becomes 0 and then 1, while 7 becomes 8.
     */
    fun follow() {
        is_current_user_following = true
        if (number_of_followers <= 0) number_of_followers = 0
        number_of_followers++
    }

    /**
     * A String avatar is returned as it is. Any other non-null shape is handed to
     * JsonUtil.getFirstUrl, and a missing avatar yields null.
     */
    fun getAvatarStr(): String? {
        val avatar = avatar ?: return null
        return if (avatar is String) {
            avatar
        } else {
            JsonUtil.getFirstUrl(avatar)
        }
    }

    val avatarStr: String?
        @JvmName("avatarStr") get() = getAvatarStr()

    var creative_certification_summary: CreativeCertificationSummary? = null

    //职位
    @Expose var job_title: String? = null

    /**
     * Empty strings count as missing. Example: mobile "" with login_mobile "138" returns "138",
     * and both empty or null returns null.
     */
    fun getMobile(): String? {
        return if (!TextUtils.isEmpty(mobile)) mobile else if (!TextUtils.isEmpty(login_mobile)) {
            login_mobile
        } else null
    }

    @Expose var auth_type: String? = null
        private set
    /**
     * An empty type_of_verification is still returned as it is, since only null falls through to
     * auth_type. If both are null, the result is "" rather than null.
     */
    fun getType_of_verification(): String? = if (type_of_verification == null) auth_type
        ?: "" else type_of_verification

    fun setType_of_verification(type_of_verification: String?) {
        this.type_of_verification = type_of_verification
    }

    // The Java-style accessors that the Java callers use (those of the older User.java, which is not
    // built); the @JvmField properties themselves have no getters.
    fun getUser_guid(): String? = user_guid
    fun setUser_guid(user_guid: String?) { this.user_guid = user_guid }
    fun getUsername(): String? = username
    fun setUsername(username: String?) { this.username = username }
    fun getSignature(): String? = signature
    fun setSignature(signature: String?) { this.signature = signature }
    fun getIdentity(): List<Identity>? = identity
    fun getContribution_index(): Int = contribution_index
    fun getPriviledge(): Any? = priviledge
    fun getPush_setting(): Any? = push_setting
    fun getNumber_of_followings(): Int = number_of_followings
    fun getNumber_of_product_show(): Int = number_of_product_show
    fun getNumber_of_posts(): Int = number_of_posts
    fun getNumber_of_feeds(): Int = number_of_feeds
    fun getNumber_of_fm_album_feeds(): Int = number_of_fm_album_feeds
    fun getNumber_of_video_topic_feeds(): Int = number_of_video_topic_feeds
    fun getLevel(): Int = level
    fun getUser_email(): String? = user_email
    fun getWealth_index(): Int = wealth_index
    fun getUser_group_id(): String? = user_group_id
    fun getCi_to_next_level(): Long = ci_to_next_level
    fun getWallet(): Float = wallet
    fun setIs_current_user_following(following: Boolean) { is_current_user_following = following }
    fun setIsPro(isPro: Boolean) { this.isPro = isPro }

    /**
     * An empty or missing verification type gives null. "inside" picks the first label, and every
     * other non-empty value, whatever it is, picks the second.
     */
    val typeOfVerificationString: String?
        get() = if (TextUtils.isEmpty(getType_of_verification())) {
            null
        } else if ("inside" == getType_of_verification()) {
            "内部编辑"
        } else {
            "认证作者"
        }

    /**
     * The decrement comes first and the clamp after it, so unfollowing at a count of 0 goes to -1
     * and is then reset to 0. The count never stays negative.
     */
    fun unFollow() {
        is_current_user_following = false
        number_of_followers--
        if (number_of_followers <= 0) number_of_followers = 0
    }

    /**
     * These three overrides let a user appear as a RecommendData item: the guid serves as the id,
     * a fixed label as the type name and the username as the title.
     */
    override val itemId: String? get() {
        return user_guid
    }

    override val itemTypeName: String? get() {
        return "作者"
    }

    override val itemEntityTitle: String? get() {
        return username
    }

    /**
     * Each flag compares the raw status with one literal. A null status, or any other value,
     * leaves all four flags false.
     */
    class LiveStatusInfo : Serializable {
        @JvmField var status: String? = null
        val isRefused: Boolean
            get() = "refuse" == status
        val isReviewing: Boolean
            get() = "review" == status
        val isPublished: Boolean
            get() = "published" == status
        val isNoCertification: Boolean
            get() = "no_certification" == status
    }

    class LivingStream : Serializable {
        var guid: String? = null
        var type: String? = null

        companion object {
            /**
             * A const val in a companion object compiles to a static field on the enclosing class,
             * which is where Java serialization looks for serialVersionUID.
             */
            const val serialVersionUID = -14550L
        }
    }

    class DrGuoVip : Serializable {
        var status: String? = null
        var time_start: Long? = null
        var time_end: Long? = null

        companion object {
            const val serialVersionUID = -14551L
        }
    }

    @Keep class PermissionInfo : Serializable {
        val serialVersionUID = -14550L
        var is_permission = false
        var reason: String? = null
    }

    @Keep class UserBanStatus : Serializable {
        val serialVersionUID = -65L
        var id: String? = null

        var is_hidden_user_content = false

        /**
         * 用户是否能被搜索到.
         */
        var is_cannot_search_user = false

        /**
         * 用户认证信息是否被隐藏.
         */
        var is_hidden_user_certification = false

        /**
         * 用户是否能被关注.
         */
        var is_cannot_follow = false

        /**
         * 是否能编辑用户信息.
         */
        var is_cannot_edit_userinfo = false

        /**
         * 是否能发布内容
         */
        var is_cannot_post = false

        var is_cannot_comment = false

        /**
         * 用户是否能登录.
         */
        var is_cannot_login = false
    }

    @Keep class CreativeCertificationSummary : Serializable {
        val serialVersionUID = -64L

        var organization_name: String? = null

        var organization_name_text: String? = null

        var interest_areas: String? = null

        var interest_areas_text: String? = null

        var qualification_statement: String? = null

        var certification_name: String? = null

        var creator_type: String? = null //创作者类型
    }

    companion object {

        /**
         * Valid levels are 1 to 30 and index the array at level - 1. Example: level 5 returns the
         * fifth icon, while 0, negative values and 31 fall back to the first icon. The array is
         * built again on each call.
         */
        fun getTLevelRes(level: Int): Int {
            val icons = intArrayOf(
                R.drawable.ic_t_1,
                R.drawable.ic_t_2,
                R.drawable.ic_t_3,
                R.drawable.ic_t_4,
                R.drawable.ic_t_5,
                R.drawable.ic_t_6,
                R.drawable.ic_t_7,
                R.drawable.ic_t_8,
                R.drawable.ic_t_9,
                R.drawable.ic_t_10,
                R.drawable.ic_t_11,
                R.drawable.ic_t_12,
                R.drawable.ic_t_13,
                R.drawable.ic_t_14,
                R.drawable.ic_t_15,
                R.drawable.ic_t_16,
                R.drawable.ic_t_17,
                R.drawable.ic_t_18,
                R.drawable.ic_t_19,
                R.drawable.ic_t_20,
                R.drawable.ic_t_21,
                R.drawable.ic_t_22,
                R.drawable.ic_t_23,
                R.drawable.ic_t_24,
                R.drawable.ic_t_25,
                R.drawable.ic_t_26,
                R.drawable.ic_t_27,
                R.drawable.ic_t_28,
                R.drawable.ic_t_29,
                R.drawable.ic_t_30
            )
            if (level > 0 && level <= 30) {
                return icons[level - 1]
            }
            return icons[0]
        }

        const val serialVersionUID = -8207100373409567870L
        /**
         * Each constant is a semicolon-separated list of property names declared in this class.
         * The three lists overlap but differ in their tail, for instance level versus
         * is_weitaidu_certification.
         */
        const val LIVE_DETAIL_USER_FIELDS = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;is_weitaidu_certification"
        const val LIST_CONTAIN_LIVE_USER_FIELDS = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"

        const val USER_IDENTIFIER_FIELDS = "is_organization_certification;is_personal_certification;type_of_verification;tmtpro_status;is_weitaidu_certification"

        /**
         * Because the pieces are all literals, the concatenation is folded at compile time, which
         * keeps the result a valid const val.
         */
        const val SEARCH_USER_FIELDS = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;" + "level;" + "is_current_user_following;auth_type"
    }
}
