/*
 * Reports a push click, leaving out the name when null while always putting ID and type.
 */
package com.evmerel.android.app.zhuge

import org.json.JSONObject

/**
 * 【推送】点击推送
 * 推送名称
 * 推送ID
 * 推送类型
 */
fun clickPush(title: String?, guid: String?, pushType: String) {
    val json = JSONObject()
    title?.let { json.put("推送名称", it) }
    json.put("推送ID", guid)
    json.put("推送类型", pushType)
    ZhugeUtil.getInstance().usualEvent("【推送】点击推送", json)
}
