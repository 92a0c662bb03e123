/*
 * Reports user actions on the bulletin list, bulletin detail and custom column screens as
 * analytics events through the shared ZhugeUtil instance, with one top-level function per action.
 * Most click functions send the same event name and tell the screen and spot apart with 页面 and 位置
 * pairs. These pairs go either as a flat list of alternating keys and values to trackWithAttrs, or
 * after a prepared JSONObject to trackWithJson. Bulletin fields are gathered by putWordInfo, which
 * fills and returns the caller's object so it can be built inline. Viewing and playback time use
 * startTrack and endTrack on matching event names, so each start call needs a later stop call with
 * the same name.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.bean.Category
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.stock.Stock
import org.json.JSONObject

/**
 * 进入快报详情页事件上报（进入快报详情页）
 * @param word 表示一条快报
 */
fun trackReportDetailEnter(word: Word) {
    // Indexed assignment on ZhugeUtil takes the event name as the key and the bulletin's JSON as
    // the value. Because putWordInfo returns the object it filled, the object can be created and
    // filled inline.
    ZhugeUtil.getInstance()["【快报】进入快报详情页"] =
        putWordInfo(word, JSONObject())

}

/**
 * 进入快报列表页事件上报（进入快报列表页）
 * 入口为空时不上报
 *
 * @param strType 表示进入快报列表页的入口
 */
fun trackReportListEnter(strType: String?) {
    // A null entry sends no event at all, rather than an event without an 入口 value.
    if (strType != null) {
        ZhugeUtil.getInstance().trackWithAttrs(
            "【快报】进入快报列表页", "入口", strType
        )
    }
}

/**
 * 点击事件上报（快报列表页，顶部快报分类）
 * @param category 表示快报分类
 */
fun trackTopCategoryClick(category: Category) {
    // Everything after the event name alternates key then value. This example sends four pairs:
    // 页面, 位置, category name and category ID.
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "快报列表页",
        "位置",
        "顶部快报分类",
        "快报分类名称",
        category.title,
        "快报分类ID",
        if (category.guid != "recommend" && category.guid != "important")
            category.guid
        else
            ""
    )
}

/**
 * 点击事件上报（快报列表，点击单个快报）
 * @param word 表示一条快报
 */
fun trackSingleReportClick(word: Word?) {
    // putWordInfo fills this object in place, so a null word still sends the click with only the
    // page and position pairs.
    val jsonObject = JSONObject()
    putWordInfo(word, jsonObject)
    ZhugeUtil.getInstance().trackWithJson(
        "【快报】点击",
        jsonObject,
        "页面",
        "快报列表页",
        "位置",
        "单个快报"
    )

}

/**
 * 点击事件上报（点击分享按钮）
 * @param word 表示一条快报
 */
fun trackShareButtonClick(word: Word) {
    ZhugeUtil.getInstance().trackWithJson(
        "【快报】点击",
        putWordInfo(word, JSONObject()),
        "位置",
        "分享按钮"
    )
}

/**
 * 分享事件上报（快报详情页）
 * @param word 表示一条快报
 * @param shareTo 表示分享渠道
 */
fun trackWordShare(word: Word?, shareTo: String) {
    val jsonObj = JSONObject()
    // The importance flag is written under its own key here, before the shared share helper adds
    // its fields. A null word counts as not important.
    jsonObj.put("是否是重要快报", if (word != null && word.is_important) "是" else "否")
    zhugeShareDetailClickEvent(word, "快报详情页", shareTo, jsonObj)
}

/**
 * 点击事件上报（快报列表，点击播放全部）
 * @param isPlayOrPause 判断播放还是暂停
 */
fun trackPlayAllClick(isPlayOrPause: Boolean) {
    val jsonObject = JSONObject()
    // true is reported as 播放 and false as 暂停.
    jsonObject.put("播放状态", if (isPlayOrPause) "播放" else "暂停")
    ZhugeUtil.getInstance().trackWithJson(
        "【快报】点击",
        jsonObject,
        "页面",
        "快报列表页",
        "位置",
        "播放全部按钮"
    )
}

/**
 * 点击事件上报（快报列表，点击收起正文）
 */
fun trackBodyCollapse() {
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "快报列表页",
        "位置",
        "收起正文"
    )
}

/**
 * 点击事件上报（快报列表，点击展开正文）
 */
fun trackBodyExpand() {
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "快报列表页",
        "位置",
        "展开正文"
    )
}

/**
 * 点击事件上报（快报列表，点击个股链接）
 * @param stock 表示股票
 * @param word 表示所在快报
 */
fun trackBodyStockLinkClick(stock: Stock?, word: Word?) {
    val jsonObject = JSONObject()
    // Each key is added only when its value is non-null, so missing data leaves the key out
    // instead of storing a null.
    if (stock?.stockname != null) jsonObject.put("股票名称", stock.stockname)
    if (stock?.stockcode != null) jsonObject.put("股票代码", stock.stockcode)
    if (word?.title != null) jsonObject.put("快报名称", word.title)
    if (word?.guid != null) jsonObject.put("快报ID", word.guid)
    ZhugeUtil.getInstance().trackWithJson(
        "【快报】点击",
        jsonObject,
        "页面",
        "快报列表页",
        "位置",
        "单个快报正文个股链接"
    )
}

/**
 * 点击事件上报（快报详情页，点击栏目标签）
 * @param category 表示栏目
 * @param word 表示所在快报
 */
fun trackColumnTagClick(category: WordCategory?, word: Word?) {
    // Nullable category and bulletin fields are passed straight into the attribute list without
    // the per-field null checks used by the JSON-based functions.
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "快报详情页",
        "位置",
        "栏目标签",
        "栏目ID",
        category?.guid,
        "栏目名称",
        category?.title,
        "快报ID",
        word?.guid,
        "快报名称",
        word?.title
    )
}

/**
 * 点击事件上报（快报列表，点击单个个股标签）
 * @param stock 表示股票
 * @param word  表示所在快报
 */
fun trackStockTagButtonClick(stock: Stock?, word: Word?) {
    val jsonObject = JSONObject()
    if (stock?.stockname != null) jsonObject.put("股票名称", stock.stockname)
    if (stock?.stockcode != null) jsonObject.put("股票代码", stock.stockcode)
    if (word?.title != null) jsonObject.put("快报名称", word.title)
    if (word?.guid != null) jsonObject.put("快报ID", word.guid)
    ZhugeUtil.getInstance().trackWithJson(
        "【快报】点击",
        jsonObject,
        "页面",
        "快报列表页",
        "位置",
        "单个快报个股标签按钮"
    )
}

/**
 * 点击事件上报（快报列表，点击单个快报栏目标签）
 * @param category 表示所属栏目
 */
fun trackSingleReportColumnTagClick(category: WordCategory?, word: Word?) {
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "快报列表页",
        "位置",
        "单个快报栏目标签",
        "栏目ID",
        category?.guid,
        "栏目名称",
        category?.title,
        "快报ID",
        word?.guid,
        "快报名称",
        word?.title
    )
}

/**
 * 栏目列表切换事件上报（【定制栏目】切换栏目列表）
 * @param index 0 为我的订阅列表，其他为全部栏目列表
 */
fun trackColumnListSwitch(index: Int) {
    // Only index 0 maps to the subscription list. Any other value, such as 1 or -1, is reported as
    // the full column list.
    val tab = when (index) {
        0 -> "我的订阅列表"
        else -> "全部栏目列表"
    }
    ZhugeUtil.getInstance().trackWithAttrs(
        "【定制栏目】切换栏目列表",
        "切换至", tab
    )
}

/**
 * 栏目点击事件上报（【定制栏目】全部栏目列表-点击栏目）
 * @param category 表示全部栏目列表里面的哪个栏目
 */
fun trackCustomColumnClick(category: WordCategory?) {
    ZhugeUtil.getInstance().trackWithAttrs(
        "【定制栏目】全部栏目列表-点击栏目",
        "栏目ID",
        category?.guid,
        "栏目名称",
        category?.title
    )
}

/**
 * 栏目点击事件上报（【定制栏目】我的订阅列表-点击栏目）
 * @param category 表示栏目
 */
fun trackMyColumnListClick(category: WordCategory?) {
    ZhugeUtil.getInstance().trackWithAttrs(
        "【定制栏目】我的订阅列表-点击栏目",
        "栏目ID",
        category?.guid,
        "栏目名称",
        category?.title
    )
}

/**
 * 订阅按钮点击上报（【定制栏目】我的订阅列表-点击订阅按钮）
 * @param category 表示栏目
 */
fun trackSubscribeButtonClick(category: WordCategory?) {
    // A null category sends nothing. The 订阅状态 value reflects is_current_user_following as it is
    // when this is called.
    category?.let {
        ZhugeUtil.getInstance().trackWithAttrs(
            "【定制栏目】我的订阅列表-点击订阅按钮",
            "订阅状态",
            if (it.is_current_user_following) "订阅" else "取消订阅",
            "栏目ID",
            it.guid,
            "栏目名称",
            it.title
        )
    }
}

/**
 * 点击事件上报（快报详情页，相关个股-点击单个股票）
 */
fun trackRelatedStockClick(stock: Stock?, word: Word?) {
    val jsonObject = JSONObject()
    // This function uses the detail-page keys 快报页面名称 and 快报页面ID for the bulletin being read,
    // unlike the list-page stock functions.
    stock?.stockname?.let { jsonObject.put("股票名称", it) }
    stock?.stockcode?.let { jsonObject.put("股票代码", it) }
    word?.title?.let { jsonObject.put("快报页面名称", it) }
    word?.guid?.let { jsonObject.put("快报页面ID", it) }
    ZhugeUtil.getInstance().trackWithJson(
        "【快报】点击",
        jsonObject,
        "页面",
        "快报详情页",
        "位置",
        "相关个股-点击单个股票"
    )
}

/**
 * 点击事件上报（快报详情页，猜你喜欢-点击单个快报）
 */
fun trackGuessLikeWordClick(word: Word?, word1: Word?) {
    // word is the recommended bulletin that was clicked, and word1 is the bulletin whose detail
    // page shows it.
    val jsonObject = JSONObject()
    putWordInfo(word, jsonObject)
    // The event is sent only when word1 is non-null. A null word1 drops the click even if word is
    // present.
    word1?.let {
        // The page bulletin uses separate 快报页面 keys, so it does not overwrite the 快报名称 and 快报ID
        // that putWordInfo wrote for the clicked bulletin.
        jsonObject.put("快报页面名称", it.title)
        jsonObject.put("快报页面ID", it.guid)
        ZhugeUtil.getInstance().trackWithJson(
            "【快报】点击",
            jsonObject,
            "页面",
            "快报详情页",
            "位置",
            "猜你喜欢-点击单个快报"
        )
    }
}

/**
 * 点击事件上报（【定制栏目】栏目详情-点击订阅按钮）
 * @param category 表示栏目
 */
fun trackColumnSubscribeClick(category: WordCategory?) {
    // A null category sends nothing. The pair order differs from trackSubscribeButtonClick, but
    // both send the same keys.
    category?.let {
        ZhugeUtil.getInstance().trackWithAttrs(
            "【定制栏目】栏目详情-点击订阅按钮",
            "栏目ID",
            it.guid,
            "栏目名称",
            it.title,
            "订阅状态",
            if (it.is_current_user_following) "订阅" else "取消订阅"
        )
    }
}

/**
 * 点击事件上报（定制栏目详情页-单个快报关联的快报分类按钮）
 * @param word 单个快报
 * @param category 快报分类
 */
fun trackColumnRelatedReportClick(category: Category?, word: Word?) {
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "定制栏目详情页",
        "位置",
        "单个快报关联的快报分类按钮",
        "栏目ID",
        category?.guid,
        "栏目名称",
        category?.title,
        "快报ID",
        word?.guid,
        "快报名称",
        word?.title
    )
}

/**
 * 点击事件上报（快报列表页或快报详情页-评论按钮）
 */
fun trackCommentButtonClick(word: Word, is_list_mode: Boolean) {
    // The same button is reported for two screens. is_list_mode selects 快报列表页 when true and 快报详情页
    // when false.
    ZhugeUtil.getInstance().trackWithJson(
        "【快报】点击",
        putWordInfo(word, JSONObject()),
        "页面", if (is_list_mode) "快报列表页" else "快报详情页",
        "位置",
        "评论按钮"
    )
}

/**
 * 点击事件上报（快报详情页-评论输入框）
 */
fun trackCommentInputClick(word: Word) {
    ZhugeUtil.getInstance().trackWithJson(
        "【快报】点击",
        putWordInfo(word, JSONObject()),
        "页面",
        "快报详情页",
        "位置",
        "评论输入框"
    )
}

/**
 * 点击事件上报（评论输入弹窗-发布按钮）
 */
fun trackWordCommentPublishClick(entityGuid: String) {
    // Only the bulletin ID is available here, so the JSON carries 快报ID alone, without a name or
    // importance flag.
    ZhugeUtil.getInstance().trackWithJson(
        "【快报】点击",
        JSONObject().apply { put("快报ID", entityGuid) },
        "页面",
        "评论输入弹窗",
        "位置",
        "发布按钮"
    )
}

/**
 * 点击事件上报（快报列表页-快报更新提示）
 */
fun trackUpdatePromptClick() {
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "快报列表页",
        "位置",
        "快报更新提示"
    )
}

/**
 * 广告上报
 * @param ad 广告
 */
fun trackAdExposure(ad: Ad, pos: Int) {
    // Ad exposure is reported as an ad-show event.
    trackAdShow(ad)
}

/**
 * 点击事件上报（快报列表页-快报展开按钮）
 * @param word 快报
 */
fun trackReportExpandButtonClick(word: Word?) {
    // Unlike trackSingleReportClick, a null word suppresses the whole event.
    word?.let {
        val jsonObject = JSONObject()
        putWordInfo(word, jsonObject)
        ZhugeUtil.getInstance().trackWithJson(
            "【快报】点击",
            jsonObject,
            "页面",
            "快报列表页",
            "位置",
            "快报展开按钮"
        )
    }
}

/**
 * 推送开关点击上报（【定制栏目】栏目详情-点击推送开关）
 * @param category 表示栏目
 */
fun trackPushSwitchClick(category: WordCategory?) {
    // The switch state is read from is_current_user_push_following: true sends 开 and false sends
    // 关.
    category?.let {
        ZhugeUtil.getInstance().trackWithAttrs(
            "【定制栏目】栏目详情-点击推送开关",
            "栏目ID",
            it.guid,
            "栏目名称",
            it.title,
            "状态",
            if (it.is_current_user_push_following) "开" else "关"
        )
    }
}


/**
 * 开始计时上报（【快报】播放快报）
 */
fun trackPlayReport() {
    // Starts a timed event. The duration is closed by stopPlayReport, which uses the identical
    // event name.
    ZhugeUtil.getInstance().startTrack("【快报】播放快报")
}

/**
 * 结束计时上报（【快报】播放快报）
 */
fun stopPlayReport() {
    // Ends the timer opened by trackPlayReport. The name must match that start call exactly.
    ZhugeUtil.getInstance().endTrack("【快报】播放快报")
}

/**
 * 开始计时上报（【快报】浏览快报列表页）
 */
fun trackReportListView() {
    // Paired with stopReportListView through the shared event name.
    ZhugeUtil.getInstance().startTrack("【快报】浏览快报列表页")
}

/**
 * 结束计时上报（【快报】浏览快报列表页）
 */
fun stopReportListView() {
    // Closes the list-view timer started by trackReportListView.
    ZhugeUtil.getInstance().endTrack("【快报】浏览快报列表页")
}

/**
 * 开始计时上报（【快报】浏览快报详情页）
 */
fun trackReportDetailView() {
    // Paired with stopReportDetailView through the shared event name.
    ZhugeUtil.getInstance().startTrack("【快报】浏览快报详情页")
}

/**
 * 结束计时上报（【快报】浏览快报详情页）
 */
fun stopReportDetailView() {
    // Closes the detail-view timer started by trackReportDetailView.
    ZhugeUtil.getInstance().endTrack("【快报】浏览快报详情页")
}

/** 一键登录 */
fun trackOneKeyLogin() {
    // This function and the subscription-tab functions below report their page as 快报列表页-订阅, to
    // separate that tab from the main list.
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "快报列表页-订阅",
        "位置",
        "一键登录"
    )
}

/** 顶部我的订阅按钮 */
fun trackMySubscribeButtonClick() {
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "快报列表页-订阅",
        "位置",
        "顶部我的订阅按钮"
    )
}

/** 顶部已订阅栏目 */
fun trackSubscribedColumnClick(category: WordCategory?) {
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "快报列表页-订阅",
        "位置",
        "顶部已订阅栏目",
        "栏目ID",
        category?.guid,
        "栏目名称",
        category?.title
    )
}

/**
 * 栏目卡片-快报点击事件上报
 * @param word 表示一条快报
 */
fun trackColumnCardWordClick(word: Word?) {
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "快报列表页-订阅",
        "位置",
        "栏目卡片快报",
        "快报ID",
        word?.guid,
        "快报名称",
        word?.title
    )
}

/** 栏目卡片-全部按钮点击事件上报 */
fun trackColumnCardAllButtonClick() {
    // This one reports plain 快报列表页, not the 订阅 variant used by the other column-card functions.
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "快报列表页",
        "位置",
        "栏目卡片全部按钮"
    )
}

/**
 * 栏目卡片-点击事件上报
 */
fun trackColumnCardClick(category: WordCategory?) {
    ZhugeUtil.getInstance().trackWithAttrs(
        "【快报】点击",
        "页面",
        "快报列表页-订阅",
        "位置",
        "栏目卡片",
        "栏目ID",
        category?.guid,
        "栏目名称",
        category?.title
    )
}

/**
 * 布尔值到 是/否 文本的映射，仅 true 为 是
 */
fun yesNoText(value: Boolean?): String {
    // null counts as false, so yesNoText(null) returns 否, and so does yesNoText(false).
    return if (value == true) "是" else "否"
}


/** 将快报名称、ID 及是否重要快报写入 jsonObject 并返回它 */
private fun putWordInfo(word: Word?, jsonObject: JSONObject): JSONObject {
    // A null word leaves the object untouched, and it is still returned. Title and ID are written
    // only when non-null, while the importance flag is always written for a non-null word.
    word?.let { word1 ->
        word1.title?.let { jsonObject.put("快报名称", it) }
        word1.guid?.let { jsonObject.put("快报ID", it) }
        jsonObject.put("是否重要快报", yesNoText(word1.is_important))
    }
    return jsonObject
}

/**
 * Maps the bulletin's ad field to 无 when it is null and to 有 otherwise.
 */
private fun adStatusText(word: Word): String {
    return if (word.ad == null) "无" else "有"
}
