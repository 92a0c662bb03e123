/*
 * Holds one paid column's fields and turns its raw status codes, prices and image values into
 * display text, drawable ids and resized image URLs. The string codes in status, update_status,
 * type and user_vip_status drive the label getters, and in the three update getters a shelve
 * status is checked before update_status. Price text comes either from showPriceFormat or from a
 * nested price option, and the renew text combines the nested VIP status with DateUtils and the
 * current clock. The companion object fixes image sizes from screen metrics and lists the field
 * sets for list, column detail and article detail views.
 */
package com.evmerel.android.app.bean

import androidx.annotation.Keep
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.UserSettings
import java.io.Serializable
import java.util.concurrent.TimeUnit

@Keep
class PaySpecialColumn : RecommendData(), Serializable {
    var guid: String? = null
    var status: String? = null//shelve 下架
    var time_updated: Long = 0
        private set
    var posts: List<Article>? = null
    var logo_image: Any? = null
        private set
    var update_frequency: String? = null
    var update_status: String? = null//updating 更新中/stop 停止更新/finished 已完结
    var post_list: List<Article>? = null//付费专栏全部文章
    var latest_post_list: List<Article>? = null
        private set
    var latest_post: Article? = null
    var authors: List<User>? = null//付费专栏作者
    var vip: List<PaySpecialColumnVip>? = null//付费专栏价格
    var post_price: PaySpecialColumnVip? = null//付费专栏价格
        private set
    var default_vip: PaySpecialColumnVip? = null//默认选中的价格
    var is_buy: Boolean? = false//是否购买
    var available: Boolean = false//是否可用
    private var first_post: Article? = null
    var type: String? = null//exclusive 专享/self_made 自产
    var cover_image: Any? = null//封面图
    var user_vip_status: UserVIPStatus? = null//付费专栏到期时间
        private set
    var number_of_update_posts: Int = 0
    var number_of_students: Int = 0//正在学习  number_of_students
    var title: String? = null//付费专栏标题
    var post_button_copy: String? = null//购买文章文案
        private set
    var big_image: Any? = null//付费专栏背景图
    var general_price: String? = null//普通价格
    var is_pro_exclusive: Boolean = false//是否是PRO专享文章
    var description: String? = null//付买专栏一句话简介
    private var paid_special_column_post_last_read: Article? = null
    var special_column_button_copy: String? = null//底部下单按钮文案
        private set
    var superscrip_text: String? = null
        private set
    var main: String? = null
    var purchase_and_payment: String? = null//付费专栏会员说明

    val author: User?
        get() = if (authors.isNullOrEmpty()) null else authors!![0]

    override val itemTypeName: String
        get() = "付费专栏"

    override val itemId: String?
        get() = guid

    override val itemEntityTitle: String?
        get() = title

    /**
     * A post whose postGuid is 0 counts as absent; a null first_post still yields null, because
     * null != 0 lets it through unchanged.
     */
    val firstPost: Article?
        get() = if (first_post?.postGuid != 0) first_post else null

    val coverImageUrl: String?
        get() = JsonUtil.getFirstUrl(cover_image)
    val logoImageStr: String?
        get() = JsonUtil.getFirstUrl(logo_image)

    /**
     * Both resized URLs use the same cover_image value, sized either to the fixed 96x128 dp box or
     * to the screen-wide 16:9 box from the companion object.
     */
    val normalCoverImageUrl: String?
        get() = JsonUtil.getUrl(cover_image, DensityUtil.buildResizeParamOf(NORMAL_IMAGE_WIDTH, NORMAL_IMAGE_HEIGHT))

    val bigCoverImageUrl: String?
        get() = JsonUtil.getUrl(cover_image, DensityUtil.buildResizeParamOf(BIG_IMAGE_WIDTH, BIG_IMAGE_HEIGHT))

    val bigImageUrl: String?
        get() = JsonUtil.getFirstUrl(big_image)

    val showGeneralPrice: String
        get() = showPriceFormat(general_price)

    /*文章购买*/
    val postShowPrice: String?
        get() = if (post_price != null && post_price!!.preferential_price != null) {
            // The member price wins whenever it is present; otherwise the general price is used,
            // which is null when post_price itself is null.
            post_price!!.preferential_price
        } else {
            post_price?.general_price
        }

    /*专栏或者文章购买文案*/
    val showPrice: String
        get() = if (UserSettings.getInstance().isTmtpro || is_pro_exclusive) {
            "会员免费"
        } else showGeneralPrice + " " + "会员免费"
    /*更新文章*/

    val updateNums: String
        get() = when {
            // A shelved column shows a total count whatever its update_status; for example, 12
            // posts give "已更新12篇" while updating, "共12篇" when finished or stopped, and an empty
            // string for an unknown status.
            isShelve() -> "共" + number_of_update_posts.toString() + "篇"
            "updating" == update_status -> "已更新${number_of_update_posts}篇"
            "finished" == update_status -> "共${number_of_update_posts}篇"
            "stop" == update_status -> "共${number_of_update_posts}篇"
            else -> ""
        }
    /*更新状态*/

    val updateStatus: String?
        get() = when {
            isShelve() -> "已下架"
            "updating" == update_status -> "更新中"
            "finished" == update_status -> "已完结"
            "stop" == update_status -> "已停更"
            else -> null
        }

    /**
     * Same order as updateStatus, except that an updating column shows the raw update_frequency
     * text, which may be null.
     */
    val updateStatusWithUpdateFrequency: String?
        get() = when {
            isShelve() -> "已下架"
            "updating" == update_status -> update_frequency
            "finished" == update_status -> "已完结"
            "stop" == update_status -> "已停更"
            else -> null
        }

    /**
     * As with firstPost, a stored post whose postGuid is 0 reads back as null; the setter stores
     * the value as given.
     */
    var lastReadPost: Article?
        get() = if (paid_special_column_post_last_read?.postGuid != 0) paid_special_column_post_last_read else null
        set(value) {
            paid_special_column_post_last_read = value
        }

    val proExclusiveBigRes: Int
        get() = if (is_pro_exclusive) R.drawable.ic_pro_vertical else R.drawable.ic_vip_big_and_medium

    /**
     * 获取依赖用户状态的续费时间字符串
     *
     * 有效期至xxx
     * 权益已过期x天
     * null 没有依赖用户或其他状态
     * @return 字符串
     */
    val renewTimeString: String?
        get() {
            // With no nested status there is no renew text at all.
            val status = user_vip_status ?: return null//当时没有依赖用户
            return if (status.isVip) {
                "有效期至：" + DateUtils.formatDateTimeIso(status.time_end * 1000)
            } else if (status.isOutOfDate) {
                // time_end is held in seconds, as the multiplication by 1000 on this and the
                // earlier branch shows, so the day start is scaled to milliseconds before
                // subtracting.
                val timeEnd = DateUtils.dayStartSecondsOf(status.time_end)//过期日
                val nowDay = System.currentTimeMillis() - timeEnd * 1000
                // toDays truncates, so the +1 counts the expiry day itself: on that day the result
                // is 1, and 36 hours after its start it is 2.
                val days = TimeUnit.MILLISECONDS.toDays(nowDay) + 1
                "权益已过期$days" + "天"
            } else null
        }

    /*是否显示续费*/
    fun isShowRenewButton(): Boolean = !isShelve() && (user_vip_status == null || !user_vip_status!!.isNotVip)

    /*是否为更新状态*/
    fun isUpdating(): Boolean = "updating" == update_status

    fun isExclusive(): Boolean = "exclusive" == type//是否是专享

    fun isSelfMade(): Boolean = "self_made" == type//是否是自产

    fun isShelve(): Boolean = "shelve" == status

    /**
     * self_made is checked before exclusive; -1 means no badge and is not a drawable id, so
     * callers must test for it before using the result.
     */
    fun getSelfMadeRes(): Int {
        return if (isSelfMade()) {
            R.drawable.ic_self_made
        } else if (isExclusive()) {
            R.drawable.ic_exclusive
        } else {
            -1
        }
    }

    //保留两位小数和前面加上人民币符号
    fun showPriceFormat(price: String?): String {
        var vipPrice = ""
        return try {
            val floatPrice = price!!.toDouble()
            vipPrice = if (floatPrice == 0.0) {
                "免费"
            } else {
                "¥" + String.format("%.2f", floatPrice)
            }
            vipPrice
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * One purchasable price option. As an inner class, each instance keeps a reference to its
     * enclosing column. isSelected is the only publicly writable field, so the selection state can
     * be changed from outside.
     */
    @Keep
    inner class PaySpecialColumnVip : Serializable {
        val serialVersionUID: Long = -120
        var id: String? = null//付费专栏价格筛选器id
            private set
        var title: String? = null//vip title
            private set
        var general_price: String? = null//普通价格
            private set
        var preferential_price: String? = null//会员价格
            private set
        var daily_price: String? = null//日均金额
            private set
        var isSelected: Boolean = false//是否被选中
        var general_price_title: String? = null//普通价格标题
            private set
        var preferential_price_title: String? = null//会员价格标题
            private set

        /**
         * Like postShowPrice, this prefers the member price and falls back to the general price.
         */
        val showPrice: String?
            get() = if (preferential_price == null) general_price else preferential_price

    }

    /**
     * Holds the user's standing for this column as one of three codes: is_vip, out_of_date or
     * not_vip. Any other code makes all three checks false, so renewTimeString returns null and
     * isShowRenewButton returns true.
     */
    @Keep
    inner class UserVIPStatus : Serializable {
        val serialVersionUID: Long = -6294
        var time_start: Long = 0L/*专栏开始时间*/
            private set
        var time_end: Long = 0L/*专栏结束时间*/
            private set
        var status: String? = null
            private set

        val isVip: Boolean
            get() = "is_vip" == status

        val isOutOfDate: Boolean
            get() = "out_of_date" == status

        val isNotVip: Boolean
            get() = "not_vip" == status

    }

    companion object {

        private const val serialVersionUID = 2274642432695273848L

        /**
         * Pairs the same 96x128 dp values that the separate width and height fields hold.
         */
        val NORMAL_IMAGE_SIZE = DensityUtil.buildPairSpecOf(DensityUtil.dpToPx(96f), DensityUtil.dpToPx(128f))
        val NORMAL_IMAGE_WIDTH = DensityUtil.dpToPx(96f)
        val NORMAL_IMAGE_HEIGHT = DensityUtil.dpToPx(128f)

        //16:9
        val BIG_IMAGE_WIDTH = DensityUtil.SCREEN_WIDTH - DensityUtil.THIRTY_DP
        /**
         * Integer division drops the remainder; for example, a width of 1050 px gives 9450 / 16 =
         * 590 px.
         */
        val BIG_IMAGE_HEIGHT = BIG_IMAGE_WIDTH * 9 / 16

        val BIG_IMAGE_SIZE = DensityUtil.buildPairSpecOf(BIG_IMAGE_WIDTH, BIG_IMAGE_HEIGHT)

        /**
         * Semicolon-separated field names, one list each for list items, column detail and article
         * detail.
         */
        const val LIST_FIELDS = "cover_image;number_of_posts;number_of_update_posts;status;is_pro_exclusive;update_frequency;update_status;number_of_students;type;is_buy;big_image;share_description"
        const val PAY_SPECIAL_COLUMN_DETAIL = "cover_image;number_of_posts;number_of_update_posts;status;main;update_frequency;update_status;share_image;share_title;share_description;share_link;user_vip_status;purchase_and_payment;default_vip;vip;special_column_button_copy;"
        const val ARTICLE_DETAIL_FIELDS = "post_price;post_button_copy;special_column_button_copy;available;status;default_vip;vip;is_buy;number_of_posts;number_of_update_posts;is_pro_exclusive;update_status;cover_image;purchase_and_payment"
    }
}
