package com.evmerel.android.app.zhuge

import org.json.JSONObject

object HomeTracker {
    /**
     * Style labels for the style parameters below; their text is what ends up in 推荐位样式.
     */
    const val roundBigImageStyle = "圆角大图"
    const val horizontalScrollStyle = "横向滚动"
    const val articleStyle = "文章"
    const val videoStyle = "视频"


    @JvmStatic
    fun trackCourseClick(@Style style: String, courseName: String?, courseId: String?) {
        val properties = JSONObject()
        properties.put("推荐位样式", style)
        if (courseName != null) {
            properties.put("课程名称", courseName)
        }
        if (courseId != null) {
            properties.put("课程ID", courseId)
        }
        ZhugeTracker.getInstance().sendEvent("【首页】App首页推荐页-精品课推荐位-点击课程", properties)
    }

    @JvmStatic
    fun trackCourseMoreClick(@Style style: String) {
        ZhugeTracker.getInstance().trackWithAttrs(
            "【首页】App首页推荐页-精品课推荐位-点击全部按钮",
            "推荐位样式", style
        )
    }

    @JvmStatic
    fun trackPublishClick() {
        ZhugeTracker.getInstance().sendEvent("【首页】点击发布按钮", JSONObject())
    }

    @JvmStatic
    fun trackPublishTypeClick(@UploadType type: String) {
        ZhugeTracker.getInstance().trackWithAttrs(
            "【首页】发布-点击发布类型",
            "发布类型", type
        )
    }

    /**
     * channelName is non-null, so 频道名称 is always present.
     */
    @JvmStatic
    fun trackChannelView(channelName: String) {
        ZhugeTracker.getInstance().trackWithAttrs(
            "【首页】查看频道",
            "频道名称", channelName
        )
    }
}
