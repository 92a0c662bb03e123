/*
 * Reports live-stream detail page interactions through ZhugeUtil. Each click method builds a fresh
 * property object from the Live with buildLiveJson, then trackWithJson appends the location and
 * page pairs and sends it under the shared click event name, so only the location value tells the
 * clicks apart. trackEnterDetail sends the same base properties under its own event name.
 * trackLiveStatus hands a status-and-type object to EventTracker instead.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.live.Live

import org.json.JSONException
import org.json.JSONObject

/**
 * 直播相关的诸葛事件追踪
 */
class ZhugeLiveTracker {

    companion object {

        /**
         * Four keys: title, ID, status text and type text; a JSON error is printed and leaves the
         * keys set so far.
         */
        private fun buildLiveJson(live: Live): JSONObject {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("直播标题", live.title)
                jsonObject.put("直播ID", live.guid)
                jsonObject.put("直播状态", live.liveStatusStr)
                jsonObject.put("直播类型", live.liveTypeStr)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return jsonObject
        }

        /**
         * Extends the four base keys with host name and ID only when live.user is non-null;
         * otherwise the result equals buildLiveJson.
         */
        private fun buildLiveJsonWithHost(live: Live): JSONObject {
            val jsonObject = buildLiveJson(live)
            live.user?.let { user ->
                jsonObject.put("主播名称", user.username)
                jsonObject.put("主播ID", user.user_guid)
            }
            return jsonObject
        }

        // --- 直播详情页交互 ---

        @JvmStatic
        fun trackClearScreen(live: Live) {
            // The event ends up with six properties: the four live keys plus 位置=清屏按钮 and 页面=直播详情页.
            ZhugeUtil.getInstance().trackWithJson(
                "【直播】点击", buildLiveJson(live),
                "位置", "清屏按钮", "页面", "直播详情页"
            )
        }

        @JvmStatic
        fun trackCommentInputClick(live: Live) {
            ZhugeUtil.getInstance().trackWithJson(
                "【直播】点击", buildLiveJson(live),
                "位置", "评论输入框", "页面", "直播详情页"
            )
        }

        @JvmStatic
        fun trackCommentEmojiClick(live: Live) {
            ZhugeUtil.getInstance().trackWithJson(
                "【直播】点击", buildLiveJson(live),
                "位置", "评论框右侧表情按钮", "页面", "直播详情页"
            )
        }

        @JvmStatic
        fun trackLiveStatus(live: Live) {
            // Builds its own object with only status and type, leaving out the title and ID,
            // before passing it on.
            val jsonObject = JSONObject()
            try {
                jsonObject.put("直播状态", live.liveStatusStr)
                jsonObject.put("直播类型", live.liveTypeStr)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            EventTracker.trackLikeWithExtras(live, true, jsonObject)
        }

        @JvmStatic
        fun trackIntroClick(live: Live) {
            ZhugeUtil.getInstance().trackWithJson(
                "【直播】点击", buildLiveJson(live),
                "位置", "顶部直播介绍按钮", "页面", "直播详情页"
            )
        }

        @JvmStatic
        fun trackQuickComment(live: Live, comment: String?) {
            // Under Android's org.json a null comment removes the key instead of storing null, so
            // the event then carries no 评论内容.
            val jsonObject = buildLiveJson(live)
            jsonObject.put("评论内容", comment)
            ZhugeUtil.getInstance().trackWithJson(
                "【直播】点击", jsonObject,
                "位置", "快捷评论", "页面", "直播详情页"
            )
        }

        @JvmStatic
        fun trackRestoreInfo(live: Live) {
            ZhugeUtil.getInstance().trackWithJson(
                "【直播】点击", buildLiveJson(live),
                "位置", "恢复清屏信息", "页面", "直播详情页"
            )
        }

        @JvmStatic
        fun trackShareClick(live: Live) {
            ZhugeUtil.getInstance().trackWithJson(
                "【直播】点击", buildLiveJson(live),
                "位置", "分享按钮", "页面", "直播详情页"
            )
        }

        @JvmStatic
        fun trackFollowClick(live: Live) {
            ZhugeUtil.getInstance().trackWithJson(
                "【直播】点击", buildLiveJson(live),
                "位置", "关注按钮", "页面", "直播详情页"
            )
        }

        @JvmStatic
        fun trackHostClick(live: Live) {
            ZhugeUtil.getInstance().trackWithJson(
                "【直播】点击", buildLiveJson(live),
                "位置", "顶部主播头像名称", "页面", "直播详情页"
            )
        }

        // --- 流转 ---

        @JvmStatic
        fun trackEnterDetail(live: Live) {
            // Calls sendEvent directly, so no location or page pairs are added.
            ZhugeUtil.getInstance().sendEvent("【直播】进入直播详情页", buildLiveJson(live))
        }
    }
}
