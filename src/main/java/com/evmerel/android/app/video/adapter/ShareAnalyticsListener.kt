/*
 * Sends share analytics for one video through the StatisticsReporter singleton. Choosing a channel
 * sends an event with the title, guid and channel. A successful share sends a pair event with the
 * title and guid.
 */
package com.evmerel.android.app.video.adapter

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.util.StatisticsReporter
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.ShareZhugeMarkListener
import org.json.JSONException
import org.json.JSONObject

class ShareAnalyticsListener(private val video: Video) : ShareZhugeMarkListener {

    override fun onClickChannelZhugeMark(channel: String) {
        val json = JSONObject()
        // A JSONException is only logged, and the event is still sent with whatever keys were
        // added before it.
        try {
            json.put("视频标题", video.title)
            json.put("guid", video.guid)
            json.put("渠道", channel)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        StatisticsReporter.getInstance().sendEvent("视频列表-选择分享方式", json)
    }

    override fun onSuccessZhugeMark() {
        // The string template turns guid into text for the pair arguments.
        StatisticsReporter.getInstance().reportEventPair(
            "视频分享-分享成功",
            "视频标题", video.title,
            "guid", "${video.guid}"
        )
    }
}
