/*
 * Builds analytics events for the article detail page and sends them through ZhugeUtil. Most click
 * events go through zhugeArticleClickCommonEvent, which combines a fixed page label, the position
 * and the article's title and itemId with an optional JSONObject of extra fields. The handleJson
 * overloads write the article name and postGuid into such an object and return that same instance,
 * so callers can fill one object and then add their own keys. Reading time is tracked by
 * startReadArticle and endReadArticle, which share one event name.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.IImageConfigStrategy
import org.json.JSONObject

/**
 * A null article sends null name and ID values, and jsonObject carries any extra fields the caller
 * built.
 */
@JvmOverloads
fun zhugeArticleClickCommonEvent(
    position: String,
    article: Article?,
    jsonObject: JSONObject? = null
) {
    ZhugeUtil.getInstance().elementsObject("【文章】点击", jsonObject,
            "页面", "文章详情页", "位置", position,
            "名称", article?.title,"ID",article?.itemId
            )
}

/**
 * Starts from a new empty object so callers can add their own keys to the result.
 */
private fun handleJson(article: Article?): JSONObject {
    val jsonObject = JSONObject()
    return handleJson(article, jsonObject)
}

/**
 * Mutates and returns the passed object. The ID is written through a string template, so it is
 * always a String, even when postGuid is null.
 */
private fun handleJson(article: Article?, jsonObject: JSONObject): JSONObject {
    article?.title?.let {
        jsonObject.put("文章名称", it)
    }
    article?.let {
        jsonObject.put("文章ID", "${it.postGuid}")
    }
    return jsonObject
}

fun bottomArticlePage(article: Article?) {
    val jsonObject = JSONObject()
    handleJson(article, jsonObject)
    ZhugeUtil.getInstance().usualEvent("【文章】文章详情页-阅读到文章底部", jsonObject)
}

fun clickUser(article: Article?) {
    val jsonObject = JSONObject()
    // With org.json, putting a null value removes the key, so a missing author name just leaves
    // the field out.
    jsonObject.put("作者名称", article?.author?.username)
    article?.author?.user_guid?.let {
        jsonObject.put("作者ID", it)
    }
    handleJson(article, jsonObject)
    zhugeArticleClickCommonEvent("作者头像和名称", article, jsonObject)
}

fun endReadArticle(article: Article?) {
    val jsonObject = JSONObject()
    handleJson(article, jsonObject)
    // The event name is the same string startReadArticle passes to startTrack, and the two must
    // stay identical to name one tracked event.
    ZhugeUtil.getInstance().endTrack("【文章】浏览文章详情页", jsonObject)
}

fun enterArticleDetail(article: Article?) {
    val fontSize = SharedPMananger.getInstance().textSize

    val jsonObject = JSONObject()
    handleJson(article, jsonObject)
    // Only "small" and "big" get their own labels; any other stored value, including null, falls
    // to the medium label.
    jsonObject.put("文章字体", when (fontSize) {
        "small" -> "小"
        "big" -> "大"
        else -> "中"
    })
    jsonObject.put("是否可赞赏", yesNoText(article?.isReward))
    // Night mode is reported only when the stored style is exactly night_mode_yes; any other value
    // counts as day.
    jsonObject.put("日/深色模式", if (AppPreferences.getInstance().nightModeStyle == "night_mode_yes") "夜间" else "日间")
    jsonObject.put("是否PRO文章", yesNoText(article?.isProPost))
    ZhugeUtil.getInstance().usualEvent("【文章】进入文章详情页", jsonObject)
}

fun startReadArticle() {
    ZhugeUtil.getInstance().startTrack("【文章】浏览文章详情页")
}

fun zhugeArticleBackIcon(article: Article?) {
    zhugeArticleClickCommonEvent("返回按钮", article)
}

fun zhugeArticleBackSystem(article: Article?) {
    val jsonObject = handleJson(article)
    ZhugeUtil.getInstance().usualEvent("【文章】文章详情页-系统返回操作", jsonObject)
}

fun zhugeArticleClickShare(
    channel: String,
    configStrategy: BaseConfigStrategy,
    article: Article?
) {
    // Nothing is sent for a null article. The share form is image when configStrategy implements
    // IImageConfigStrategy and link otherwise.
    article?.let {
        ZhugeUtil.getInstance().elementsObject("【分享弹窗-点击分享方式】"
                , "名称", it.title,
                "ID", it.postGuid.toString()
                , "类型", it.itemTypeName
                , "分享形式", when (configStrategy is IImageConfigStrategy) {
            true -> "图片分享"
            else -> "链接分享"
        }
                , "分享到", channel
        )
    }
}

fun zhugeArticleClikeRecommend(clickArticle: Article?, article: Article?) {
    // Both articles are required. clickArticle fills the usual name and ID keys via handleJson,
    // while the current article goes under separate page keys.
    if (clickArticle != null && article != null) {
        val jsonObject = handleJson(clickArticle)
        jsonObject.put("文章页面名称", article?.title)
        jsonObject.put("文章页面ID", article?.postGuid.toString())
        ZhugeUtil.getInstance().usualEvent("【文章】文章详情页-猜你喜欢-点击单个文章", jsonObject)
    }
}

fun zhugeArticleComment(article: Article?) {
    zhugeArticleClickCommonEvent("评论按钮", article, handleJson(article))
}

fun zhugeArticleCommentInput(article: Article?) {
    zhugeArticleClickCommonEvent("评论输入框", article, handleJson(article))
}

fun zhugeArticleCommentPublish(guid: String) {
    // Takes only the guid, so this event carries no title or other article fields.
    ZhugeUtil.getInstance().elementsObject("【文章】文章详情页-评论输入弹窗-点击发布按钮", "文章ID", guid)
}

fun zhugeArticleLookAllReward(article: Article?) {
    zhugeArticleClickCommonEvent("查看全部赞赏列表", article)
}

fun zhugeArticleMore(article: Article?) {
    zhugeArticleClickCommonEvent("右上角更多按钮", article)
}

fun zhugeArticleMoreMenu(menuName: String, article: Article?) {
    val jsonObject = handleJson(article)
    jsonObject.put("菜单项", menuName)
    zhugeArticleClickCommonEvent("右上角更多-下拉菜单", article, jsonObject)
}

fun zhugeArticlePaySpecialBuyLink(copyWritingStr: String, article: Article?) {

    // Reported only when the article belongs to a paid special column, whose title and guid are
    // added as extra fields.
    if (article?.paid_special_column != null) {
        val specialColumn = article?.paid_special_column
        val jsonObject = JSONObject()
        if (specialColumn != null) {
            jsonObject.put("专栏名称", specialColumn.title)
            jsonObject.put("专栏ID", specialColumn.guid)
        }
        zhugeArticleClickCommonEvent("购买付费专栏链接", article, jsonObject)
    }
}

fun zhugeArticlePaySpecialListItemClick(fromArticle: Article?, article: Article?) {

    // The column fields come from fromArticle, while the name and ID come from the clicked
    // article, so both must be present.
    if (article != null && fromArticle?.paid_special_column != null) {
        val specialColumn = fromArticle?.paid_special_column
        val jsonObject = JSONObject()
        if (specialColumn != null) {
            jsonObject.put("专栏名称", specialColumn.title)
            jsonObject.put("专栏ID", specialColumn.guid)
        }
        zhugeArticleClickCommonEvent("底部付费专栏列表-点击文章", article, jsonObject)
    }

}

fun zhugeArticlePaySpecialTopClick(article: Article?) {

    if (article?.paid_special_column != null) {
        val specialColumn = article.paid_special_column
        val jsonObject = JSONObject()
        if (specialColumn != null) {
            jsonObject.put("专栏ID", specialColumn.guid)
            jsonObject.put("专栏名称", specialColumn.title)
        }
        zhugeArticleClickCommonEvent("顶部付费专栏入口", article, jsonObject)
    }

}

fun zhugeArticlePaySpecialTotalPageClick(article: Article?) {

    if (article?.paid_special_column != null) {
        val specialColumn = article?.paid_special_column
        val jsonObject = JSONObject()
        if (specialColumn != null) {
            jsonObject.put("专栏名称", specialColumn.title)
            jsonObject.put("专栏ID", specialColumn.guid)
        }
        zhugeArticleClickCommonEvent("底部付费专栏列表-点击总篇数", article, jsonObject)
    }

}

fun zhugeArticleShare(article: Article?, shareTo: String) {
    zhugeShareDetailClickEvent(article, "文章详情页", shareTo)
}

fun zhugeArticleTag(tag: Tag?, article: Article?) {
    // Skips the event without reporting anything when either the tag or the article is missing.
    if (article == null || tag == null) {
        return
    }
    val jsonObject = JSONObject()
    jsonObject.put("话题名称", tag.tag)
    jsonObject.put("话题ID", tag.tag_guid.toString())
    handleJson(article, jsonObject)
    zhugeArticleClickCommonEvent("话题标签", article, jsonObject)
}

fun zhugeArticleWriteComment(article: Article?) {
    val jsonObject = handleJson(article)
    ZhugeUtil.getInstance().usualEvent("【文章】文章详情页-评论列表-点击写评论操作按钮", jsonObject)
}

fun zhugeClickArticlePlay(article: Article, isPlay: Boolean) {
    val jsonObject = JSONObject()
    // true is reported as play and false as pause.
    if (isPlay) {
        jsonObject.put("播放状态", "播放")
    } else {
        jsonObject.put("播放状态", "暂停")
    }
    zhugeArticleClickCommonEvent("播放音频", article, jsonObject)
}

fun zhugeClickArticleReward(article: Article?) {
    zhugeArticleClickCommonEvent("底部赞赏支持按钮", article)
}

fun zhugeClickFocus(article: Article?) {
    // The author name and ID are added first, then the article's own name and ID fields.
    article?.let {
        val jsonObject = JSONObject()
        jsonObject.put("作者名称", it.author.username)
        jsonObject.put("作者ID", it.author.user_guid)
        handleJson(article, jsonObject)
        zhugeArticleClickCommonEvent("关注作者按钮", article, jsonObject)
    }
}
