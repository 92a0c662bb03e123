/*
 * Sends home recommend page analytics through the ZhugeUtil singleton, using timed tracks from
 * startTrack and endTrack and one-off events from usualEvent. Each end function passes the same
 * track name as its start function, so the two are called as a pair, start first. Attributes are
 * built as a JSONObject, and nullable values are added only when present.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.Category
import org.json.JSONObject

/**
 * 浏览App首页推荐页
 */
fun startReadHomeRecommendTrack() {
    ZhugeUtil.getInstance().startTrack("【首页】浏览App首页推荐页")
}

/**
 * 结束浏览App首页推荐页
 */
fun endReadHomeRecommendTrack() {
    ZhugeUtil.getInstance().endTrack("【首页】浏览App首页推荐页")
}

/**
 * 进入App首页推荐页
 */
fun enterAppHomeRecommend() {
    ZhugeUtil.getInstance().usualEvent("【首页】进入App首页推荐页",  JSONObject())
}

/**
 * 开始刷新App首页推荐页
 */
fun startRefreshAppHomeRecommend() {
    ZhugeUtil.getInstance().startTrack("【首页】App首页推荐页-刷新成功")
}

/**
 * 结束刷新App首页推荐页
 */
fun endRefreshAppHomeRecommend(isSuccess: Boolean) {
    val attr = JSONObject()
    // The track name is the same for both outcomes, and only this attribute tells them apart; for
    // example, false records 失败.
    attr.put("刷新结果", if (isSuccess) "成功" else "失败")
    ZhugeUtil.getInstance().endTrack("【首页】App首页推荐页-刷新成功", attr)
}

/**
 * 刷新App首页推荐页
 */
fun refreshAppHomeRecommend() {
    ZhugeUtil.getInstance().usualEvent("【首页】App首页推荐页-刷新页面", JSONObject())
}

/**
 * 推荐类型-板块
 */
const val TYPE_PLATE = "板块"
/**
 * 推荐类型-栏目
 */
const val TYPE_COLUMN = "栏目"
/**
 * 推荐类型-发现
 */
const val TYPE_FIND = "发现"

/**
 * 点击首页推荐抽屉按钮
 */
fun clickDrawer() {
    ZhugeUtil.getInstance().usualEvent("【首页】推荐-点击抽屉图标", JSONObject())
}
/**
 * 点击首页推荐抽屉中的栏目/板块
 */
fun clickDrawerItem(name: String?, id: String?, @DrawerType type: String) {
    val attr = JSONObject()
    if (name != null) {
        attr.put("按钮名称", name)
    }
    if (id != null) {
        attr.put("按钮ID", id)
    }
    // The type is always added, while name and id are skipped when null, so a call with both null
    // carries only 类型.
    attr.put("类型", type)
    ZhugeUtil.getInstance().usualEvent("【首页】推荐-抽屉-点击栏目/板块", attr)
}
/**
 * 首页推荐-查看栏目
 */
fun viewColumn(category: Category) {
    val attr = JSONObject()
    if (category.title != null) {
        attr.put("栏目名称", category.title)
    }
    if (category.guid != null) {
        attr.put("栏目ID", category.guid)
    }
    ZhugeUtil.getInstance().usualEvent("【首页】推荐-查看栏目", attr)
}
/**
 * 查看科股特色板块推荐位
 */
fun viewRecommendKegu(title: String?, position: String?) {
    val attr = JSONObject()
    if (title != null) {
        attr.put("推荐标题", title)
    }
    if (position != null) {
        attr.put("推荐位置", position)
    }
    ZhugeUtil.getInstance().usualEvent("【首页】推荐-热门-查看科股特色板块推荐位", attr)
}

/**
 * 点击付费专栏推荐位-点击单个专栏大图
 */
fun clickPaySpecialColumnSingle(pageName: String) {
    // The page name is placed inside the event name, so each page produces its own event name; for
    // example, a pageName of 首页 gives 【首页】付费专栏推荐位-点击单个专栏大图.
    ZhugeUtil.getInstance().usualEvent("【${pageName}】付费专栏推荐位-点击单个专栏大图", JSONObject())
}

/**
 * 点击付费专栏推荐位-点击单个专栏文章横滚
 */
fun clickPaySpecialColumnHorizontal(pageName: String?) {
    // When pageName is null, nothing is sent at all, rather than an event with an empty page.
    if (pageName != null) {
        ZhugeUtil.getInstance().usualEvent("【${pageName}】付费专栏推荐位-点击单个专栏文章横滚", JSONObject())
    }
}


/**
 * 点击付费专栏推荐位-点击专栏列表专栏横滚
 */
fun clickPaySpecialColumnListHorizontal(pageName: String?) {
    if (pageName != null) {
        ZhugeUtil.getInstance().usualEvent("【${pageName}】付费专栏推荐位-点击专栏列表专栏横滚", JSONObject())
    }
}
