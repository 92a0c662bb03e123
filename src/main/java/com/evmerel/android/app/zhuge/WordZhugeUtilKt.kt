/*
 * Reports analytics events for the flash-news and column-subscription screens through ZhugeUtil.
 * Clicks go to elementsObject, detail-page entry goes to usualEvent, and viewing or playback time
 * goes to paired startTrack and endTrack calls. Each click passes an event name, then alternating
 * key/value arguments for page, position and entity fields, sometimes preceded by a JSONObject of
 * fields. Word fields shared by several events come from putWordFields, which fills the caller's
 * JSONObject in place. Functions that take nullable entities either skip null fields, pass nulls
 * straight through as values, or send nothing, depending on the function.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.bean.Category
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.stock.Stock
import org.json.JSONObject

/**
 * 快报分享弹窗 点击事件
 */
fun zhugeWordDetailShare(word: Word?, shareTo: String) {
    val extItems = JSONObject().apply {
        // A null word counts as not important, so the flag is always present: a null word and one
        // with is_important false both give 否.
        put("是否是重要快报", if (word != null && word.is_important) "是" else "否")
    }
    zhugeShareDetailClickEvent(word, "快报详情页", shareTo, extItems)
}

/**
 * 快报列表页 单个快报正文个股链接
 */
fun clickWordDetailStock(stock: Stock?, word: Word?) {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击",
        JSONObject().apply {
            // Each field is added only when its value is non-null, so a null stock or word gives
            // an object without those keys rather than null entries.
            stock?.stockname?.let { put("股票名称", it) }
            stock?.stockcode?.let { put("股票代码", it) }
            word?.title?.let { put("快报名称", it) }
            word?.guid?.let { put("快报ID", it) }
        },
        "页面", "快报列表页",
        "位置", "单个快报正文个股链接"
    )
}

/**
 * 快报详情页 相关个股-点击单个股票
 */
fun clickStockInWordDetail(stock: Stock?, word: Word?) {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击",
        JSONObject().apply {
            // Works like the list-page variant, but the word is stored under the 快报页面 keys used on
            // the detail page.
            stock?.stockname?.let { put("股票名称", it) }
            stock?.stockcode?.let { put("股票代码", it) }
            word?.title?.let { put("快报页面名称", it) }
            word?.guid?.let { put("快报页面ID", it) }
        },
        "页面", "快报详情页",
        "位置", "相关个股-点击单个股票"
    )
}

/**
 * 快报详情页 栏目标签
 */
fun clickWordDetailWordCategory(wordCategory: WordCategory?, word: Word?) {
    // Nullable values go straight into the argument list here, unlike the JSON-building variants
    // that skip nulls, so how a null ID or title is recorded is up to elementsObject.
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击", "页面", "快报详情页", "位置", "栏目标签",
        "栏目ID", wordCategory?.guid, "栏目名称", wordCategory?.title,
        "快报ID", word?.guid, "快报名称", word?.title
    )
}

/**
 * 快报列表页/详情页 评论按钮
 */
fun clickWordComment(word: Word, isList: Boolean) {
    // The page label depends on isList: true gives 快报列表页 and false gives 快报详情页.
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击", putWordFields(word, JSONObject()),
        "页面", if (isList) "快报列表页" else "快报详情页", "位置", "评论按钮"
    )
}

/**
 * 快报分享按钮
 */
fun clickShare(word: Word) {
    // Only a position pair is sent, with no page pair, so every screen that calls this reports the
    // same labels.
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击", putWordFields(word, JSONObject()), "位置", "分享按钮"
    )
}

/**
 * 快报详情页 评论输入框
 */
fun clickWordCommentInput(word: Word) {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击", putWordFields(word, JSONObject()),
        "页面", "快报详情页", "位置", "评论输入框"
    )
}

/**
 * 评论输入弹窗 发布按钮
 */
fun clickWordCommentPublish(entityGuid: String) {
    val extItems = JSONObject().apply {
        put("快报ID", entityGuid)
    }
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击", extItems,
        "页面", "评论输入弹窗", "位置", "发布按钮"
    )
}

/**
 * 快报列表页 收起正文
 */
fun clickPageCollapsed() {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击", "页面", "快报列表页", "位置", "收起正文"
    )
}

/**
 * 快报列表页 展开正文
 */
fun clickPageExpand() {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击", "页面", "快报列表页", "位置", "展开正文"
    )
}

/**
 * 快报列表页 快报展开按钮
 */
fun clickWordExpand(word: Word?) {
    // A null word sends nothing at all, rather than an event without word fields.
    word?.let {
        ZhugeUtil.getInstance().elementsObject(
            "【快报】点击", putWordFields(it, JSONObject()),
            "页面", "快报列表页", "位置", "快报展开按钮"
        )
    }
}

/**
 * 快报列表页 单个快报栏目标签 栏目ID、栏目名称、快报ID、快报名称
 */
fun clickWordListItemWordCategory(wordCategory: WordCategory?, word: Word?) {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击", "页面", "快报列表页", "位置", "单个快报栏目标签",
        "栏目ID", wordCategory?.guid, "栏目名称", wordCategory?.title,
        "快报ID", word?.guid, "快报名称", word?.title
    )
}

/**
 * 快报列表页 单个快报个股标签
 */
fun clickWordStock(stock: Stock?, word: Word?) {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击",
        JSONObject().apply {
            stock?.stockname?.let { put("股票名称", it) }
            stock?.stockcode?.let { put("股票代码", it) }
            word?.title?.let { put("快报名称", it) }
            word?.guid?.let { put("快报ID", it) }
        },
        "页面", "快报列表页",
        "位置", "单个快报个股标签按钮"
    )
}

/**
 * 快报列表页 顶部快报分类
 */
fun toWordClassify(category: Category) {
    // The built-in guids recommend and important are reported with an empty category ID but keep
    // their title. For example, guid important gives an empty ID, while any other guid is reported
    // unchanged.
    val str = when (category.guid) {
        "recommend", "important" -> ""
        else -> category.guid
    }
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击", "页面", "快报列表页", "位置", "顶部快报分类",
        "快报分类名称", category.title,
        "快报分类ID", str
    )
}

/**
 * 页面 进入快报列表页埋点入口
 */
fun enterWordHome(entrance: String?) {
    // Entry is reported only when an entrance label is given; a null entrance sends nothing.
    entrance?.let {
        ZhugeUtil.getInstance().elementsObject(
            "【快报】进入快报列表页",
            "入口", entrance
        )
    }
}

/**
 * 页面 进入快报详情页埋点入口 重要快报(是/否)
 */
fun enterWordDetail(word: Word) {
    val jsonObject = putWordFields(word, JSONObject())
    // This uses usualEvent rather than elementsObject and carries only the word fields, with no
    // page or position labels.
    ZhugeUtil.getInstance().usualEvent("【快报】进入快报详情页", jsonObject)
}

/**
 * 页面 浏览快报列表页时间
 */
fun startTrackWordHome() {
    // The matching end call must pass exactly the same event name string, so both functions must
    // change together.
    ZhugeUtil.getInstance().startTrack("【快报】浏览快报列表页")
}

fun startTrackWordDetail() {
    // This is paired with endTrackWordDetail through the identical event name.
    ZhugeUtil.getInstance().startTrack("【快报】浏览快报详情页")
}

/**
 * 页面 手动停止快报列表页计时
 */
fun endTrackWordHome() {
    ZhugeUtil.getInstance().endTrack("【快报】浏览快报列表页")
}

/**
 * 页面 手动停止快报详情页计时
 */
fun endTrackWordDetail() {
    ZhugeUtil.getInstance().endTrack("【快报】浏览快报详情页")
}

fun startTrackPlay() {
    // Playback is timed under its own event name, separate from the two page names above, and ends
    // in endTrackPlay.
    ZhugeUtil.getInstance().startTrack("【快报】播放快报")
}

fun endTrackPlay() {
    ZhugeUtil.getInstance().endTrack("【快报】播放快报")
}

/**
 * true 为“是”，其余为“否”
 */
val Boolean?.getStringText: String
    get() = if (this == true) "是" else "否"

/**
 * 快报是否带广告：有/无
 */
private fun adState(word: Word): String = if (word.ad == null) "无" else "有"

/**
 * 快报实体属性 快报名称
 * 快报实体属性 快报ID
 * 快报实体属性 重要快报
 */
private fun putWordFields(word: Word?, jsonObject: JSONObject): JSONObject {
    // This mutates and returns the caller's object, and a null word leaves it untouched. For a
    // non-null word, title and guid are added only when non-null, but the importance flag is
    // always added. For example, a word with a null title and is_important false yields 快报ID (if
    // set) and 是否重要快报 = 否.
    word?.run {
        title?.let { jsonObject.put("快报名称", it) }
        guid?.let { jsonObject.put("快报ID", it) }
        // This key differs from the 是否是重要快报 key used in zhugeWordDetailShare, so events from the
        // two paths are keyed differently.
        jsonObject.put("是否重要快报", is_important.getStringText)
    }
    return jsonObject
}

/**
 * 快报详情页 猜你喜欢-点击单个快报
 */
fun clickLikeRecommendWord(word: Word?, clickWord: Word?) {
    // The recommended word's fields are collected even when clickWord is null, but the event is
    // sent only when clickWord is present.
    val extItems = JSONObject().apply {
        putWordFields(word, this)
    }
    clickWord?.let {
        // org.json removes a key when the value put is null, so a clicked word without a title or
        // guid simply omits that field.
        extItems.put("快报页面名称", it.title)
        extItems.put("快报页面ID", it.guid)
        ZhugeUtil.getInstance().elementsObject(
            "【快报】点击", extItems, "页面", "快报详情页", "位置", "猜你喜欢-点击单个快报"
        )
    }
}

/**
 * 单个快报点击
 */
fun clickSingleWordInList(word: Word?) {
    val extItems = JSONObject().apply {
        putWordFields(word, this)
    }
    // A null word still sends the event, with an empty field object.
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击", extItems, "页面", "快报列表页", "位置", "单个快报"
    )
}

/**
 * 快报列表页 播放全部按钮
 */
fun clickPlayAll(isPlaying: Boolean) {
    val extItems = JSONObject().apply {
        // The status reflects the isPlaying value passed in: true gives 播放 and false gives 暂停.
        put("播放状态", if (isPlaying) "播放" else "暂停")
    }
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击",
        extItems,
        "页面",
        "快报列表页",
        "位置",
        "播放全部按钮"
    )
}

fun clickUpdateNum() {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击", "页面", "快报列表页", "位置", "快报更新提示"
    )
}

/**
 * 全部栏目列表-点击栏目 栏目ID&栏目名称
 */
fun clickAllWordCategoryPageWordCategory(wordCategory: WordCategory?) {
    ZhugeUtil.getInstance().elementsObject(
        "【定制栏目】全部栏目列表-点击栏目",
        "栏目ID",
        wordCategory?.guid,
        "栏目名称",
        wordCategory?.title
    )
}

/**
 * 切换栏目列表
 */
fun clickCustomWordCategoryTab(currentItem: Int) {
    // Tab index 0 maps to the subscription list. Any other index, including out-of-range values
    // such as 5 or -1, maps to the all-columns list.
    val where = if (currentItem == 0) "我的订阅列表" else "全部栏目列表"
    ZhugeUtil.getInstance().elementsObject(
        "【定制栏目】切换栏目列表",
        "切换至",
        where
    )
}

/**
 * 我的订阅列表-点击栏目 栏目ID&栏目名称
 */
fun clickMySubscribeWordCategory(wordCategory: WordCategory?) {
    ZhugeUtil.getInstance().elementsObject(
        "【定制栏目】我的订阅列表-点击栏目",
        "栏目ID",
        wordCategory?.guid,
        "栏目名称",
        wordCategory?.title
    )
}

/**
 * 我的订阅-点击订阅按钮状态 订阅与取消订阅 订阅状态&当前栏目id&栏目名称
 */
fun clickMySubscribeWordCategorySubscribeButton(wordCategory: WordCategory?) {
    // The status is read from is_current_user_following at call time, so whether the state before
    // or after the toggle is reported depends on when the caller invokes this. A null category
    // sends nothing.
    wordCategory?.run {
        ZhugeUtil.getInstance().elementsObject(
            "【定制栏目】我的订阅列表-点击订阅按钮",
            "订阅状态", if (is_current_user_following) "订阅" else "取消订阅",
            "栏目ID", guid,
            "栏目名称", title
        )
    }
}

fun clickWordRecommendImgAd(ad: Ad, position: Int) {
    // The ad is passed whole to zhugeAdClickEvent.
    zhugeAdClickEvent(ad)
}

fun clickWordCategoryDetailSubscribe(wordCategory: WordCategory?) {
    // This uses the same following flag and null handling as the subscription-list button, under
    // its own event name.
    wordCategory?.run {
        ZhugeUtil.getInstance().elementsObject(
            "【定制栏目】栏目详情-点击订阅按钮",
            "栏目ID", guid,
            "栏目名称", title,
            "订阅状态", if (is_current_user_following) "订阅" else "取消订阅"
        )
    }
}

/**
 * 定制栏目详情 点击栏目推送开关 开关状态&栏目id&栏目名称
 */
fun clickWordCategoryDetailPushSwitch(wordCategory: WordCategory?) {
    wordCategory?.run {
        // The push status comes from is_current_user_push_following rather than the subscription
        // flag: true gives 开 and false gives 关.
        ZhugeUtil.getInstance().elementsObject(
            "【定制栏目】栏目详情-点击推送开关",
            "栏目ID", guid,
            "栏目名称", title,
            "状态", if (is_current_user_push_following) "开" else "关"
        )
    }
}

/**
 * 页面 一键登录
 */
fun clickWordSubscribeLogin() {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击",
        "页面",
        "快报列表页-订阅",
        "位置",
        "一键登录"
    )
}

/**
 * 快报列表页-订阅 顶部已订阅栏目 栏目ID&栏目名称
 */
fun clickWordSubscribeWordCategory(wordCategory: WordCategory?) {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击",
        "页面",
        "快报列表页-订阅",
        "位置",
        "顶部已订阅栏目",
        "栏目ID", wordCategory?.guid,
        "栏目名称", wordCategory?.title
    )
}

/**
 * 快报列表页-订阅 顶部我的订阅按钮
 */
fun clickWordSubscribeMySubscribeButton() {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击",
        "页面",
        "快报列表页-订阅",
        "位置",
        "顶部我的订阅按钮"
    )
}

fun clickWordSubscribeCard(wordCategory: WordCategory?) {
    // Null category fields are passed through as values, as in the other column-card events.
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击",
        "页面",
        "快报列表页-订阅",
        "位置",
        "栏目卡片",
        "栏目ID", wordCategory?.guid,
        "栏目名称", wordCategory?.title
    )
}

fun clickWordSubscribeCardWord(word: Word?) {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击",
        "页面",
        "快报列表页-订阅",
        "位置",
        "栏目卡片快报",
        "快报ID", word?.guid,
        "快报名称", word?.title
    )
}

fun clickWordSubscribeCardAll() {
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击",
        "页面",
        "快报列表页",
        "位置",
        "栏目卡片全部按钮"
    )
}

/**
 * 定制栏目详情页 单个快报关联的快报分类按钮 栏目ID、栏目名称、快报ID、快报名称
 */
fun clickWordClassify(classify: Category?, word: Word?) {
    // A Category is reported under the 栏目 keys here, while the other column events take a
    // WordCategory.
    ZhugeUtil.getInstance().elementsObject(
        "【快报】点击", "页面", "定制栏目详情页", "位置", "单个快报关联的快报分类按钮",
        "栏目ID", classify?.guid, "栏目名称", classify?.title,
        "快报ID", word?.guid, "快报名称", word?.title
    )
}
