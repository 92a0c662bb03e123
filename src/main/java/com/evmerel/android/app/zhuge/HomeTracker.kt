/*
 * Sends home-screen analytics events for course slot clicks, publishing, channels, the recommend
 * drawer, paid-column slot gestures, refresh and browsing. Each call either builds a JSONObject
 * for ZhugeUtil or passes attribute pairs directly. Browsing and refreshing are timed.
 * startBrowseTiming and startRefreshTiming open a track whose name matches the end call in
 * trackBrowseHomeRecommend and trackRefreshResult, so each pair of strings must change together.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.Category
import org.json.JSONObject

object HomeTracker {
    /**
     * Values for the recommend-slot style attribute in the course click events.
     */
    const val roundBigImageStyle = "圆角大图"
    const val horizontalScrollStyle = "横向滚动"
    const val articleStyle = "文章"
    const val videoStyle = "视频"


    @JvmStatic
    fun trackCourseClick(@Style style: String, courseName: String?, courseId: String?) {
        // A null course name or ID is left out of the properties.
        val properties = JSONObject()
        properties.put("推荐位样式", style)
        if (courseName != null) {
            properties.put("课程名称", courseName)
        }
        if (courseId != null) {
            properties.put("课程ID", courseId)
        }
        ZhugeUtil.getInstance().sendEvent("【首页】App首页推荐页-精品课推荐位-点击课程", properties)
    }

    @JvmStatic
    fun trackCourseMoreClick(@Style style: String) {
        ZhugeUtil.getInstance().trackWithAttrs(
            "【首页】App首页推荐页-精品课推荐位-点击全部按钮",
            "推荐位样式", style
        )
    }

    @JvmStatic
    fun trackPublishClick() {
        ZhugeUtil.getInstance().sendEvent("【首页】点击发布按钮", JSONObject())
    }

    @JvmStatic
    fun trackPublishTypeClick(@UploadType type: String) {
        ZhugeUtil.getInstance().trackWithAttrs(
            "【首页】发布-点击发布类型",
            "发布类型", type
        )
    }

    @JvmStatic
    fun trackChannelView(channelName: String) {
        ZhugeUtil.getInstance().trackWithAttrs(
            "【首页】查看频道",
            "频道名称", channelName
        )
    }
}

/**
 * 首页推荐追踪
 */

fun trackDrawerIconClick() {
    ZhugeUtil.getInstance().sendEvent("【首页】推荐-点击抽屉图标", JSONObject())
}

fun trackDrawerItemClick(buttonName: String?, buttonId: String?, @DrawerType type: String) {
    val json = JSONObject()
    // org.json drops a key put with a null value, so a null button name or ID simply does not
    // appear.
    json.apply {
        put("按钮名称", buttonName)
        put("按钮ID", buttonId)
        put("类型", type)
    }
    ZhugeUtil.getInstance().sendEvent("【首页】推荐-抽屉-点击栏目/板块", json)
}

fun trackPaidColumnCardSwipe() {
    ZhugeUtil.getInstance().sendEvent("【首页】付费专栏推荐位-点击单个专栏文章横滚", JSONObject())
}

fun trackPaidColumnListSwipe() {
    ZhugeUtil.getInstance().sendEvent("【首页】付费专栏推荐位-点击专栏列表专栏横滚", JSONObject())
}

fun trackPaidColumnBigImageClick() {
    ZhugeUtil.getInstance().sendEvent("【首页】付费专栏推荐位-点击单个专栏大图", JSONObject())
}

const val COLUMN_LABEL = "栏目"
const val BLOCK_LABEL = "板块"
const val DISCOVER_LABEL = "发现"

/**
 * Ends the browse track opened by startBrowseTiming; both use the same event name.
 */
fun trackBrowseHomeRecommend() {
    ZhugeUtil.getInstance().endTrackWithAttrs("【首页】浏览App首页推荐页")
}

/**
 * Closes the track named as in startRefreshTiming for both outcomes; the 刷新结果 value tells success
 * from failure.
 */
fun trackRefreshResult(success: Boolean) {
    val json = JSONObject()
    json.put("刷新结果", if (success) "成功" else "失败")
    ZhugeUtil.getInstance().endTrack("【首页】App首页推荐页-刷新成功", json)
}

fun trackEnterHomeRecommend() {
    ZhugeUtil.getInstance().sendEvent("【首页】进入App首页推荐页", JSONObject())
}

fun trackRefreshPage() {
    ZhugeUtil.getInstance().sendEvent("【首页】App首页推荐页-刷新页面", JSONObject())
}

fun startBrowseTiming() {
    ZhugeUtil.getInstance().startTrack("【首页】浏览App首页推荐页")
}

fun startRefreshTiming() {
    ZhugeUtil.getInstance().startTrack("【首页】App首页推荐页-刷新成功")
}

fun trackViewColumn(category: Category) {
    val json = JSONObject()
    // let skips a null title or guid, so those keys are omitted.
    category.title?.let { json.put("栏目名称", it) }
    category.guid?.let { json.put("栏目ID", it) }
    ZhugeUtil.getInstance().sendEvent("【首页】推荐-查看栏目", json)
}

fun trackHotStockBlockClick(title: String?, position: String?) {
    val json = JSONObject()
    title?.let { json.put("推荐标题", it) }
    position?.let { json.put("推荐位置", it) }
    ZhugeUtil.getInstance().sendEvent("【首页】推荐-热门-查看科股特色板块推荐位", json)
}
