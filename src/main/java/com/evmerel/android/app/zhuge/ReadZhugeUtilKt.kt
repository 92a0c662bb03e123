/*
 * Sends home-page events for course recommendations, publishing and channel views through
 * ZhugeUtil. It uses either usualEvent with a built JSONObject or elementsObject with inline
 * key-value pairs.
 */
package com.evmerel.android.app.zhuge

import org.json.JSONObject

/**
 * Fixed label strings for style and content-type values.
 */
const val STYLE_HORIZONTAL = "横向滚动"
const val STYLE_ROUND_BIG_IMAGE = "圆角大图"
const val TYPE_POST = "文章"
const val TYPE_VIDEO = "视频"

/**
 * 【首页】App首页推荐页-精品课推荐位-点击课程
 * 推荐位样式
 * 课程名称
 * 课程ID
 */
fun clickCourse(@Style style: String, title: String?, guid: String?) {
    val json = JSONObject()
    // 推荐位样式 is always sent; course name and ID are left out when null.
    json.put("推荐位样式", style)
    title?.let { json.put("课程名称", it) }
    guid?.let { json.put("课程ID", it) }
    ZhugeUtil.getInstance().usualEvent("【首页】App首页推荐页-精品课推荐位-点击课程", json)
}

/**
 * 【首页】App首页推荐页-精品课推荐位-点击全部按钮
 * 推荐位样式
 */
fun clickCourseRecommendAll(@Style style: String) {
    ZhugeUtil.getInstance().elementsObject("【首页】App首页推荐页-精品课推荐位-点击全部按钮", "推荐位样式", style)
}

/**
 * 【首页】点击发布按钮
 */
fun clickUpload() {
    ZhugeUtil.getInstance().usualEvent("【首页】点击发布按钮", JSONObject())
}

/**
 * 【首页】发布-点击发布类型
 * 发布类型
 */
fun clickUploadItem(@UploadType type: String) {
    ZhugeUtil.getInstance().elementsObject("【首页】发布-点击发布类型", "发布类型", type)
}

/**
 * 【首页】查看频道
 * 频道名称
 */
fun viewChannel(channelName: String) {
    ZhugeUtil.getInstance().elementsObject("【首页】查看频道", "频道名称", channelName)
}
