/*
 * Reports search screen interactions to ZhugeUtil. Almost every function sends the same event,
 * 【搜索】点击, and tells the interactions apart by a 位置 attribute. Simple clicks pass key and value
 * strings to elementsObject right after the event name. clickSearchResult maps a result object to
 * a name, ID and type label according to its runtime class. clickRecentRead maps a raw type code
 * to a label before sending.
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
import com.evmerel.android.app.glance.bean.Glance
import org.json.JSONObject

/**
 * 搜索-点击
 */
fun clickSearch(keyword: String) {
    // The typed keyword goes out with the search button position, so each search submission
    // records what was searched.
    ZhugeUtil.getInstance().elementsObject("【搜索】点击", "位置", "搜索按钮", "搜索词", keyword)
}

/**
 *  搜索-点击结果
 */
fun clickSearchResult(any: Any) {
    // All three values stay null when the object matches no branch, and then only 位置 is sent.
    var resultName : String? = null
    var resultId : String? = null
    var resultType : String? = null
    // TagSpecial is checked before its parent type Tag
    when(any){
        is Article->{
            resultName = any.title
            resultId = any.postGuid.toString()
            resultType = "文章"
        }
        is Auction->{
            resultName = any.title
            resultId = any.guid.toString()
            resultType = "竞拍"
        }
        is TagSpecial -> {
            resultName = any.tag
            resultId = any.tag_guid
            resultType = "专题"
        }
        is Word->{
            resultName = any.title
            resultId = any.guid
            resultType = "快报"
        }
        is Video->{
            resultName = any.title
            resultId = any.guid
            resultType = "视频"
        }
        is Atlas -> {
            resultName = any.title
            resultId = any.guid.toString()
            resultType = "图集"
        }
        is FmAudio->{
            resultName = any.title
            resultId = any.guid
            resultType = "音频"
        }
        is OfficialLive->{
            resultName = any.title
            resultId = any.guid
            resultType = "前沿直播"
        }
        is PersonalLive->{
            resultName = any.title
            resultId = any.guid
            resultType = "个人直播"
        }
        is Product -> {
            resultName = any.title
            resultId = any.guid.toString()
            resultType = "产品"
        }
        is Tag -> {
            resultName = any.tag
            resultId = any.tag_guid.toString()
            resultType = "话题"
        }
        is User -> {
            resultName = any.username
            resultId = any.user_guid
            resultType = "作者"
        }
        is Glance -> {
            resultName = any.title
            resultId = any.guid
            resultType = "一览"
        }
    }
    // Only the values found above are added, while 位置 is always 搜索结果; for example, an Article with
    // a null title sends its ID, type 文章 and 位置.
    val attr = JSONObject()
    if (resultName != null) attr.put("搜索结果名称", resultName)
    if (resultId != null) attr.put("搜索结果ID", resultId)
    if (resultType != null) attr.put("搜索结果类型", resultType)
    attr.put("位置", "搜索结果")
    ZhugeUtil.getInstance().usualEvent("【搜索】点击", attr)
}

/**
 * 搜索结果-排序-最新
 */
fun clickSearchNew() {
    // Both sort options share the click event, and only the 位置 value, 最新 or 相关度, separates them.
    ZhugeUtil.getInstance().elementsObject("【搜索】点击", "位置", "最新")
}

/**
 * 搜索结果-排序-相关度
 */
fun clickSearchRelevancy() {
    ZhugeUtil.getInstance().elementsObject("【搜索】点击", "位置", "相关度")
}

/**
 * 搜索结果-取消按钮
 */
fun clickCancelSearch() {
    ZhugeUtil.getInstance().elementsObject("【搜索】点击", "位置", "取消搜索")
}

/**
 * 最近阅读-全部按钮
 */
fun clickRecentReadAll() {
    ZhugeUtil.getInstance().elementsObject("【搜索】点击", "位置", "最近阅读-全部")
}

/**
 * 点击APP首页搜索框
 */
fun clickAppHomeSearch(){
    // The extra 来源 pair marks the search box tap as coming from the app home page.
    ZhugeUtil.getInstance().elementsObject("【搜索】点击","位置","搜索框","来源","APP首页")
}
/**
 * 热门搜索词
 */
fun clickHotSearch(keyword: String){
    ZhugeUtil.getInstance().elementsObject("【搜索】点击","位置","热门搜索词","搜索词",keyword)
}
/**
 * 最近阅读
 *
 * @param title 阅读标题
 * @param guid 阅读ID
 * @param type 阅读类型
 */
fun clickRecentRead(title: String?, guid: String?, type: String?){
    val attr = JSONObject()
    if (title != null) attr.put("阅读标题", title)
    if (guid != null) attr.put("阅读ID", guid)
    if (type != null){
        // Matching is exact string equality, so the live branch matches only the whole
        // comma-joined string, not personal_live or live_stream alone. Unknown codes map to an
        // empty string, so a code such as audio sends no 阅读类型.
        val readType = when(type){
            "word" -> "快报"
            "video" -> "视频"
            "fmAudio" -> "音频"
            "personal_live,live_stream" -> "直播"
            "atlas" -> "图集"
            "article" -> "文章"
            else -> ""
        }
        if (!TextUtils.isEmpty(readType)) attr.put("阅读类型", readType)
    }
    // The attributes built above are passed together with the 位置 pair for recent reading records.
    ZhugeUtil.getInstance().elementsObject("【搜索】点击", attr,"位置", "最近阅读-阅读记录")
}

/**
 * 搜索-顶部分类
 */
fun clickSearchClassify(classify:String){
    // The chosen category name is sent as 分类名称 alongside the 顶部分类 position.
    ZhugeUtil.getInstance().elementsObject("【搜索】点击", "位置", "顶部分类","分类名称",classify)
}
