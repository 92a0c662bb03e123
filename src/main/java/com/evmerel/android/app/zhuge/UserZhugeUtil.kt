/*
 * Sends follow and subscribe events through ZhugeUtil.usualEvent and registers user properties
 * through ZhugeUtil.identity. identifyAfterLogin reads the cached profile from SharedPMananger,
 * converts counts and flags into strings and status labels, and hands the object to identifyUser.
 * identifyUser keys the properties by the stored userGuid. Each focus function builds a two-key
 * JSONObject and sends the event even if a put fails.
 */
package com.evmerel.android.app.zhuge

import android.text.TextUtils

import com.evmerel.android.app.util.SharedPMananger

import org.json.JSONException
import org.json.JSONObject

/**
 * @param specialName 栏目名称
 * @param sourceTag 来源
 */
fun focusSpecial(specialName: String?, sourceTag: String?) {
    // The two keys here are 栏目名称 and 来源; focusTag and focusAuthor follow the same pattern with
    // their own keys.
    val jsonObject = JSONObject()
    try {
        jsonObject.put("栏目名称", specialName)
        jsonObject.put("来源", sourceTag)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    ZhugeUtil.getInstance().usualEvent("用户－订阅特色栏目", jsonObject)
}

/**
 * 话题名称
 *
 * @param tagName   话题名称
 * @param sourceTag 来源
 */
fun focusTag(tagName: String?, sourceTag: String?) {
    val jsonObject = JSONObject()
    try {
        jsonObject.put("话题名称", tagName)
        jsonObject.put("来源", sourceTag)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    ZhugeUtil.getInstance().usualEvent("用户－订阅话题", jsonObject)
}

/**
 * 作者名称
 *
 * @param authorName  作者名字
 * @param sourceZhuge 来源
 */
fun focusAuthor(authorName: String?, sourceZhuge: String?) {
    val jsonObject = JSONObject()
    try {
        jsonObject.put("作者名称", authorName)
        jsonObject.put("来源", sourceZhuge)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    ZhugeUtil.getInstance().usualEvent("用户－关注作者", jsonObject)
}

/**
 * 登录后注册用户属性
 *
 */
fun identifyAfterLogin() {
    val jsonObject = JSONObject()
    try {
        jsonObject.put("name", SharedPMananger.getInstance().userName)
        jsonObject.put("avatar", SharedPMananger.getInstance().my_avatar)
        // Counts and flags are sent as strings through toString, not as JSON numbers or booleans.
        jsonObject.put("订阅", SharedPMananger.getInstance().numberOfFeeds.toString())
        jsonObject.put("关注", SharedPMananger.getInstance().numberOfFollowers.toString())
        jsonObject.put("收藏数量", SharedPMananger.getInstance().numberOfBookmarks.toString())
        jsonObject.put("钛粉", SharedPMananger.getInstance().numOfFollowings.toString())
        jsonObject.put("钛币", SharedPMananger.getInstance().wealthIndex.toString())
        jsonObject.put("账号等级", SharedPMananger.getInstance().level.toString())
        jsonObject.put("发布文章数", SharedPMananger.getInstance().numberOfPosts.toString())
        jsonObject.put("是否Pro用户", SharedPMananger.getInstance().isPro.toString())

        // Only whether a mobile number is bound is reported, as a label.
        if (TextUtils.isEmpty(SharedPMananger.getInstance().mobile)) {
            jsonObject.put("手机号", "未绑定")
        } else {
            jsonObject.put("手机号", "已绑定")
        }

        // Email has three states. An empty email gives unbound; otherwise isEmailVerified picks
        // verified or unverified. For example, a stored email with isEmailVerified false gives
        // 未验证.
        if (TextUtils.isEmpty(SharedPMananger.getInstance().email)) {
            jsonObject.put("邮箱", "未绑定")
        } else if (SharedPMananger.getInstance().isEmailVerified) {
            jsonObject.put("邮箱", "已验证")
        } else {
            jsonObject.put("邮箱", "未验证")
        }
    } catch (e: JSONException) {
        // identifyUser still runs with the keys added before the failing put.
        e.printStackTrace()
    }
    identifyUser(jsonObject)
}

/**
 * 注册用户属性
 * @param personObject JSONObject对象
 */
fun identifyUser(personObject: JSONObject?) {
    val userGuid = SharedPMananger.getInstance().userGuid
    // This needs a stored userGuid: the !! throws NullPointerException when none is stored.
    ZhugeUtil.getInstance().identity(userGuid!!, personObject)
}

/**
 * 注册用户属性(单个)
 */
fun identifyUserOneElement(attributeName: String?, attributeValue: String?) {
    val personObject = JSONObject()
    try {
        // A single attribute is registered on its own, using the same userGuid requirement as
        // identifyUser.
        personObject.put(attributeName, attributeValue)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    val userGuid = SharedPMananger.getInstance().userGuid
    ZhugeUtil.getInstance().identity(userGuid!!, personObject)
}
