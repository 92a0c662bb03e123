/*
 * Holds fixed banner position labels and reports banner clicks to ZhugeUtil. Each click sends the
 * position, item id, title and type name.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.base.RecommendData

object BannerTracker {

    const val appHomeBanner = "APP首页推荐顶部banner"
    const val readingHomeBanner = "读书首页顶部推荐banner"
    const val qa72HomeBanner = "72问首页顶部banner"
    const val liveBanner = "直播顶部banner"
    const val quickReportBanner = "快报顶部banner"
    const val proBanner = "PRO顶部banner"

    @JvmStatic
    fun trackBannerClick(@BannerPosition position: String, entity: RecommendData) {
        ZhugeUtil.getInstance().trackWithAttrs("【Banner】点击",
                "位置", position,
                "ID", entity.itemId,
                "名称", entity.itemEntityTitle,
                "类型", entity.itemTypeName
        )
    }

}
