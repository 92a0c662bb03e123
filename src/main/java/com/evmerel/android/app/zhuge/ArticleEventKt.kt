/*
 * Builds analytics events for the article detail page and sends them through ZhugeUtil. Most click
 * handlers go through trackArticleClick, which names every event 【文章】点击 and adds the page,
 * position, title and item id to an optional extra JSON object. Other handlers send their own
 * named events with sendEvent or trackWithAttrs. fillArticleProperties is the shared helper that
 * adds the article title and post guid. trackArticlePageView passes an event name to startTrack,
 * and trackArticleBrowse passes the same name to endTrack.
 */
@file:JvmName("ArticleEventKt")

package com.evmerel.android.app.zhuge

import android.content.Context
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.IImageConfigStrategy
import org.json.JSONException
import org.json.JSONObject

/**
 * 文章统计事件
 */

/**
 * 【文章】浏览文章详情页
 */
fun trackArticlePageView() {
    ZhugeUtil.getInstance().startTrack("【文章】浏览文章详情页")
}

/**
 * 【文章】浏览文章详情页
 */
fun trackArticleBrowse(article: Article?) {
    val json = JSONObject().apply {
        fillArticleProperties(article, this)
    }
    ZhugeUtil.getInstance().endTrack("【文章】浏览文章详情页", json)
}

/**
 * 【文章】进入文章详情页
 */
fun trackArticleEnter(article: Article?) {
    val textSize = AppPreferences.getInstance().textSize
    val json = JSONObject().apply {
        fillArticleProperties(article, this)
        // The font setting maps "small" to 小 and "big" to 大; any other value, null included, is
        // sent as 中.
        put("文章字体", if (textSize == "small") "小" else if (textSize == "big") "大" else "中")
        put("是否可赞赏", yesNoText(article?.isReward))
        // Only the exact value "night_mode_yes" counts as night mode; anything else reports 日间.
        put("日/深色模式", if (AppPreferences.getInstance().nightModeStyle == "night_mode_yes") "夜间" else "日间")
        put("是否PRO文章", yesNoText(article?.isProPost))
    }
    ZhugeUtil.getInstance().sendEvent("【文章】进入文章详情页", json)
}

/**
 * Returns a fresh object, so callers can add their own keys on top of the article properties.
 */
private fun createArticleProperties(article: Article?): JSONObject {
    return fillArticleProperties(article, JSONObject())
}

/**
 * Writes into the given object and returns that same object. A null article leaves it unchanged. A
 * null title skips 文章名称 but still adds 文章ID, so an article with no title and postGuid 42 yields
 * only {"文章ID":"42"}.
 */
private fun fillArticleProperties(article: Article?, json: JSONObject): JSONObject {
    article?.title?.let {
        json.put("文章名称", it)
    }
    if (article != null) {
        json.put("文章ID", article.postGuid.toString())
    }
    return json
}

/**
 * 【文章】点击
 */
@JvmOverloads
fun trackArticleClick(position: String, article: Article?, json: JSONObject? = null) {
    // The ID sent here is itemId, whereas fillArticleProperties sends postGuid under 文章ID, so
    // events that pass article properties carry both values.
    ZhugeUtil.getInstance().trackWithJson("【文章】点击", json,
            "页面", "文章详情页",
            "位置", position,
            "名称", article?.title,
            "ID", article?.itemId
    )
}

fun trackBackButtonClick(article: Article?) {
    trackArticleClick("返回按钮", article)
}

fun trackAudioPlay(article: Article, isPlay: Boolean) {
    val json = JSONObject().apply {
        // true is reported as 播放 and false as 暂停.
        if (isPlay) {
            put("播放状态", "播放")
        } else {
            put("播放状态", "暂停")
        }
    }
    trackArticleClick("播放音频", article, json)
}

fun trackCommentButtonClick(article: Article?) {
    trackArticleClick("评论按钮", article, createArticleProperties(article))
}

/**
 * 评论列表-点击写评论操作按钮
 */
fun trackCommentListWriteClick(article: Article?) {
    ZhugeUtil.getInstance().sendEvent("【文章】文章详情页-评论列表-点击写评论操作按钮", createArticleProperties(article))
}

fun trackRewardButtonClick(article: Article?) {
    trackArticleClick("底部赞赏支持按钮", article)
}

fun trackViewAllRewards(article: Article?) {
    trackArticleClick("查看全部赞赏列表", article)
}

fun trackMoreMenuClick(article: Article?) {
    trackArticleClick("右上角更多按钮", article)
}

fun trackSystemBackClick(article: Article?) {
    ZhugeUtil.getInstance().sendEvent("【文章】文章详情页-系统返回操作", createArticleProperties(article))
}

/**
 * 右上角更多-下拉菜单
 */
fun trackMoreMenuItemClick(menuName: String, article: Article?) {
    trackArticleClick("右上角更多-下拉菜单", article, createArticleProperties(article).apply {
        put("菜单项", menuName)
    })
}

fun trackCommentInputClick(article: Article?) {
    trackArticleClick("评论输入框", article, createArticleProperties(article))
}

/**
 * 文章评论输入弹窗点击发布按钮
 */
fun trackCommentPublishClick(guid: String) {
    // The guid string is sent as 文章ID exactly as given, with no lookup of the article.
    ZhugeUtil.getInstance().trackWithAttrs("【文章】文章详情页-评论输入弹窗-点击发布按钮", "文章ID", guid)
}

/**
 * 底部付费专栏-点击文章
 */
fun trackBottomPaidColumnClick(article: Article?, item: Article?) {
    // Nothing is sent without a clicked item. The column name and id come from the parent article,
    // while the title and id of the click come from the item.
    if (item == null) return
    article?.paid_special_column?.let { psc ->
        val json = JSONObject().apply {
            put("专栏名称", psc.title)
            put("专栏ID", psc.guid)
        }
        trackArticleClick("底部付费专栏列表-点击文章", item, json)
    }
}

/**
 * 底部付费专栏-点击查看总篇数
 */
fun trackBottomPaidColumnTotalClick(article: Article?) {
    // No event is sent unless the article belongs to a paid column.
    article?.paid_special_column?.let { psc ->
        val json = JSONObject().apply {
            put("专栏名称", psc.title)
            put("专栏ID", psc.guid)
        }
        trackArticleClick("底部付费专栏列表-点击总篇数", article, json)
    }
}

/**
 * 顶部-点击付费专栏入口
 */
fun trackTopPaidColumnEntryClick(article: Article?) {
    // Same column fields as the bottom list events, but tied to the top entry position.
    article?.paid_special_column?.let { psc ->
        val json = JSONObject().apply {
            put("专栏ID", psc.guid)
            put("专栏名称", psc.title)
        }
        trackArticleClick("顶部付费专栏入口", article, json)
    }
}

/**
 * 底部作者信息-点击昵称/头像
 */
fun trackAuthorInfoClick(article: Article?) {
    trackArticleClick("作者头像和名称", article, JSONObject().apply {
        // With the org.json put, a null username leaves no 作者名称 key, so null is not sent as a
        // value.
        put("作者名称", article?.author?.username)
        article?.author?.user_guid?.let {
            put("作者ID", it)
        }
        fillArticleProperties(article, this)
    })
}

/**
 * 阅读到底部
 */
fun trackReadToBottom(article: Article?) {
    ZhugeUtil.getInstance().sendEvent("【文章】文章详情页-阅读到文章底部", JSONObject().apply {
        fillArticleProperties(article, this)
    })
}

/**
 * 点击“关注作者”按钮
 */
fun trackFollowAuthorClick(article: Article?) {
    article?.let { a ->
        val json = JSONObject().apply {
            put("作者名称", a.author.username)
            put("作者ID", a.author.user_guid)
            fillArticleProperties(article, this)
        }
        // An event is sent only for a non-null article, and it carries both the author fields and
        // the article properties.
        trackArticleClick("关注作者按钮", a, json)
    }
}

/**
 * 点击文章底部话题标签
 */
fun trackTagClick(tag: Tag?, article: Article?) {
    // Both the tag and the article are needed, because the event describes the tag in the context
    // of its article.
    if (article == null || tag == null) return
    val json = JSONObject().apply {
        put("话题名称", tag.tag)
        put("话题ID", tag.tag_guid.toString())
        fillArticleProperties(article, this)
    }
    trackArticleClick("话题标签", article, json)
}

/**
 * 猜你喜欢点击单个文章
 */
fun trackGuessLikeClick(oldArticle: Article?, newArticle: Article?) {
    if (oldArticle == null || newArticle == null) return
    // The article being read supplies 文章名称 and 文章ID. The recommended article that was clicked goes
    // under 文章页面名称 and 文章页面ID.
    ZhugeUtil.getInstance().sendEvent("【文章】文章详情页-猜你喜欢-点击单个文章", createArticleProperties(oldArticle).apply {
        put("文章页面名称", newArticle.title)
        put("文章页面ID", newArticle.postGuid.toString())
    })
}

/**
 * 分享弹窗-点击分享方式
 * @param shareTo 分享到
 */
fun trackShareClick(shareTo: String, shareConfig: BaseConfigStrategy, article: Article?) {
    if (article == null) return
    // The share form is 图片分享 when the config implements IImageConfigStrategy, and 链接分享 for any
    // other strategy.
    ZhugeUtil.getInstance().trackWithAttrs("【分享弹窗-点击分享方式】",
            "名称", article.title,
            "ID", article.postGuid.toString(),
            "类型", article.itemTypeName,
            "分享形式", if (shareConfig is IImageConfigStrategy) "图片分享" else "链接分享",
            "分享到", shareTo
    )
}

/**
 * 文章分享
 * @param shareTo 分享到
 */
fun trackArticleShare(article: Article?, shareTo: String) {
    zhugeShareDetailClickEvent(article, "文章详情页", shareTo)
}

/**
 * 付费文章链接-点击购买专栏
 */
fun trackPaidColumnLinkClick(copyWritingStr: String, article: Article?) {
    // The event is sent only when the article has a paid column, which supplies the column name
    // and id.
    article?.paid_special_column?.let { psc ->
        trackArticleClick("购买付费专栏链接", article, JSONObject().apply {
            put("专栏名称", psc.title)
            put("专栏ID", psc.guid)
        })
    }
}

/**
 * 用户－点击查看文章
 */
fun trackArticleViewed(ctx: Context, postGuid: Int, title: String?, viewType: String?) {
    val json = JSONObject()
    // A failed put is only printed, so the event is still sent with whatever keys were already
    // added.
    try {
        json.put("guid", postGuid.toString())
        json.put("文章标题", title)
        json.put("来源位置", viewType)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    // The trace log is written only when ZhugeUtil reports tracking as enabled, but the event is
    // sent either way.
    if (ZhugeUtil.isEnabled) {
        LogUtils.logTrace("ZhugeUtil", "eventName:用户－点击查看文章,\nobject:$json")
    }
    ZhugeUtil.getInstance().sendEvent("用户－点击查看文章", json)
}
