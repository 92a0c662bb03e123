/*
 * Sends paid-column and 科股宝VIP click events through ZhugeUtil's usualEvent, each with a fresh
 * JSONObject. Column events share putColumnInfo for name and ID, and return without sending when a
 * required column or article is null. The two VIP clicks share one event name and still send when
 * their input is null.
 */
package com.evmerel.android.app.zhuge

import android.text.TextUtils
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PaySpecialColumn
import org.json.JSONException
import org.json.JSONObject

/**
 * 写入专栏名称和专栏ID
 */
@Throws(JSONException::class)
private fun putColumnInfo(paySpecialColumn: PaySpecialColumn, jsonObject: JSONObject) {
    // A null title or guid leaves the key out.
    paySpecialColumn.title?.let { jsonObject.put("专栏名称", it) }
    paySpecialColumn.guid?.let { jsonObject.put("专栏ID", it) }
}

fun clickPaySpecialColumn(paySpecialColumn: PaySpecialColumn?, position: String?) {
    var json = JSONObject()

    paySpecialColumn?.let {
        json.put("名称", paySpecialColumn.title)
        json.put("ID", paySpecialColumn.guid)
    }
    // 位置 is put even when the column is null, so a null column still sends an event.
    json.put("位置", position)

    ZhugeUtil.getInstance().usualEvent("【科股】科股宝VIP-点击", json)
}

fun clickPaySpecialColumnArticle(article: Article?, position: String?) {
    var json = JSONObject()

    article?.let {
        json.put("名称", article.title)
        json.put("ID", article.postGuid)
    }
    json.put("位置", position)

    ZhugeUtil.getInstance().usualEvent("【科股】科股宝VIP-点击", json)
}


/**
 * 【付费专栏】点击专栏
 * 专栏-卡片
 */
fun clickPaySpecialColumnItem(paySpecialColumn: PaySpecialColumn?) {
    // A null column sends no event.
    if (paySpecialColumn == null) return
    val json = JSONObject()
    putColumnInfo(paySpecialColumn, json)
    // 专栏状态 is added only when updateStatus is non-null.
    paySpecialColumn.updateStatus?.let { json.put("专栏状态", it) }
    ZhugeUtil.getInstance().usualEvent("【付费专栏】专栏列表-点击专栏", json)
}


/**
 * 【付费专栏】专栏详情页-目录-点击立即阅读/继续阅读
 */
@Throws(JSONException::class)
fun clickPaySpecialColumnRead(paySpecialColumn: PaySpecialColumn?, text: String?) {
    if (paySpecialColumn == null) return
    val json = JSONObject()
    putColumnInfo(paySpecialColumn, json)
    if (!TextUtils.isEmpty(text)) {
        json.put("按钮名称", text)
    }
    ZhugeUtil.getInstance().usualEvent("【付费专栏】专栏详情页-目录-点击立即阅读/继续阅读", json)
}
/**
 * 【付费专栏】专栏详情页-点击购买专栏按钮
 */

fun clickPaySpecialColumnBought(paySpecialColumn: PaySpecialColumn?) {
    if (paySpecialColumn == null) return
    val json = JSONObject()
    putColumnInfo(paySpecialColumn, json)
    // TextUtils.isEmpty is true for null and for an empty string, so neither adds a price.
    if (!TextUtils.isEmpty(paySpecialColumn.general_price)) {
        json.put("专栏普通价格", paySpecialColumn.general_price)
    }
    ZhugeUtil.getInstance().usualEvent("【付费专栏】专栏详情页-点击购买专栏按钮", json)
}
/**
 * 【付费专栏】专栏详情页-点击目录文章
 * 专栏详情页-目录
 */
@Throws(JSONException::class)
fun clickPaySpecialColumnCatalogArticle(paySpecialColumn: PaySpecialColumn?, article: Article?) {
    // Both the column and the article are required; if either is null, nothing is sent.
    if (paySpecialColumn == null || article == null) return
    val json = JSONObject()
    putColumnInfo(paySpecialColumn, json)
    json.put("文章名称", article.title)
    json.put("文章ID", article.postGuid.toString())
    ZhugeUtil.getInstance().usualEvent("【付费专栏】专栏详情页-目录-点击文章", json)
}
/**
 * 【付费专栏】专栏详情页-点击会员按钮
 */
@Throws(JSONException::class)
fun clickPaySpecialColumnProBought(paySpecialColumn: PaySpecialColumn?, first: String?, second: String?) {
    paySpecialColumn ?: return
    val json = JSONObject()
    putColumnInfo(paySpecialColumn, json)
    if (!TextUtils.isEmpty(paySpecialColumn.general_price)) {
        json.put("专栏普通价格", paySpecialColumn.general_price)
    }
    // Unlike the price, these texts are skipped only when null, so an empty string is still sent.
    first?.let { json.put("会员价格文案", it) }
    second?.let { json.put("会员提示文案", it) }

    ZhugeUtil.getInstance().usualEvent("【付费专栏】专栏详情页-点击购买会员按钮", json)
}

/**
 * 【付费专栏】专栏详情页-分享
 */
@Throws(JSONException::class)
fun clickPaySpecialColumnDetailShare(paySpecialColumn: PaySpecialColumn?) {
    paySpecialColumn ?: return
    val json = JSONObject()
    putColumnInfo(paySpecialColumn, json)
    ZhugeUtil.getInstance().usualEvent("【付费专栏】专栏详情页-分享", json)
}
