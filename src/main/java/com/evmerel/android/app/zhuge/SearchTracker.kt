/*
 * Top-level functions report search-screen interactions to analytics through the ZhugeUtil
 * singleton. Each one sends a "【搜索】点击" event whose "位置" attribute names where the tap happened.
 * Simple taps pass name/value pairs straight to trackWithAttrs. The reading-record and
 * result-click functions first build a JSONObject of optional fields, then hand it to
 * trackWithJson or sendEvent. No state is kept between calls.
 */
package com.evmerel.android.app.zhuge

import android.text.TextUtils
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Auction
import com.evmerel.android.app.bean.Product
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import org.json.JSONObject

fun trackSearchClick() {
    ZhugeUtil.getInstance().trackWithAttrs("【搜索】点击", "位置", "搜索框", "来源", "APP首页")
}

fun trackCancelSearch() {
    ZhugeUtil.getInstance().trackWithAttrs("【搜索】点击", "位置", "取消搜索")
}

fun trackHotSearchWordClick(keyword: String) {
    ZhugeUtil.getInstance().trackWithAttrs("【搜索】点击", "位置", "热门搜索词", "搜索词", keyword)
}

/**
 * Null arguments are left out of the JSON rather than sent as empty values.
 */
fun trackReadRecordClick(title: String?, id: String?, type: String?) {
    val json = JSONObject()
    title?.let { json.put("阅读标题", it) }
    id?.let { json.put("阅读ID", it) }
    if (type != null) {
        // The live case matches only the exact string "personal_live,live_stream", so
        // "personal_live" alone maps to "". Any unmatched type gives "", which the check below
        // skips.
        val label = when (type) {
            "article" -> "文章"
            "fmAudio" -> "音频"
            "personal_live,live_stream" -> "直播"
            "video" -> "视频"
            "word" -> "快报"
            "atlas" -> "图集"
            else -> ""
        }
        if (!TextUtils.isEmpty(label)) {
            json.put("阅读类型", label)
        }
    }
    ZhugeUtil.getInstance().trackWithJson(
        "【搜索】点击",
        json,
        "位置",
        "最近阅读-阅读记录"
    )
}

fun trackRecentReadAllClick() {
    ZhugeUtil.getInstance().trackWithAttrs("【搜索】点击", "位置", "最近阅读-全部")
}

fun trackSearchButtonClick(keyword: String) {
    ZhugeUtil.getInstance().trackWithAttrs("【搜索】点击", "位置", "搜索按钮", "搜索词", keyword)
}

fun trackTopCategoryClick(classify: String) {
    ZhugeUtil.getInstance().trackWithAttrs("【搜索】点击", "位置", "顶部分类", "分类名称", classify)
}

fun trackSortLatest() {
    ZhugeUtil.getInstance().trackWithAttrs("【搜索】点击", "位置", "最新")
}

fun trackSortRelevance() {
    ZhugeUtil.getInstance().trackWithAttrs("【搜索】点击", "位置", "相关度")
}

/**
 * Dispatches on the runtime class of the tapped item. If the item matches none of the listed
 * classes, title, id and type stay null and only "位置" is sent.
 */
fun trackSearchResultClick(any: Any) {
    val json = JSONObject()
    var title: String? = null
    var id: String? = null
    var type: String? = null

    if (any is Article) {
        title = any.title
        // A string template always yields a non-null String, so for this branch and the other
        // templated ids the "搜索结果ID" put below always runs.
        id = "${any.postGuid}"
        type = "文章"
    } else if (any is Auction) {
        title = any.title
        id = "${any.guid}"
        type = "竞拍"
    } else if (any is TagSpecial) {
        title = any.tag
        id = any.tag_guid
        type = "专题"
    } else if (any is Word) {
        title = any.title
        id = any.guid
        type = "快报"
    } else if (any is Video) {
        title = any.title
        id = any.guid
        type = "视频"
    } else if (any is Atlas) {
        title = any.title
        id = "${any.guid}"
        type = "图集"
    } else if (any is FmAudio) {
        title = any.title
        id = any.guid
        type = "音频"
    } else if (any is OfficialLive) {
        title = any.title
        id = any.guid
        type = "前沿直播"
    } else if (any is PersonalLive) {
        title = any.title
        id = any.guid
        type = "个人直播"
    } else if (any is Product) {
        title = any.title
        id = "${any.guid}"
        type = "产品"
    } else if (any is Tag) {
        title = any.tag
        id = any.tag_guid.toString()
        type = "话题"
    } else if (any is User) {
        title = any.username
        id = any.user_guid
        type = "作者"
    }

    title?.let { json.put("搜索结果名称", it) }
    id?.let { json.put("搜索结果ID", it) }
    type?.let { json.put("搜索结果类型", it) }
    // Unlike the reading-record event, the location goes into the JSON itself, so sendEvent
    // receives a single object.
    json.put("位置", "搜索结果")
    ZhugeUtil.getInstance().sendEvent("【搜索】点击", json)
}
