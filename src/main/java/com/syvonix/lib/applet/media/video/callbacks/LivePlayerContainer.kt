/*
 * Hosts native live-player views on top of a page, keyed by nativeViewId, and drives them from
 * JSON commands: showLivePlayer creates a player through LivePlayerRegistry, updateLivePlayer
 * restyles and moves it, removeLivePlayer releases it, and each one answers pageCore's callback
 * with an ok or fail string. invokeLivePlayerTask sends page tasks to a player's event handler,
 * and the player's own callbacks go back to the page as Gson-serialized events. Page pause and
 * resume, plus activity lifecycle events observed while attached, stop and restart players through
 * a shared resumed flag and a per-player autoPlayIfResume flag. init must run before any method
 * that touches pageCore, and the context must be a FinAppHomeActivity for attach and detach to
 * work.
 */
package com.syvonix.lib.applet.media.video.callbacks

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.lifecycle.ActivityLifecycleAdapter
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.interfaces.ILivePlayer
import com.syvonix.lib.applet.interfaces.INativeView
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.InvokeNativeViewTaskParams
import com.syvonix.lib.applet.model.LivePlayerParams
import com.syvonix.lib.applet.model.NativeViewEvent
import com.syvonix.lib.applet.model.ShowNativeViewParams
import com.syvonix.lib.applet.modules.common.getGSon
import com.syvonix.lib.applet.modules.ext.isNotFalse
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.ext.toPixels
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.widget.OverlayContainer
import org.json.JSONException
import org.json.JSONObject

/**
 * Each player sits three levels deep: this container holds a wrapper tagged with the nativeViewId
 * and placed by the style margins, the wrapper holds a black background frame, and that frame
 * holds the player's own view.
 */
class LivePlayerContainer(context: Context) : OverlayContainer(context) {

    /**
     * Set only by init, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pageCore: PageCore
    /**
     * Starts false, so activity pause and resume events do nothing until the first onPageResume.
     */
    private var resumed: Boolean = false
    /**
     * Maps nativeViewId to the player's own view, not its wrapper, which remove and update find
     * separately by tag.
     */
    val livePlayerViews: MutableMap<String, View> = mutableMapOf()
    /**
     * Sent with the play and stop requests made by pause and resume, marking them as
     * lifecycle-driven rather than page tasks.
     */
    private val eventParams = mapOf<String, String>("CONTROL_TYPE" to "byPageLifecycle")
    /**
     * Per-player flag kept through setBooleanValue: updatePlayback writes it on pause and
     * resumePlayers reads it before sending play.
     */
    private val autoPlayKey: String = "autoPlayIfResume"

    /**
     * Converts each result map into a JSONObject with the org.json Map constructor before passing
     * it to the page-facing ICallback.
     */
    class NativeViewCallback(val callback: ICallback) : INativeView.ICallback {
        override fun onFail(data: Map<String, Any?>) {
            callback.onFail(JSONObject(data))
        }

        override fun onSuccess(data: Map<String, Any?>) {
            callback.onSuccess(JSONObject(data))
        }
    }

    /**
     * Registered with the activity's lifecycleRegistry in onAttachedToWindow and removed in
     * onDetachedFromWindow.
     */
    private val lifecycleListener = object : ActivityLifecycleAdapter() {
        override fun onPause() {
            super.onPause()
            // Only a showing page is paused here, so a page already paused by onPagePause keeps its
            // restart flag for onPageResume.
            if (resumed) {
                pausePlayers(false)
            }
        }

        override fun onResume() {
            super.onResume()
            // resumed is true only between onPageResume and onPagePause. An activity resume therefore
            // leaves the players of a page that is not showing stopped.
            if (resumed) {
                resumePlayers(false)
            }
        }
    }

    /**
     * Must be called before showing, updating, removing or dispatching, since all of those use
     * pageCore.
     */
    fun init(pageCore: PageCore, appConfig: AppConfig) {
        this.pageCore = pageCore
    }

    fun getPageCoreId(): Int {
        return pageCore.pageCoreId
    }

    /**
     * The flag is set first so that activity events arriving afterwards see the page as showing.
     */
    fun onPageResume() {
        resumed = true
        resumePlayers(true)
    }

    fun onPagePause() {
        resumed = false
        pausePlayers(true)
    }

    /**
     * Works only on ids in livePlayerViews; when the registry has no player for an id, every call
     * for that id is skipped through the null checks.
     */
    private fun resumePlayers(openNative: Boolean) {
        livePlayerViews.forEach { (id, view) ->
            val livePlayer = LivePlayerRegistry.getLivePlayer(id)
            // A new event handler is built on every pass from the context, the id and the stored
            // view; none is cached.
            val eventHandler = livePlayer?.onCreateEventHandler(context, id, view)
            val livePlayerParams = livePlayer?.livePlayerParams
            // The player hears about the resume before any play request is sent.
            livePlayer?.onPageResume(openNative)
            // onPageResume passes true and is gated by autoPauseIfNavigate. The activity listener
            // passes false and is gated by autoPauseIfOpenNative. This mirrors pausePlayers, so a
            // player only restarts under the same flag that paused it.
            if (openNative) {
                if (livePlayerParams?.autoPauseIfNavigate.isNotFalse()
                    && livePlayer != null
                    && livePlayer.getBooleanValue(autoPlayKey)
                    && eventHandler != null
                ) {
                    eventHandler.livePlayerPlay(eventParams, NoOpCallback())
                }
            } else {
                if (livePlayerParams?.autoPauseIfOpenNative.isNotFalse()
                    && livePlayer != null
                    && livePlayer.getBooleanValue(autoPlayKey)
                    && eventHandler != null
                ) {
                    eventHandler.livePlayerPlay(eventParams, NoOpCallback())
                }
            }
        }
    }

    /**
     * Page-level pauses (onPagePause) pass true and activity pauses pass false, mirroring
     * resumePlayers.
     */
    private fun pausePlayers(openNative: Boolean) {
        // The player is notified first; when isNotFalse rejects the matching param flag,
        // updatePlayback is skipped and the stored autoPlayIfResume value stays as it was.
        livePlayerViews.forEach { (id, view) ->
            val livePlayer = LivePlayerRegistry.getLivePlayer(id)
            val eventHandler = livePlayer?.onCreateEventHandler(context, id, view)
            val livePlayerParams = livePlayer?.livePlayerParams
            livePlayer?.onPagePause(openNative)
            if (openNative) {
                if (livePlayerParams?.autoPauseIfNavigate.isNotFalse()) {
                    updatePlayback(livePlayer, eventHandler)
                }
            } else {
                if (livePlayerParams?.autoPauseIfOpenNative.isNotFalse()) {
                    updatePlayback(livePlayer, eventHandler)
                }
            }
        }
    }

    // Remembers whether playback should restart on resume, then stops a player in state 22.
    private fun updatePlayback(livePlayer: ILivePlayer?, eventHandler: ILivePlayer.EventHandler?) {
        // Traces: state 22 sets the flag true and sends stop; state 24 with autoplay true sets it
        // true and sends no stop; state 24 with autoplay not true, or any other state, sets it
        // false. A null player changes nothing.
        if (livePlayer == null || livePlayer.state != 22) {
            if (livePlayer?.livePlayerParams?.autoplay == true &&
                livePlayer != null &&
                livePlayer.state == 24
            ) {
                livePlayer.setBooleanValue(autoPlayKey, true)
            } else {
                livePlayer?.setBooleanValue(autoPlayKey, false)
            }
        } else {
            livePlayer.setBooleanValue(autoPlayKey, true)
        }
        // Only a player in state 22 is stopped; a state-24 player may be marked to restart but no
        // stop is sent.
        if (livePlayer != null
            && livePlayer.state == 22
            && eventHandler != null
        ) {
            eventHandler.liveplayerStop(eventParams, NoOpCallback())
        }
    }

    /**
     * For a stored player view the parent is the black background frame made by
     * wrapWithBackground, which holds the same-layer tag.
     */
    private fun getParentView(view: View): View? {
        return view.parent as? View
    }

    /**
     * A parse exception answers fail and returns; otherwise the Boolean passed back by
     * addLivePlayer picks between ok and fail.
     */
    fun showLivePlayer(params: String?, callbackId: String?) {
        FLog.d("LivePlayerContainer", "showLivePlayer params=$params callbackId=$callbackId")
        val livePlayerParams = try {
            getGSon().fromJson(params, ShowNativeViewParams::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            pageCore.invokeCallbackHandler(callbackId, apiFailString("showLivePlayer"))
            return
        }
        addLivePlayer(livePlayerParams) { success: Boolean ->
            if (success) {
                pageCore.invokeCallbackHandler(callbackId, apiOkString("showLivePlayer"))
            } else {
                pageCore.invokeCallbackHandler(callbackId, apiFailString("showLivePlayer"))
            }
        }
    }

    /**
     * Every player event goes out under one page event name; the specific kind, such as netstatus,
     * travels inside the NativeViewEvent payload with the id and detail.
     */
    fun dispatchEvent(eventName: String, nativeViewId: String, detail: Map<String, Any>) {
        val payload = NativeViewEvent(eventName, nativeViewId, detail)
        pageCore.fireSubscribeEventCompat(EVENT_INVOKE_TASK, getGSon().toJson(payload))
    }

    /**
     * Each callback object is bound to one nativeViewId, so the events it raises always name that
     * player; the picture-in-picture events send an empty detail map.
     */
    private fun createCallback(nativeViewId: String): ILivePlayer.Callback {
        return object : ILivePlayer.Callback {
            override fun onAudioVolumeNotify(data: Map<String, Any>) {
                dispatchEvent(EVENT_AUDIO_VOLUME_NOTIFY, nativeViewId, data)
            }

            override fun onEnterPictureInPicture() {
                dispatchEvent(EVENT_ENTER_PICTURE_IN_PICTURE, nativeViewId, emptyMap())
            }

            override fun onFullScreenChange(data: Map<String, Any>) {
                dispatchEvent(EVENT_FULL_SCREEN_CHANGE, nativeViewId, data)
            }

            override fun onLeavePictureInPicture() {
                dispatchEvent(EVENT_LEAVE_PICTURE_IN_PICTURE, nativeViewId, emptyMap())
            }

            override fun onNetStatus(data: Map<String, Any>) {
                dispatchEvent(EVENT_NET_STATUS, nativeViewId, data)
            }

            override fun onObjectFit(data: Map<String, Any>) {
                dispatchEvent(EVENT_OBJECT_FIT, nativeViewId, data)
            }

            override fun onStateChange(data: Map<String, Any>) {
                dispatchEvent(EVENT_STATE_CHANGE, nativeViewId, data)
            }
        }
    }

    /**
     * An id that is already stored reports success without creating a second player. The callback
     * gets false only when the registry returns no player.
     */
    private fun addLivePlayer(params: ShowNativeViewParams, callback: (Boolean) -> Unit) {
        if (livePlayerViews.containsKey(params.nativeViewId)) {
            callback(true)
            return
        }
        if (context == null) return
        val livePlayer = LivePlayerRegistry.createLivePlayer(context, params.nativeViewId)
        if (livePlayer != null) {
            // A Gson round trip turns the loosely typed params object into a typed
            // LivePlayerParams.
            val livePlayerParams =
                getGSon().fromJson(getGSon().toJson(params.params), LivePlayerParams::class.java)
            val livePlayerView = livePlayer.onCreateLivePlayer(
                context,
                livePlayerParams,
                params,
                createCallback(params.nativeViewId)
            )
            val style = params.style
            FLog.d("LivePlayerContainer", "addLivePlayer style=$style")
            // Style width, height, left and top are converted to pixels, and a missing style or
            // field falls back through orZero.
            val layoutParams = FrameLayout.LayoutParams(
                style?.width?.toPixels(context).orZero(),
                style?.height?.toPixels(context).orZero()
            )
            layoutParams.leftMargin = style?.left?.toPixels(context).orZero()
            layoutParams.topMargin = style?.top?.toPixels(context).orZero()
            val frameLayout = wrapWithBackground(livePlayerView)
            // Stores isSameLayer on the background frame so updateLivePlayer can recompute
            // visibility without the page sending it again.
            frameLayout.setTag(R.id.fin_live_same_layer, params.isSameLayer)
            updateVisibility(frameLayout, params.isSameLayer, livePlayerParams.hide)
            val wrapper = FrameLayout(context)
            // This tag is how updateLivePlayerLocation and removeLivePlayer find the positioned
            // wrapper through findViewWithTag.
            wrapper.setTag(params.nativeViewId)
            wrapper.addView(
                frameLayout,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            addView(wrapper, layoutParams)
            // The entry is added only after the view tree is built, so the lookups in pause,
            // resume and tasks see complete players.
            livePlayerViews[params.nativeViewId] = livePlayerView
            callback(true)
        } else {
            callback(false)
        }
    }

    private fun wrapWithBackground(view: View): FrameLayout {
        val wrapper = FrameLayout(context)
        wrapper.setBackgroundColor(Color.BLACK)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        wrapper.addView(view, params)
        return wrapper
    }

    /**
     * hide true gives INVISIBLE; otherwise same-layer gives INVISIBLE and anything else VISIBLE.
     * INVISIBLE keeps the view's layout space, unlike GONE.
     */
    private fun updateVisibility(view: View, isSameLayer: Boolean, hide: Boolean?) {
        FLog.d("LivePlayerContainer", "updateLivePlayerView isSameLayer=$isSameLayer  hide=$hide")
        if (hide == true) {
            view.visibility = View.INVISIBLE
        } else {
            if (isSameLayer) {
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * All four layout values are overwritten together, so a style that omits some fields resets
     * those through orZero rather than keeping their old values.
     */
    private fun updateLivePlayerLocation(params: ShowNativeViewParams) {
        val style = params.style
        FLog.d("LivePlayerContainer", "updateLivePlayerLocation style=$style")
        if (style != null) {
            val parent = findViewWithTag<View>(params.nativeViewId)
            (parent?.layoutParams as? FrameLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.width = style.width?.toPixels(context).orZero()
                layoutParams.height = style.height?.toPixels(context).orZero()
                layoutParams.leftMargin = style.left?.toPixels(context).orZero()
                layoutParams.topMargin = style.top?.toPixels(context).orZero()
            }
            // The new layout params take effect only once the layout runs again, which
            // requestLayout schedules.
            parent?.requestLayout()
        }
    }

    /**
     * A malformed params string makes JSONObject throw JSONException, which goes to the caller
     * without answering callbackId.
     */
    @Throws(JSONException::class)
    fun removeLivePlayer(params: String?, callbackId: String?) {
        FLog.d("LivePlayerContainer", "removeLivePlayer params=$params callbackId=$callbackId")
        if (params != null) {
            val json = JSONObject(params)
            val nativeViewId = json.optString("nativeViewId")
            val livePlayerView = livePlayerViews[nativeViewId]
            if (livePlayerView != null) {
                // The player is released before its wrapper leaves the view tree and its id leaves
                // the map.
                LivePlayerRegistry.releaseLivePlayer(context, nativeViewId, livePlayerView)
                val wrapper = findViewWithTag<View>(nativeViewId)
                removeView(wrapper)
                livePlayerViews.remove(nativeViewId)
                pageCore.invokeCallbackHandler(callbackId, apiOkString("removeLivePlayer"))
            } else {
                pageCore.invokeCallbackHandler(callbackId, apiFailString("removeLivePlayer"))
            }
        } else {
            pageCore.invokeCallbackHandler(callbackId, apiFailString("removeLivePlayer"))
        }
    }

    /**
     * The task runs only when the registry knows the player and a view for the same id is stored;
     * the page ICallback is wrapped so handler results arrive as JSONObjects.
     */
    fun invokeLivePlayerTask(param: String, callback: ICallback) {
        FLog.d("LivePlayerContainer", "invokeLivePlayerTask $param")
        val taskParams = try {
            getGSon().fromJson(param, InvokeNativeViewTaskParams::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return
        }
        val livePlayer = LivePlayerRegistry.getLivePlayer(taskParams.nativeViewId)
        if (livePlayer != null) {
            val livePlayerView = livePlayerViews[taskParams.nativeViewId]
            if (livePlayerView != null) {
                val eventHandler =
                    livePlayer.onCreateEventHandler(context, taskParams.nativeViewId, livePlayerView)
                dispatchTask(eventHandler, taskParams, NativeViewCallback(callback))
            }
        }
    }

    /**
     * The chosen handler method depends only on taskParams.eventName, matched exactly against the
     * TASK constants; an unknown name does nothing and leaves the callback unanswered.
     */
    private fun dispatchTask(
        eventHandler: ILivePlayer.EventHandler,
        taskParams: InvokeNativeViewTaskParams,
        callback: INativeView.ICallback
    ) {
        when (taskParams.eventName) {
            TASK_PICTURE_IN_PICTURE -> {
                eventHandler.livePlayerExitPictureInPicture(taskParams.data, callback)
            }
            TASK_PAUSE -> {
                eventHandler.liveplayerPause(taskParams.data, callback)
            }
            TASK_SNAPSHOT -> {
                eventHandler.liveplayerSnapshot(taskParams.data, callback)
            }
            TASK_STOP -> {
                eventHandler.liveplayerStop(taskParams.data, callback)
            }
            TASK_FULL_SCREEN -> {
                eventHandler.livePlayerExitFullScreen(taskParams.data, callback)
            }
            TASK_RESUME -> {
                eventHandler.liveplayerResume(taskParams.data, callback)
            }
            TASK_MUTE -> {
                eventHandler.livePlayerMute(taskParams.data, callback)
            }
            TASK_PLAY -> {
                eventHandler.livePlayerPlay(taskParams.data, callback)
            }
            TASK_REQUEST_FULL_SCREEN -> {
                eventHandler.liveplayerRequestFullScreen(taskParams.data, callback)
            }
            else -> {
            }
        }
    }

    /**
     * Order of steps: visibility on the background frame, then the player's own update, then
     * repositioning of the wrapper, and only then the ok answer.
     */
    fun updateLivePlayer(params: String?, callbackId: String?) {
        FLog.d("LivePlayerContainer", "updateLivePlayer params=$params callbackId=$callbackId")
        val livePlayerParams = try {
            getGSon().fromJson(params, ShowNativeViewParams::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            pageCore.invokeCallbackHandler(callbackId, apiFailString("updateLivePlayer"))
            return
        }

        val nativeView = livePlayerViews[livePlayerParams.nativeViewId]
        if (nativeView == null) {
            pageCore.invokeCallbackHandler(callbackId, apiFailString("updateLivePlayer"))
            return
        }

        val livePlayer = LivePlayerRegistry.getLivePlayer(livePlayerParams.nativeViewId)
        if (livePlayer != null) {
            val nativeViewParams =
                getGSon().fromJson(getGSon().toJson(livePlayerParams.params), LivePlayerParams::class.java)
            // The same-layer flag is read back from the tag set in addLivePlayer; a missing or
            // non-Boolean tag counts as false.
            getParentView(nativeView)?.let { view ->
                if (nativeViewParams != null) {
                    updateVisibility(
                        view,
                        view.getTag(R.id.fin_live_same_layer) as? Boolean == true,
                        nativeViewParams.hide
                    )
                }
            }
            livePlayer.onUpdateLivePlayer(context, nativeViewParams, livePlayerParams, nativeView)
            updateLivePlayerLocation(livePlayerParams)
            pageCore.invokeCallbackHandler(callbackId, apiOkString("updateLivePlayer"))
        } else {
            pageCore.invokeCallbackHandler(callbackId, apiFailString("updateLivePlayer"))
        }
    }

    /**
     * The unchecked cast throws ClassCastException when the view is hosted by any other context.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as FinAppHomeActivity).lifecycleRegistry.addObserver(lifecycleListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Every stored player is released through the registry whenever the container leaves the
        // window.
        livePlayerViews.forEach {
            LivePlayerRegistry.releaseLivePlayer(context, it.key, it.value)
        }
        (context as FinAppHomeActivity).lifecycleRegistry.removeObserver(lifecycleListener)
    }

    /**
     * The TASK values must equal the eventName strings the page sends; the EVENT values are the
     * names fired back through pageCore.
     */
    companion object {
        private const val TASK_PICTURE_IN_PICTURE = "livePlayerExitPictureInPicture"
        private const val TASK_PAUSE = "liveplayerPause"
        private const val TASK_SNAPSHOT = "liveplayerSnapshot"
        private const val TASK_STOP = "liveplayerStop"
        private const val TASK_FULL_SCREEN = "livePlayerExitFullScreen"
        private const val TASK_RESUME = "liveplayerResume"
        private const val TASK_MUTE = "livePlayerMute"
        private const val TASK_PLAY = "livePlayerPlay"
        private const val TASK_REQUEST_FULL_SCREEN = "liveplayerRequestFullScreen"

        private const val EVENT_INVOKE_TASK = "custom_event_onLivePlayerTask"
        private const val EVENT_AUDIO_VOLUME_NOTIFY = "live_player_audiovolumenotify"
        private const val EVENT_ENTER_PICTURE_IN_PICTURE = "live_player_enterpictureinpicture"
        private const val EVENT_FULL_SCREEN_CHANGE = "live_player_fullscreenchange"
        private const val EVENT_LEAVE_PICTURE_IN_PICTURE = "live_player_leavepictureinpicture"
        private const val EVENT_NET_STATUS = "live_player_netstatus"
        private const val EVENT_OBJECT_FIT = "live_player_objectfit"
        private const val EVENT_STATE_CHANGE = "live_player_statechange"
    }
}
