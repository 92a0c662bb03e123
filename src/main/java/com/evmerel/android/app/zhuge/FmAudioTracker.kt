/*
 * Sends the FM audio play event with source, title and guid; a JSONException while filling the
 * object is only printed, and the event is still sent.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.fm.FmAudio
import org.json.JSONException
import org.json.JSONObject

object FmAudioTracker {
    @JvmStatic
    fun trackFmAudioPlay(source: String?, fmAudio: FmAudio) {
        val obj = JSONObject()
        try {
            obj.put("来源", source)
            obj.put("音频标题", fmAudio.title)
            obj.put("guid", fmAudio.guid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ZhugeUtil.getInstance().sendEvent("用户-点击播放FM音频", obj)
    }
}
