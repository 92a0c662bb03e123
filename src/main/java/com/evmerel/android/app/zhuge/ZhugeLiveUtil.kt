/*
 * Reports live-room analytics events through the ZhugeUtil singleton. Each JvmStatic entry point
 * builds a fresh JSON property object from a Live with liveProperties. It then sends either an
 * entry event with usualEvent or a click event with elementsObject, adding position and page
 * labels as extra strings. The like button goes through zhugeCommonUpvote instead.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.live.Live
import org.json.JSONException
import org.json.JSONObject

class ZhugeLiveUtil {
    companion object {
        @JvmStatic
        fun zhugeEnterLiveRoom(live: Live) {
            ZhugeUtil.getInstance().usualEvent("【直播】进入直播详情页", liveProperties(live))
        }

        @JvmStatic
        fun zhugeClickClearButton(live: Live) {
            // The four trailing strings alternate key then value: the position label, then the
            // page label.
            ZhugeUtil.getInstance().elementsObject("【直播】点击", liveProperties(live), "位置", "清屏按钮", "页面", "直播详情页")
        }

        @JvmStatic
        fun zhugeClickComment(live: Live) {
            ZhugeUtil.getInstance().elementsObject("【直播】点击", liveProperties(live), "位置", "评论输入框", "页面", "直播详情页")
        }

        @JvmStatic
        fun zhugeClickEmojiButton(live: Live) {
            ZhugeUtil.getInstance().elementsObject("【直播】点击", liveProperties(live), "位置", "评论框右侧表情按钮", "页面", "直播详情页")
        }

        @JvmStatic
        fun zhugeClickLikeButton(live: Live) {
            // Only status and type go in here, without the title or ID that liveProperties adds.
            val prop = JSONObject()
            try {
                prop.put("直播状态", live.liveStatusStr)
                prop.put("直播类型", live.liveTypeStr)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            zhugeCommonUpvote(live, true, prop)
        }

        @JvmStatic
        fun zhugeClickLiveDetailInfo(live: Live) {
            ZhugeUtil.getInstance().elementsObject("【直播】点击", liveProperties(live), "位置", "顶部直播介绍按钮", "页面", "直播详情页")
        }

        @JvmStatic
        fun zhugeClickRecommendComment(live: Live, comment: String?) {
            val prop = liveProperties(live)
            // On Android's JSONObject, putting a null comment removes the key, so the event then
            // has no comment field.
            prop.put("评论内容", comment)
            ZhugeUtil.getInstance().elementsObject("【直播】点击", prop, "位置", "快捷评论", "页面", "直播详情页")
        }

        @JvmStatic
        fun zhugeClickRestoreButton(live: Live) {
            ZhugeUtil.getInstance().elementsObject("【直播】点击", liveProperties(live), "位置", "恢复清屏信息", "页面", "直播详情页")
        }

        @JvmStatic
        fun zhugeClickShareButton(live: Live) {
            ZhugeUtil.getInstance().elementsObject("【直播】点击", liveProperties(live), "位置", "分享按钮", "页面", "直播详情页")
        }

        @JvmStatic
        fun zhugeClickSubscribeButton(live: Live) {
            ZhugeUtil.getInstance().elementsObject("【直播】点击", liveProperties(live), "位置", "关注按钮", "页面", "直播详情页")
        }

        @JvmStatic
        fun zhugeClickUserAvatar(live: Live) {
            ZhugeUtil.getInstance().elementsObject("【直播】点击", liveProperties(live), "位置", "顶部主播头像名称", "页面", "直播详情页")
        }

        /**
         * A new object is made on each call, so callers can add keys without affecting other
         * events. If a put throws, the error is only printed and the keys set so far are returned.
         */
        private fun liveProperties(live: Live): JSONObject {
            val prop = JSONObject()
            try {
                prop.put("直播标题", live.title)
                prop.put("直播ID", live.guid)
                prop.put("直播状态", live.liveStatusStr)
                prop.put("直播类型", live.liveTypeStr)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return prop
        }

        private fun liveAndUserProperties(live: Live): JSONObject {
            val prop = liveProperties(live)
            // run only executes when user is non-null, so a live without a user yields just the
            // four base keys.
            live.user?.run {
                prop.put("主播名称", username)
                prop.put("主播ID", user_guid)
            }
            return prop
        }
    }
}
