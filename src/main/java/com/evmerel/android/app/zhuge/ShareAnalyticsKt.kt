/*
 * Builds analytics events for sharing: the share button, the share dialog's channel choice, the
 * share result and channel taps. Each event reads a title, ID and type from a Shareable through
 * the three getShareItem lookups. These lookups prefer a RecommendData held in entity.entity and
 * otherwise fall back to share fields. Each function then adds its own fields and hands a
 * JSONObject or key/value list to ZhugeUtil.getInstance5().
 */
@file:JvmName("ShareAnalyticsKt")

package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.CrashHandler
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.Shareable

import org.json.JSONException
import org.json.JSONObject

/**
 * Maps channel keys to the display names sent in the 分享到 field; callers fall back to the raw key
 * when a key is missing here.
 */
val channelNames = mapOf(
    "wechat_friend_circle" to "朋友圈",
    "wechat" to "微信",
    "sina_weibo" to "微博",
    "whatsapp" to "WhatsApp",
    "copy_link" to "复制链接",
    "browser_open" to "浏览器打开",
    "more" to "更多"
)
/**
 * FAILED and UNSUPPORT both map to the same text, so the sent status cannot tell them apart.
 */
val errCodeMessages = mapOf(
    Platform.ErrCode.SUCCESS to "分享成功",
    Platform.ErrCode.CANCEL to "取消分享",
    Platform.ErrCode.FAILED to "分享失败",
    Platform.ErrCode.UNSUPPORT to "分享失败",
    Platform.ErrCode.AUTH_ERROR to "授权被拒绝"
)

/**
 * Prefers the itemId of a RecommendData held in entity.entity and otherwise falls back to the
 * share link, so the ID field can carry a URL; a null entity gives null.
 */
fun getShareItemId(entity: Shareable?): String? {
    return if (entity is RecommendData) {
        (entity.entity as RecommendData?)?.itemId
    } else {
        if (entity?.entity is RecommendData) {
            (entity.entity as RecommendData).itemId
        } else {
            entity?.shareLink
        }

    }
}

/**
 * Same lookup order as getShareItemId; without a wrapped RecommendData the type is the simple
 * class name of entity.entity, or null when nothing is wrapped.
 */
fun getShareItemType(entity: Shareable?): String? {
    return if (entity is RecommendData) {
        (entity.entity as RecommendData?)?.itemTypeName
    } else {
        if (entity?.entity is RecommendData) {
            (entity.entity as RecommendData).itemTypeName
        } else {
            entity?.entity?.javaClass?.simpleName
        }
    }
}

/**
 * Only RecommendData and ShareModel entities look inside entity.entity for a RecommendData title;
 * any other Shareable reports its shareTitle.
 */
fun getShareItemTitle(entity: Shareable?): String? {
    return if (entity is RecommendData) {
        (entity.entity as RecommendData?)?.itemEntityTitle
    } else if (entity is ShareModel) {
        if (entity.entity is RecommendData) {
            (entity.entity as RecommendData).itemEntityTitle
        } else {
            entity.shareTitle
        }
    } else {
        entity?.shareTitle
    }
}

@JvmOverloads
fun trackShareResult(entity: Shareable?, channel: String? = null, code: Platform.ErrCode? = null, vararg attrs: String) {
    val jsonObject = JSONObject()
    getShareItemTitle(entity)?.let {
        jsonObject.put("名称", it)
    }
    getShareItemId(entity)?.let {
        jsonObject.put("ID", it)
    }
    getShareItemType(entity)?.let {
        jsonObject.put("类型", it)
    }
    // An unknown channel is sent as its raw key, e.g. "line" stays "line", while "wechat" becomes
    // 微信.
    jsonObject.put("分享到", channelNames[channel] ?: channel)
    // No status field is added when code is null or not a key of errCodeMessages.
    errCodeMessages[code]?.let {
        jsonObject.put("分享状态", it)
    }
    ZhugeUtil.getInstance5().trackWithJson("【分享状态】", jsonObject)
}

@JvmOverloads
fun trackShareDialogClick(entity: Shareable?, channel: String? = null, isShareImageStyle: Boolean = false, vararg attrs: String = emptyArray()) {
    val jsonObject = JSONObject()
    getShareItemTitle(entity)?.let {
        jsonObject.put("名称", it)
    }
    getShareItemId(entity)?.let {
        jsonObject.put("ID", it)
    }
    getShareItemType(entity)?.let {
        jsonObject.put("类型", it)
    }
    // Records whether the dialog was in image style or link style.
    jsonObject.put("分享形式", if (isShareImageStyle) "图片分享" else "链接分享")
    jsonObject.put("分享到", channelNames[channel] ?: channel)
    try {
        // attrs are read as alternating key and value, e.g. ("来源", "首页") adds 来源=首页; they are put
        // after the fixed fields, so a repeated key replaces an earlier value.
        if (attrs.isNotEmpty()) {
            attrs.toList().let {
                for (i in it.indices step 2) {
                    jsonObject.put(it[i], it[i + 1])
                }
            }
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    ZhugeUtil.getInstance5().trackWithJson("【分享弹窗-点击分享方式】", jsonObject)
}

@JvmOverloads
fun trackShareButtonClick(entity: Shareable?, position: String? = null) {
    // An explicit position wins over the entity's own sharePosition.
    trackShareButtonClick(getShareItemType(entity), getShareItemId(entity), getShareItemTitle(entity), position ?: entity?.sharePosition)
}

@JvmOverloads
fun trackShareButtonClick(type: String? = null, id: String? = null, title: String? = null, position: String? = null) {
    ZhugeUtil.getInstance5().trackWithAttrs("【点击分享按钮】", "位置", position, "页面名称", CrashHandler.getCurrentPageName(), "类型", type, "ID", id, "名称", title)
}

/**
 * 分享到xx
 */
@JvmOverloads
fun trackShareToAny(entity: Shareable?, position: String?, channel: String?, eventParams: JSONObject? = null) {
    // Nothing is tracked without an entity.
    if (entity == null) return
    val jsonObject = JSONObject()
    getShareItemTitle(entity)?.let {
        jsonObject.put("名称", it)
    }
    getShareItemId(entity)?.let {
        jsonObject.put("ID", it)
    }
    getShareItemType(entity)?.let {
        jsonObject.put("类型", it)
    }
    jsonObject.put("分享到", channel)
    jsonObject.put("位置", position)
    // Extra params are copied last, so any key they share with the fields above overwrites it; an
    // empty object is skipped.
    eventParams?.takeIf { it.length() > 0 }?.let { json ->
        json.keys().forEach {
            jsonObject.put(it, json.opt(it))
        }
    }
    ZhugeUtil.getInstance5().trackWithJson("【分享到-点击微信、朋友圈、新浪微博按钮】", jsonObject)
}
