/*
 * Sends the three PRO home paid-column slot events, each with an empty property object: article
 * swipe, column list swipe and big image click.
 */
package com.evmerel.android.app.zhuge

import org.json.JSONObject

object ProHomeTracker {
    @JvmStatic
    fun trackColumnArticleSlide() {
        ZhugeUtil.getInstance().sendEvent("【PRO】首页-付费专栏推荐位-点击单个专栏文章横滚", JSONObject())
    }

    @JvmStatic
    fun trackColumnListSlide() {
        ZhugeUtil.getInstance().sendEvent("【PRO】首页-付费专栏推荐位-点击专栏列表专栏横滚", JSONObject())
    }

    @JvmStatic
    fun trackColumnBigImageClick() {
        ZhugeUtil.getInstance().sendEvent("【PRO】首页-付费专栏推荐位-点击单个专栏大图", JSONObject())
    }
}
