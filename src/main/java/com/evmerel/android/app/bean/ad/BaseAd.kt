/*
 * Holds the fields of one ad and exposes them under the property names of RecommendData and IAd,
 * so that, for example, itemId and adId both return ad_guid. Most fields have private setters, so
 * code outside the class can read them but not assign them; only ad_duration, position_type and
 * position_name can be written from outside. The companion maps turn position, ad type and link
 * type codes into descriptive labels. @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.evmerel.android.app.bean.ad

import androidx.annotation.Keep
import com.evmerel.android.app.bean.base.RecommendData
import java.io.Serializable

@Keep
open class BaseAd : RecommendData(), Serializable, IAd {

    override val itemEntityTitle: String?
        get() = ad_title

    /**
     * Every ad reports the same fixed type name, whatever its ad_type.
     */
    override val itemTypeName: String get() = "广告"

    /**
     * itemId and adId both read ad_guid, so one ad carries the same id through both interfaces.
     */
    override val itemId: String?
        get() = ad_guid

    /** 广告名称*/
    var ad_title: String? = null
        private set

    /** 广告类型 image video*/
    var ad_type: String? = null
        private set

    /** 广告id */
    var ad_guid: String? = null
        private set

    /**
     * 跳转链接
     * 通用链接为该链接
     */
    var ad_link: String? = null
        private set

    /** 链接类型 */
    var link_type: String? = null
        private set

    /** 广告时长 */
    var ad_duration = 0

    /** 开始时间 */
    var time_start: Long = 0
        private set

    /** 结束时间 */
    var time_end: Long = 0
        private set

    /** 广告位类型 */
    override val positionType: String?
        get() = position_type

    /** 广告位名称 */
    override val positionName: String?
        get() = position_name

    //广告位type
    var position_type: String? = null

    /** 广告位名称 */
    var position_name: String? = null

    /** 小程序id*/
    var mini_appid: String? = null
        private set

    /** 小程序路径path*/
    var mini_app_path: String? = null
        private set

    /** 广告图片 */
    var ad_image: Any? = null
        private set

    /** 广告图片，多图片广告使用该字段*/
    var ad_images: ArrayList<Any>? = null
        private set

    //是否显示“广告”角标
    var display_ad_tags = false
        private set

    //回传链接地址
    var ad_sync_link: String? = null
        private set

    /** 曝光回传链接 */
    var ad_sync_exposure_link: String? = null
        private set

    override val adId: String?
        /** 获取 广告id*/
        get() = ad_guid

    override val adTitle: String?
        /** 获取 广告名称*/
        get() = ad_title

    override val adLink: String?
        /** 获取 跳转链接*/
        get() = ad_link

    override val adLinkType: String?
        /** 获取 链接类型*/
        get() = link_type

    override val adType: String?
        /** 获取 广告类型*/
        get() = ad_type

    companion object {

        /**
         * The keys are position_type codes; a code missing from this map has no label here.
         */
        val AD_POSITION = mapOf(
            "android_inside_top" to "Android横幅顶部广告",
            "android_inside_bottom" to "Android横幅底部广告",
            "android_opening" to "Android开屏广告",
            "android_pop-up" to "Android弹窗广告",
            "android_kegu-bot-banner-ad" to "Android科股首页banner下方广告",
            "android_kegu-hk-banner-ad" to "Android科股首页港股广告",
            "android_kegu-us-banner-ad" to "Android科股首页美股广告",
            "android_kegu-a-banner-ad" to "Android科股首页A股广告",
            "android_post-share-background-ad" to "Android文章分享背景图广告",
            "android_word-share-background-ad" to "Android快报分享背景图广告",
            "floating-ad" to "悬浮窗广告",
            "pro-banner-ad" to "pro权益页广告"
        )

        /**
         * 广告类型 有图片和视频
         */

        val AD_TYPE = mapOf(
            "image" to "图片广告",
            "video" to "视频广告"
        )

        /**
         * 链接类型
         */
        val LINK_TYPE = mapOf(
            "mini_app" to "微信小程序",
            "tmt_mini_app" to "示例公司小程序",
            "general" to "链接"
        )

        /**
         * A fixed id keeps serialized ads readable across builds while their fields stay
         * compatible; changing it makes previously serialized BaseAd objects fail to deserialize.
         */
        private const val serialVersionUID = 5990939387657237756L

    }
}
