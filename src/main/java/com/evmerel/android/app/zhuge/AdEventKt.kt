/*
 * Records ad click, close and show events. Each wrapper passes a fixed action name to
 * trackAdEvent. trackAdEvent resolves the position, column title, ad type and link type, then
 * sends them with the ad's id and title as one ZhugeUtil event named with the action wrapped in
 * 【】.
 */
@file:JvmName("AdEventKt")

package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.BaseAd
import com.evmerel.android.app.bean.ad.IAd

/**
 * 【广告点击】
 */
@JvmOverloads
fun trackAdClick(ad: IAd, position: String? = null) {
    trackAdEvent("广告点击", ad, position)
}

/**
 * 【广告关闭】
 */
@JvmOverloads
fun trackAdClose(ad: IAd, position: String? = null) {
    trackAdEvent("广告关闭", ad, position)
}

/**
 * 【广告展示】
 */
@JvmOverloads
fun trackAdShow(ad: IAd, position: String? = null) {
    trackAdEvent("广告展示", ad, position)
}

/**
 *  【广告动作】统计事件
 */
@JvmOverloads
fun trackAdEvent(action: String, ad: IAd, position: String? = null) {
    // Without an explicit position, fall back to the page title, then the position name, then the position type
    val ap = position ?: if (ad is Ad && ad.extraPageTitle != null) {
        ad.extraPageTitle
    } else {
        ad.positionName ?: BaseAd.AD_POSITION[ad.positionType]
    }
    // The column title comes only from an Ad with extraCategoryTitle set; any other IAd sends
    // null.
    val sn = if (ad is Ad && ad.extraCategoryTitle != null) {
        ad.extraCategoryTitle
    } else null
    // An ad type missing from AD_TYPE is sent as its raw value, while the link type has no such
    // fallback.
    val at = BaseAd.AD_TYPE[ad.adType] ?: ad.adType
    val lt = BaseAd.LINK_TYPE[ad.adLinkType]
    ZhugeUtil.getInstance().trackWithAttrs("【${action}】",
            "位置", ap,
            "栏目名称", sn,
            "广告类型", at,
            "链接类型", lt,
            "ID", ad.adId,
            "名称", ad.adTitle)
}
