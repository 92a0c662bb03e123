/*
 * Sends paid-column analytics: VIP entry clicks, list clicks, detail views, catalog article
 * clicks, and read and purchase buttons. Column events start from addColumnProperties, which
 * writes the column name and ID, and then add keys of their own. Each method that uses
 * addColumnProperties returns without sending when its column is null, and so does the catalog
 * click when its article is null.
 */
package com.evmerel.android.app.zhuge

import android.text.TextUtils
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PaySpecialColumn
import org.json.JSONException
import org.json.JSONObject

object PaySpecialColumnTracker {
    @JvmStatic
    fun trackColumnVipClick(column: PaySpecialColumn?, position: String?) {
        // Both VIP methods send the same event name. A null column sends only the position, and a
        // null position drops that key.
        val obj = JSONObject()
        if (column != null) {
            obj.put("名称", column.title)
            obj.put("ID", column.guid)
        }
        obj.put("位置", position)
        ZhugeUtil.getInstance().sendEvent("【科股】科股宝VIP-点击", obj)
    }

    @JvmStatic
    fun trackColumnArticleVipClick(article: Article?, position: String?) {
        val obj = JSONObject()
        if (article != null) {
            obj.put("名称", article.title)
            obj.put("ID", article.postGuid)
        }
        obj.put("位置", position)
        ZhugeUtil.getInstance().sendEvent("【科股】科股宝VIP-点击", obj)
    }

    /**
     * 专栏列表 - 点击专栏
     */
    @JvmStatic
    fun trackColumnListClick(column: PaySpecialColumn?) {
        if (column == null) {
            return
        }
        val properties = JSONObject()
        addColumnProperties(column, properties)
        if (column.updateStatus != null) {
            properties.put("专栏状态", column.updateStatus)
        }
        ZhugeUtil.getInstance().sendEvent("【付费专栏】专栏列表-点击专栏", properties)
    }

    /**
     * 专栏详情页 - 查看专栏详情
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun trackColumnDetailView(column: PaySpecialColumn?) {
        if (column == null) {
            return
        }
        val properties = JSONObject()
        addColumnProperties(column, properties)
        ZhugeUtil.getInstance().sendEvent("【付费专栏】专栏详情页-查看专栏详情", properties)
    }

    /**
     * 专栏详情页 - 点击专栏目录文章
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun trackColumnArticleClick(column: PaySpecialColumn?, article: Article?) {
        if (column == null || article == null) {
            return
        }
        val properties = JSONObject()
        addColumnProperties(column, properties)
        properties.put("文章名称", article.title)
        // String.format turns a null postGuid into the text "null", so the article ID key is
        // always present, unlike the name, which org.json drops when null.
        properties.put("文章ID", String.format("%s", article.postGuid))
        ZhugeUtil.getInstance().sendEvent("【付费专栏】专栏详情页-目录-点击文章", properties)
    }

    /**
     * 专栏详情页 - 点击立即阅读/继续阅读
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun trackReadNowClick(column: PaySpecialColumn?, name: String?) {
        if (column == null) {
            return
        }
        val properties = JSONObject()
        addColumnProperties(column, properties)
        // TextUtils.isEmpty skips both a null and an empty button name.
        if (!TextUtils.isEmpty(name)) {
            properties.put("按钮名称", name)
        }
        ZhugeUtil.getInstance().sendEvent("【付费专栏】专栏详情页-目录-点击立即阅读/继续阅读", properties)
    }

    /**
     * 专栏详情页 - 点击购买专栏按钮
     */
    @JvmStatic
    fun trackBuyColumnClick(column: PaySpecialColumn?) {
        if (column == null) {
            return
        }
        val properties = JSONObject()
        addColumnProperties(column, properties)
        // The regular price is sent only when it is neither null nor empty.
        if (!TextUtils.isEmpty(column.general_price)) {
            properties.put("专栏普通价格", column.general_price)
        }
        ZhugeUtil.getInstance().sendEvent("【付费专栏】专栏详情页-点击购买专栏按钮", properties)
    }

    /**
     * 专栏详情页 - 点击购买会员按钮
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun trackBuyMembershipClick(column: PaySpecialColumn?, priceBtnTitle: String?, tipText: String?) {
        if (column == null) {
            return
        }
        val properties = JSONObject()
        addColumnProperties(column, properties)
        if (!TextUtils.isEmpty(column.general_price)) {
            properties.put("专栏普通价格", column.general_price)
        }
        // These two are checked for null only, so an empty string is still sent.
        if (priceBtnTitle != null) {
            properties.put("会员价格文案", priceBtnTitle)
        }
        if (tipText != null) {
            properties.put("会员提示文案", tipText)
        }
        ZhugeUtil.getInstance().sendEvent("【付费专栏】专栏详情页-点击购买会员按钮", properties)
    }

    @Throws(JSONException::class)
    private fun addColumnProperties(column: PaySpecialColumn, properties: JSONObject) {
        if (column.title != null) {
            properties.put("专栏名称", column.title)
        }
        if (column.guid != null) {
            properties.put("专栏ID", column.guid)
        }
    }
}
