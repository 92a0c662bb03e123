/*
 * Reports an FM audio play with source, title and guid; a JSONException while filling is printed
 * and the event is still sent.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.fm.FmAudio
import org.json.JSONException
import org.json.JSONObject

//麦克风 Fm 的埋点
fun fmAudioPlay(source: String?, fmAudio: FmAudio) {
    val json = JSONObject()
    try {
        json.put("来源", source)
        json.put("音频标题", fmAudio.title)
        json.put("guid", fmAudio.guid)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    ZhugeUtil.getInstance().usualEvent("用户-点击播放FM音频", json)
}
