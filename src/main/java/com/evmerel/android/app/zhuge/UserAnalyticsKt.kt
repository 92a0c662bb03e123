/*
 * Reports follow and subscribe actions as named events, and user profile properties, through
 * ZhugeUtil.getInstance5(). Each event function puts a name and a source into a JSONObject and
 * calls sendEvent. The profile functions read AppPreferences and call identify with the last
 * stored user GUID, so the data goes to whichever user was stored last. A JSONException while
 * filling an object is printed, and the partly filled object is still sent.
 */
@file:JvmName("UserAnalyticsKt")

package com.evmerel.android.app.zhuge

import android.text.TextUtils

import com.evmerel.android.app.util.AppPreferences

import org.json.JSONException
import org.json.JSONObject

fun trackFollowAuthor(authorName: String?, source: String?) {
    val info = JSONObject()
    try {
        info.put("作者名称", authorName)
        info.put("来源", source)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    ZhugeUtil.getInstance5().sendEvent("用户－关注作者", info)
}

fun trackSubscribeColumn(columnName: String?, source: String?) {
    val info = JSONObject()
    try {
        info.put("栏目名称", columnName)
        info.put("来源", source)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    ZhugeUtil.getInstance5().sendEvent("用户－订阅特色栏目", info)
}

fun trackSubscribeTopic(topicName: String?, source: String?) {
    val info = JSONObject()
    try {
        info.put("话题名称", topicName)
        info.put("来源", source)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    ZhugeUtil.getInstance5().sendEvent("用户－订阅话题", info)
}

/**
 * Builds the full profile from AppPreferences; numeric and boolean values are sent as strings, and
 * phone and email are reported only as states, never as the stored values.
 */
fun trackUserProfile() {
    val userInfo = JSONObject()
    try {
        userInfo.put("name", AppPreferences.getInstance().userName)
        userInfo.put("avatar", AppPreferences.getInstance().avatar)
        userInfo.put("订阅", AppPreferences.getInstance().feedsCount.toString())
        userInfo.put("关注", AppPreferences.getInstance().followings.toString())
        userInfo.put("收藏数量", AppPreferences.getInstance().bookmarks.toString())
        userInfo.put("钛粉", AppPreferences.getInstance().followersCount.toString())
        userInfo.put("钛币", AppPreferences.getInstance().wealthIndex.toString())
        userInfo.put("账号等级", AppPreferences.getInstance().level.toString())
        userInfo.put("发布文章数", AppPreferences.getInstance().postsCount.toString())
        userInfo.put("是否Pro用户", AppPreferences.getInstance().isTmtpro.toString())

        if (TextUtils.isEmpty(AppPreferences.getInstance().mobile)) {
            userInfo.put("手机号", "未绑定")
        } else {
            userInfo.put("手机号", "已绑定")
        }

        // Email has three states: empty gives 未绑定, otherwise isEmailVerified picks 已验证 or 未验证.
        if (TextUtils.isEmpty(AppPreferences.getInstance().email)) {
            userInfo.put("邮箱", "未绑定")
        } else {
            if (AppPreferences.getInstance().isEmailVerified) {
                userInfo.put("邮箱", "已验证")
            } else {
                userInfo.put("邮箱", "未验证")
            }
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    trackUserInfo(userInfo)
}

/**
 * The user identity comes from lastUserGuid, not from the passed object.
 */
fun trackUserInfo(userInfo: JSONObject?) {
    val userid = AppPreferences.getInstance().lastUserGuid
    ZhugeUtil.getInstance5().identify(userid, userInfo)
}

/**
 * Sends one property, e.g. key "渠道" with value "x", through the same identify call the full
 * profile uses.
 */
fun trackUserCustomProperty(key: String?, value: String?) {
    val userInfo = JSONObject()
    try {
        userInfo.put(key, value)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    val userid = AppPreferences.getInstance().lastUserGuid
    ZhugeUtil.getInstance5().identify(userid, userInfo)
}
