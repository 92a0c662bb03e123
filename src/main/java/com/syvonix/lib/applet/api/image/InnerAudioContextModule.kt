/*
 * Serves the innerAudio and setInnerAudioOption bridge events for one activity. invoke reads a
 * "method" field and sends create, play, seek, stop, pause or destroy to the matching context in a
 * shared manager. Before each command, the module checks the id and data fields and resolves local
 * sources to file paths. The manager is created lazily, so pause and destroy from the host do
 * nothing until some audio command has used it. setInnerAudioOption only stores the two flags,
 * speakerOn and mixWithOther, that the contexts read.
 */
package com.syvonix.lib.applet.api.image

import android.webkit.URLUtil
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.isJsonObjectEmpty
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

internal class InnerAudioContextModule(activity: FinAppHomeActivity) : BaseApi(activity) {

    companion object {

        private const val TAG = "InnerAudioContextModule"

        private const val PARAM_DATA = "data"
        private const val PARAM_SRC = "src"
        private const val PARAM_START_TIME = "startTime"
        private const val PARAM_IS_PLAY_METHOD = "isPlayMethod"
        private const val PARAM_AUTO_PLAY = "autoplay"
        private const val PARAM_LOOP = "loop"
        private const val PARAM_VOLUME = "volume"
        private const val PARAM_PLAYBACK_RATE = "playbackRate"
        private const val PARAM_POSITION = "position"
        private const val PARAM_SPEAKER_ON = "speakerOn"
        private const val PARAM_MIX_WITH_OTHER = "mixWithOther"
        private const val PARAM_INNER_AUDIO_CONTEXT_ID = "innerAudioContextId"
        private const val PARAM_METHOD = "method"

        private const val CALLBACK_ERR_MSG = "errMsg"

        private const val API_CREATE_INNER_AUDIO_CONTEXT = "innerAudio"
        private const val API_SET_INNER_AUDIO_CONTEXT = "setInnerAudioOption"

    }

    /**
     * The Lazy object is kept apart from the delegated property so that onPause and onDestroy can
     * check isInitialized without creating the manager.
     */
    private val innerAudioContextManagerLazy = lazy { InnerAudioContextManager(this, activity) }
    private val innerAudioContextManager by innerAudioContextManagerLazy
    private val appContext = activity.appContext

    /**
     * Read-only views of the flags that setAudioOptions stores. Both are true until that event
     * arrives.
     */
    val speakerOn: Boolean
        get() = speakerOn_

    val mixWithOther: Boolean
        get() = mixWithOther_

    private var speakerOn_ = true
    private var mixWithOther_ = true

    override fun apis(): Array<String> {
        return arrayOf(
                API_CREATE_INNER_AUDIO_CONTEXT,
                API_SET_INNER_AUDIO_CONTEXT
        )
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke $event, $param")
        // An event name not in this when gets no branch, so its callback is never invoked.
        when (event) {
            API_CREATE_INNER_AUDIO_CONTEXT -> handleMethod(param, callback)
            API_SET_INNER_AUDIO_CONTEXT -> setAudioOptions(param, callback)
        }
    }

    override fun onDestroy() {
        // Skips the lifecycle work when no audio command has been handled yet.
        if (innerAudioContextManagerLazy.isInitialized()) {
            innerAudioContextManager.destroyAll()
        }
    }

    override fun onPause() {
        if (innerAudioContextManagerLazy.isInitialized()) {
            innerAudioContextManager.pauseAll()
        }
    }

    private fun handleMethod(json: JSONObject, callback: ICallback) {
        // An empty payload fails with no message, like an unknown method name.
        if (json.isJsonObjectEmpty()) {
            callback.onFail()
            return
        }
        val method = json.optString(PARAM_METHOD)
        // The method name is matched exactly and is case-sensitive. A missing method becomes an
        // empty string and reaches the else branch.
        when (method) {
            "create" -> createContext(json, callback)
            "play" -> playContext(json, callback)
            "seek" -> seekContext(json, callback)
            "stop" -> stopContext(json, callback)
            "pause" -> pauseContext(json, callback)
            "destroy" -> destroyContext(json, callback)
            else -> {
                callback.onFail()
            }
        }

    }

    /**
     * 根据 src 判断是否是网络资源，否则当作本地资源转为本地文件绝对路径
     */
    private fun createContext(json: JSONObject, callback: ICallback) {
        // A missing id reads as an empty string, which counts as blank and fails, with the empty
        // value echoed in errMsg.
        val id = json.optString(PARAM_INNER_AUDIO_CONTEXT_ID)
        if (id.isBlank()) {
            callback.onFail(JSONObject().put(CALLBACK_ERR_MSG, "$PARAM_INNER_AUDIO_CONTEXT_ID is $id"))
            return
        }
        val data = json.optJSONObject(PARAM_DATA)
        // The data object is required, and an empty one is rejected the same as a missing one.
        if (data == null || data.isJsonObjectEmpty()) {
            callback.onFail(JSONObject().put(CALLBACK_ERR_MSG, "$PARAM_DATA is $data"))
            return
        }
        data.run {
            val rawSrc = optString(PARAM_SRC)
            // An empty src is kept as is. A non-empty src that is not an http or https URL is
            // treated as a path inside the applet and turned into an absolute file path.
            val src = if (rawSrc.isNotEmpty() && !URLUtil.isNetworkUrl(rawSrc)) {
                appContext.appConfig.getLocalFileAbsolutePath(this@InnerAudioContextModule.context, rawSrc)
            } else {
                rawSrc
            }
            // A negative start is raised to zero, so -3.5 becomes 0.0.
            val startTime = optDouble(PARAM_START_TIME, 0.0).coerceAtLeast(0.0)
            val autoplay = optBoolean(PARAM_AUTO_PLAY)
            val loop = optBoolean(PARAM_LOOP)
            val volume = optDouble(PARAM_VOLUME, 1.0)
            // The rate is clamped to the range 0.5 to 2.0. For example, 3.0 gives 2.0, 0.2 gives
            // 0.5, and a missing value gives 1.0.
            val playbackRate = optDouble(PARAM_PLAYBACK_RATE, 1.0).coerceAtLeast(0.5).coerceAtMost(2.0)

            val manager = innerAudioContextManager
            // duration and listener are left at their null defaults. Any context that already has
            // this id is replaced.
            manager.create(id, src, startTime, autoplay, loop, volume.toFloat(), playbackRate.toFloat())

            // Success is reported once the context is handed to the manager, with no data in the
            // result.
            callback.onSuccess(null)
        }
    }

    /**
     * 根据 src 判断是否是网络资源，否则当作本地资源转为本地文件绝对路径
     */
    private fun playContext(json: JSONObject, callback: ICallback) {
        val id = json.optString(PARAM_INNER_AUDIO_CONTEXT_ID)
        if (id.isBlank()) {
            callback.onFail(JSONObject().put(CALLBACK_ERR_MSG, "$PARAM_INNER_AUDIO_CONTEXT_ID is $id"))
            return
        }
        val data = json.optJSONObject(PARAM_DATA)
        if (data == null || data.isJsonObjectEmpty()) {
            callback.onFail(JSONObject().put(CALLBACK_ERR_MSG, "$PARAM_DATA is $data"))
            return
        }
        data.run {
            val rawSrc = optString(PARAM_SRC)
            // Unlike create, this checks isNotBlank, so a src of only spaces is passed through
            // unchanged and not resolved as a local path.
            val src = if (rawSrc.isNotBlank() && !URLUtil.isNetworkUrl(rawSrc)) {
                appContext.appConfig.getLocalFileAbsolutePath(this@InnerAudioContextModule.context, rawSrc)
            } else {
                rawSrc
            }
            // The start time is not clamped here, so a negative value reaches the context as
            // given.
            val startTime = optDouble(PARAM_START_TIME, 0.0)
            // When the key is absent, the call counts as a play call. When the key is present but
            // not a boolean, optBoolean returns false.
            val isPlayMethod = if (has(PARAM_IS_PLAY_METHOD)) {
                optBoolean(PARAM_IS_PLAY_METHOD, false)
            } else {
                true
            }
            val autoplay = optBoolean(PARAM_AUTO_PLAY)
            val loop = optBoolean(PARAM_LOOP)
            val volume = optDouble(PARAM_VOLUME, 1.0)
            val playbackRate = optDouble(PARAM_PLAYBACK_RATE, 1.0).coerceAtLeast(0.5).coerceAtMost(2.0)

            val manager = innerAudioContextManager
            // Does nothing when no context has this id, yet success is still reported below.
            manager.updateSource(
                    id, src, isPlayMethod, autoplay, startTime,
                    loop, volume.toFloat(), playbackRate.toFloat()
            )

            callback.onSuccess(null)
        }
    }

    private fun seekContext(json: JSONObject, callback: ICallback) {
        val id = json.optString(PARAM_INNER_AUDIO_CONTEXT_ID)
        if (id.isBlank()) {
            callback.onFail(JSONObject().put(CALLBACK_ERR_MSG, "$PARAM_INNER_AUDIO_CONTEXT_ID is $id"))
            return
        }
        val data = json.optJSONObject(PARAM_DATA)
        if (data == null || data.isJsonObjectEmpty()) {
            callback.onFail(JSONObject().put(CALLBACK_ERR_MSG, "$PARAM_DATA is $data"))
            return
        }
        data.run {
            // A missing position seeks to 0.0.
            val position = optDouble(PARAM_POSITION, 0.0)
            innerAudioContextManager.seek(id, position)
            callback.onSuccess(null)
        }
    }

    private fun stopContext(json: JSONObject, callback: ICallback) {
        val id = json.optString(PARAM_INNER_AUDIO_CONTEXT_ID)
        if (id.isBlank()) {
            callback.onFail(JSONObject().put(CALLBACK_ERR_MSG, "$PARAM_INNER_AUDIO_CONTEXT_ID is $id"))
            return
        }
        // Stop, pause and destroy need only the id, not a data object. All three report success
        // even when the id is unknown.
        innerAudioContextManager.stop(id)
        callback.onSuccess(null)
    }

    private fun pauseContext(json: JSONObject, callback: ICallback) {
        val id = json.optString(PARAM_INNER_AUDIO_CONTEXT_ID)
        if (id.isBlank()) {
            callback.onFail(JSONObject().put(CALLBACK_ERR_MSG, "$PARAM_INNER_AUDIO_CONTEXT_ID is $id"))
            return
        }
        innerAudioContextManager.pause(id)
        callback.onSuccess(null)
    }

    private fun destroyContext(json: JSONObject, callback: ICallback) {
        val id = json.optString(PARAM_INNER_AUDIO_CONTEXT_ID)
        if (id.isBlank()) {
            callback.onFail(JSONObject().put(CALLBACK_ERR_MSG, "$PARAM_INNER_AUDIO_CONTEXT_ID is $id"))
            return
        }
        // The manager destroys the context but keeps it in its list. A later create with the same
        // id removes it.
        innerAudioContextManager.destroy(id)
        callback.onSuccess(null)
    }

    private fun setAudioOptions(json: JSONObject, callback: ICallback) {
        // A missing key counts as true for both flags.
        speakerOn_ = json.optBoolean(PARAM_SPEAKER_ON, true)
        mixWithOther_ = json.optBoolean(PARAM_MIX_WITH_OTHER, true)
        // Turning the speaker off forces mixing off as well. For example, speakerOn false with
        // mixWithOther true stores false for both.
        if (!speakerOn_) {
            mixWithOther_ = false
        }
        callback.onSuccess(null)
    }

}
