/*
 * Defines the banner position labels and reports a banner click to ZhugeUtil with the position and
 * the entity's ID, title and type name.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.base.RecommendData

const val BANNER_POSITION_RECOMMEND = "APP首页推荐顶部banner"
const val BANNER_POSITION_PRO = "PRO顶部banner"
const val BANNER_POSITION_QUESTION = "72问首页顶部banner"
const val BANNER_POSITION_LIVE = "直播顶部banner"
const val BANNER_POSITION_BOOK = "读书首页顶部推荐banner"
const val BANNER_POSITION_WORD = "快报顶部banner"
/**
 * Sends the position unchanged, and the event name is the same for every banner.
 */
fun clickBanner(@BannerPosition position :String, entity: RecommendData){
    ZhugeUtil.getInstance().elementsObject("【Banner】点击", "位置" , position,
            "ID", entity.itemId,
            "名称" , entity.itemEntityTitle,
            "类型" ,entity.itemTypeName )
}
