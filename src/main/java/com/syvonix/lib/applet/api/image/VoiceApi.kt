package com.syvonix.lib.applet.api.image

import android.webkit.URLUtil
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.isJsonObjectEmpty
import org.json.JSONArray
import org.json.JSONObject

/**
 * 音频播放
 */
class VoiceApi(activity: FinAppHomeActivity) : BaseApi(activity) {

    /**
     * Built on first use. Any operation on currentPath, even in onPause, creates it if needed.
     */
    private val innerAudioContextManager by lazy { InnerAudioContextManager(null, activity) }

    private val appContext = activity.getAppContext()

    /**
     * Set by playVoice and cleared only by stopVoice. The onEnded release does not reset it.
     */
    private var currentPath: String? = null

    companion object {

        private const val EVENT_PLAY_VOICE = "playVoice"

        private const val EVENT_PAUSE_VOICE = "pauseVoice"

        private const val EVENT_STOP_VOICE = "stopVoice"

        // 获取可用的音频源
        private const val EVENT_GET_AVAILABLE_AUDIO_SOURCES = "getAvailableAudioSources"
    }


    /**
     * Any event not matched here gets no callback at all.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            EVENT_PLAY_VOICE -> {
                playVoice(param, callback)
            }

            EVENT_PAUSE_VOICE -> {
                pauseVoice(callback)
            }

            EVENT_STOP_VOICE -> {
                stopVoice(callback)
            }

            EVENT_GET_AVAILABLE_AUDIO_SOURCES -> {
                getAvailableAudioSources(callback)
            }
        }
    }

    /**
     * The list is fixed in code and not read from the device.
     */
    private fun getAvailableAudioSources(callback: ICallback) {
        val data = JSONObject().apply {
            val sources = JSONArray().apply {
                put("auto")
                put("mic")
                put("camcorder")
                put("voice_recognition")
                put("voice_communication")
            }
            put("audioSources", sources)

            put("errMsg", "getAvailableAudioSources:ok")
        }
        callback.onSuccess(data)
    }

    private fun toLocalPath(filePath: String?): String? {
        if (filePath.isNullOrBlank()) {
            return null
        }
        if (URLUtil.isNetworkUrl(filePath)) {
            return null
        }
        if (filePath.startsWith("finfile://")) {
            return appContext.appConfig.getLocalFileAbsolutePath(context, filePath)
        }
        return null
    }

    /**
     * currentPath is kept, so playing the same path again finds and reuses the paused context.
     */
    private fun pauseVoice(callback: ICallback) {
        val path = currentPath
        if (path.isNullOrBlank()) {
            callback.onFail()
        } else {
            innerAudioContextManager.pause(path)
            callback.onSuccess(null)
        }
    }

    /**
     * Stop releases the context and forgets the path, so a later pause or stop fails until a new
     * play.
     */
    private fun stopVoice(callback: ICallback) {
        val path = currentPath
        if (path.isNullOrBlank()) {
            callback.onFail()
        } else {
            innerAudioContextManager.release(path)
            currentPath = null
            callback.onSuccess(null)
        }
    }

    private fun playVoice(param: JSONObject, callback: ICallback) {
        if (param.isJsonObjectEmpty()) {
            callback.onFail()
            return
        }

        // optString returns an empty string for a missing key, which toLocalPath maps to null.
        val localPath = toLocalPath(param.optString("filePath"))
        if (localPath.isNullOrBlank()) {
            callback.onFail()
            return
        }

        // optLong gives 0 for a missing or non-numeric value. So an absent duration, 0 or -5 all
        // fail with "duration invalid".
        val duration = param.optLong("duration")
        if (duration <= 0L) {
            callback.fail("duration invalid")
            return
        }

        // For a new path, the previous voice is released first so only one context stays alive.
        // The onEnded listener frees this one when playback finishes.
        var context = innerAudioContextManager.findContext(localPath)
        if (context == null) {
            currentPath?.let {
                innerAudioContextManager.release(it)
            }
            currentPath = localPath
            innerAudioContextManager.create(localPath, localPath, 0.00, false, false, 1f, 1f, duration, object : InnerAudioContext.Listener {
                override fun onEnded() {
                    innerAudioContextManager.release(localPath)
                }
            })
            innerAudioContextManager.updateSource(localPath, localPath, true, false, 0.00, false, 1f, 1f, duration)
            callback.onSuccess(null)
        } else {
            // For an existing context, the source is updated in place instead of being recreated,
            // and the previous path is not released.
            currentPath = localPath
            context.updateSource(localPath, true, false, 0.00, false, 1f, 1f, duration)
            callback.onSuccess(null)
        }
    }

    override fun apis(): Array<String> = arrayOf(EVENT_PLAY_VOICE, EVENT_PAUSE_VOICE, EVENT_STOP_VOICE, EVENT_GET_AVAILABLE_AUDIO_SOURCES)

    /**
     * The current voice is paused with the host activity. currentPath is kept so that it can be
     * resumed by playing it again.
     */
    override fun onPause() {
        super.onPause()
        currentPath?.let {
            innerAudioContextManager.pause(it)
        }
    }

}
