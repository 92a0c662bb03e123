/*
 * Reports ad click, close and show events through zhugeAdCommonEvent. That function resolves a
 * position label and sends it to ZhugeUtil as alternating label and value arguments, along with
 * the ad's category title, type, link type, ID and title.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.BaseAd
import com.evmerel.android.app.bean.ad.IAd

@JvmOverloads
fun zhugeAdClickEvent(ad: IAd, position: String? = null) {
    zhugeAdCommonEvent("广告点击", ad, position)
}

@JvmOverloads
fun zhugeAdCloseEvent(ad: IAd, position: String? = null) {
    zhugeAdCommonEvent("广告关闭", ad, position)
}

@JvmOverloads
fun zhugeAdShowEvent(ad: IAd, position: String? = null) {
    zhugeAdCommonEvent("广告展示", ad, position)
}

@JvmOverloads
fun zhugeAdCommonEvent(action: String, ad: IAd, position: String? = null) {
    // An explicit position wins. Otherwise it tries an Ad's extraPageTitle, then positionName as
    // text, then the AD_POSITION entry for positionType, which may be null.
    val realPosition: String? = position ?: run {
        val extraPageTitle = (ad as? Ad)?.extraPageTitle
        if (extraPageTitle != null) {
            extraPageTitle
        } else if (ad.positionName != null)
            ad.positionName.toString()
        else BaseAd.AD_POSITION[ad.positionType]
    }
    ZhugeUtil.getInstance().elementsObject("【${action}】", "位置", realPosition,
            "栏目名称",(ad as? Ad)?.extraCategoryTitle,
            "广告类型", BaseAd.AD_TYPE[ad.adType] ?: ad.adType,
            "链接类型", BaseAd.LINK_TYPE[ad.adLinkType],
            "ID", ad.adId,
            "名称", ad.adTitle)
}
