package com.evmerel.android.app.bean.ad

/**
 * Read-only view of an ad; every property may be null.
 */
interface IAd {

    /** 获取 广告id*/
    val adId: String?

    /** 获取 广告名称*/
    val adTitle: String?

    /** 广告跳转链接*/
    val adLink: String?

    /** 获取 广告类型*/
    val adType: String?

    /** 获取 广告链接类型 例如 web/小程序*/
    val adLinkType: String?

    /** 广告位类型 */
    val positionType: String?

    /** 广告位名称 */
    val positionName: String?
}
