/*
 * Sends three PRO home-page paid-column recommendation click events with no properties. Each
 * passes a new empty JSONObject to usualEvent, and they differ only in event name.
 */
package com.evmerel.android.app.zhuge

import org.json.JSONObject

/**
 * 【PRO】首页-付费专栏推荐位-点击单个专栏大图
 */
fun clickProPaySpecialColumnSingle() {
    ZhugeUtil.getInstance().usualEvent("【PRO】首页-付费专栏推荐位-点击单个专栏大图", JSONObject())
}

/**
 * 【PRO】首页-付费专栏推荐位-点击单个专栏文章横滚
 */
fun clickProPaySpecialColumnHorizontal() {
    ZhugeUtil.getInstance().usualEvent("【PRO】首页-付费专栏推荐位-点击单个专栏文章横滚", JSONObject())

}

/**
 * 【PRO】首页-付费专栏推荐位-点击专栏列表专栏横滚
 */
fun clickProPaySpecialColumnListHorizontal() {
    ZhugeUtil.getInstance().usualEvent("【PRO】首页-付费专栏推荐位-点击专栏列表专栏横滚", JSONObject())

}
