/*
 * Builds share-related tracking events and passes them to ZhugeUtil.getInstance().elementsObject.
 * Each event function takes the name, ID and type of a Shareable from getName, getId and
 * getItemTypeName. These prefer fields of a RecommendData, either the shareable itself or the
 * entity it wraps, and otherwise fall back to the share title, the share link or a class name.
 * channelMap turns channel keys into labels and codeMap turns Platform.ErrCode results into
 * labels. Both maps are top-level and mutable, so a change to them affects every later event.
 */
package com.evmerel.android.app.zhuge

import android.text.TextUtils

import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.CrashHandler
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.Shareable

import org.json.JSONException
import org.json.JSONObject

// 【分享状态】事件
@JvmOverloads
@Throws(JSONException::class)
fun zhugeShareCallbackEvent(entity: Shareable?, channel:String? = null
                            , code: Platform.ErrCode? = null
                            ,vararg attrs:String? ){
    val jsonObject = JSONObject()
    // Each lookup is skipped when it returns null, so the key is left out of the event.
    getName(entity)?.let { jsonObject.put("名称", it) }
    getId(entity)?.let { jsonObject.put("ID", it) }
    getItemTypeName(entity)?.let { jsonObject.put("类型", it) }
    // A wechat channel is reported as the mini-program label only when shareMiniAppUrl is
    // non-empty. For example, "wechat" with an empty URL goes through channelMap and becomes "微信".
    if(channel == "wechat" && !TextUtils.isEmpty(entity?.shareMiniAppUrl)){
        jsonObject.put("分享到", "微信小程序")
    }else{
        // A channel missing from channelMap is recorded under its raw key.
        jsonObject.put("分享到", channelMap[channel] ?: channel)
    }
    // A null code, or one not in codeMap, leaves the status key out. UNSUPPORT shares the FAILED
    // label.
    codeMap[code]?.let { jsonObject.put("分享状态", it) }
    ZhugeUtil.getInstance().elementsObject("【分享状态】", jsonObject)
}

// 点击分享方式事件
@JvmOverloads
fun zhugeShareClickChannelEvent(entity: Shareable?, channel: String? = null,
                                isShareImageStyle:Boolean = false,
                                vararg attrs:String? = arrayOf()){
    val jsonObject = JSONObject()
    getName(entity)?.let { jsonObject.put("名称", it) }
    getId(entity)?.let { jsonObject.put("ID", it) }
    getItemTypeName(entity)?.let { jsonObject.put("类型", it) }
    // clickSpecialTagShareWay passes true here when its config strategy is an
    // IImageConfigStrategy.
    jsonObject.put("分享形式", if (isShareImageStyle)"图片分享" else "链接分享")
    if(channel == "wechat" && !TextUtils.isEmpty(entity?.shareMiniAppUrl)){
        jsonObject.put("分享到", "微信小程序")
    }else{
        jsonObject.put("分享到", channelMap[channel] ?: channel)
    }

    try {
        // attrs 按 key、value 成对排列
        if (attrs.isNotEmpty()) {
            // attrs are read as alternating key and value. For example, ("a", "1", "b", "2") adds
            // a=1 and b=2, and a pair can overwrite 名称, ID or 类型 set above.
            val list = listOf(*attrs)
            for (i in list.indices step 2){
                jsonObject.put(list[i], list[i + 1])
            }
        }
    } catch (e: JSONException) {
        // The event is still sent with whatever keys were added before the exception.
        e.printStackTrace()
    }
    ZhugeUtil.getInstance().elementsObject("【分享弹窗-点击分享方式】", jsonObject)
}

/**
 * Labels recorded under 分享到, keyed by the channel strings that callers pass in.
 */
val channelMap: MutableMap<String, String> = mutableMapOf(
        "wechat_mini_app" to "微信小程序",
        "wechat_friend_circle" to "朋友圈",
        "wechat" to "微信",
        "sina_weibo" to "微博",
        "whatsapp" to "WhatsApp",
        "copy_link" to "复制链接",
        "browser_open" to "浏览器打开",
        "more" to "更多"
)

/**
 * Labels recorded under 分享状态; two codes map to the same failure text.
 */
val codeMap: MutableMap<Platform.ErrCode, String> = mutableMapOf(
        Platform.ErrCode.SUCCESS to "分享成功",
        Platform.ErrCode.CANCEL to "取消分享",
        Platform.ErrCode.FAILED to "分享失败",
        Platform.ErrCode.UNSUPPORT to "分享失败",
        Platform.ErrCode.AUTH_ERROR to "授权被拒绝"
)

/**
 * 点击分享钮事件
 */
@JvmOverloads
fun zhugeShareClickEvent(entity: Shareable?, position: String? = null){
    // When position is null, the shareable's own sharePosition is used instead.
    zhugeShareClickEvent(getItemTypeName(entity), getId(entity)
            , getName(entity), position ?: entity?.sharePosition)
}

/**
 * 点击分享按钮事件
 *
 * @param type     类型
 * @param id       ID
 * @param name     名称
 * @param position 位置
 */
@JvmOverloads
fun zhugeShareClickEvent( type: String? = null, id: String? = null , name: String? = null, position: String?= null ) {
    // This overload passes alternating key and value arguments instead of a JSONObject. The page
    // name is read from CrashHandler when the event fires.
    ZhugeUtil.getInstance().elementsObject("【点击分享按钮】", "位置", position, "页面名称", CrashHandler.getCurrentPageName()
            , "类型", type
            , "ID", id, "名称", name)
}

/**
 * 分享事件对象一级页面日志记录
 */
@JvmOverloads
fun zhugeShareDetailClickEvent(entity: Shareable?, position: String?, channel: String?, json: JSONObject? = null) {
    // A null entity sends no event at all.
    if (null == entity) return
    val jsonObject = JSONObject()
    getName(entity)?.let { jsonObject.put("名称", it) }
    getId(entity)?.let { jsonObject.put("ID", it) }
    getItemTypeName(entity)?.let { jsonObject.put("类型", it) }
    // Unlike the channel events, the channel is stored raw here, without the channelMap lookup.
    jsonObject.put("分享到",channel)
    jsonObject.put("位置",position )
    if (null != json && json.length() > 0) {
        // Keys from json are copied last, so they override any standard key with the same name.
        json.keys().forEach { jsonObject.put(it,json.opt(it )) }
    }
    ZhugeUtil.getInstance().elementsObject("【分享到-点击微信、朋友圈、新浪微博按钮】", jsonObject)
}


fun getId(entity: Shareable?): String? {
    // RecommendData itself is checked before a wrapper around one. Any other shareable yields its
    // shareLink, and null yields null.
    return when {
        entity is RecommendData -> (entity.entity as RecommendData?)?.itemId
        entity?.entity is RecommendData -> (entity.entity as RecommendData).itemId
        else -> entity?.shareLink
    }
}

fun getItemTypeName(entity: Shareable?): String? {
    return when {
        entity is RecommendData -> (entity.entity as RecommendData?)?.itemTypeName
        entity?.entity is RecommendData -> (entity.entity as RecommendData).itemTypeName
        // Otherwise the simple class name of the wrapped entity is used, or null when nothing is
        // wrapped.
        entity != null -> entity.entity?.javaClass?.simpleName
        else -> null
    }
}

fun getName(entity: Shareable?): String? {
    return when {
        entity is RecommendData -> (entity.entity as RecommendData?)?.itemEntityTitle
        // Only a ShareModel is checked for a wrapped RecommendData. Other Shareable types go
        // straight to shareTitle.
        entity is ShareModel -> when {
            entity.entity is RecommendData -> (entity.entity as RecommendData).itemEntityTitle
            else -> entity.shareTitle
        }
        entity != null -> entity.shareTitle
        else -> null
    }
}
