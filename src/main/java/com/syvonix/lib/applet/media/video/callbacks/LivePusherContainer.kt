/*
 * Hosts native live-pusher views on top of a page and connects them to the page's script side.
 * JSON requests from showLivePusher, updateLivePusher, removeLivePusher and invokeLivePusherTask
 * are parsed with gSon. They become pusher objects held by LivePusherRegistry and views kept in
 * livePusherViews under their nativeViewId, and each is answered through the bound PageCore by
 * callback id or by a same-layer ready event. Pusher callbacks flow back out as
 * "custom_event_onLivePusherTask" events, while page and activity pause and resume drive each
 * pusher and a saved autoPushIfResume flag. bindPageCore must run before any request, since
 * pageCore is lateinit.
 */
package com.syvonix.lib.applet.media.video.callbacks

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.lifecycle.ActivityLifecycleAdapter
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.interfaces.ILivePusher
import com.syvonix.lib.applet.interfaces.INativeView
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.InvokeNativeViewTaskParams
import com.syvonix.lib.applet.model.LivePusherParams
import com.syvonix.lib.applet.model.NativeViewEvent
import com.syvonix.lib.applet.model.ShowNativeViewParams
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.ext.toPixels
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.EmbeddedManager
import com.syvonix.lib.applet.widget.OverlayContainer
import org.json.JSONObject

/**
 * Each pusher view is wrapped in a FrameLayout tagged with its nativeViewId and placed by margins,
 * so lookups by tag find the wrapper while livePusherViews holds the inner pusher view.
 */
internal class LivePusherContainer(context: Context) : OverlayContainer(context) {

    companion object

    /**
     * Maps nativeViewId to the pusher view itself, not its tagged wrapper; showLivePusher refuses
     * to add while any entry exists, so filling it through this class leaves at most one pusher.
     */
    val livePusherViews = mutableMapOf<String, View>()
    /**
     * Set by bindPageCore and read on every reply path, so a request before binding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pageCore: PageCore
    /**
     * Sent as the task data whenever this class itself starts, resumes or pauses a pusher for
     * lifecycle reasons, in place of script-supplied data.
     */
    private val controlParams = mapOf("CONTROL_TYPE" to "byPageLifecycle")
    /**
     * Key of the per-pusher boolean that is written on pause and read back on resume.
     */
    private val autoPushKey = "autoPushIfResume"
    /**
     * Starts false, so activity events arriving before the first onPageResume are ignored.
     */
    private var resumed = false
    /**
     * Activity-level hook. Pause and resume only reach the pushers while the page itself is
     * marked resumed. This keeps a backgrounded page from restarting its pusher when the activity
     * returns, and a page already paused by onPagePause keeps its restart flag.
     */
    private val lifecycleObserver: ActivityLifecycleAdapter = object : ActivityLifecycleAdapter() {
        override fun onPause() {
            super.onPause()
            if (resumed) {
                dispatchPagePause(false)
            }
        }

        override fun onResume() {
            super.onResume()
            if (resumed) {
                dispatchPageResume(false)
            }
        }
    }

    fun bindPageCore(pageCore: PageCore, appConfig: AppConfig) {
        this.pageCore = pageCore
    }

    /**
     * Clears resumed before dispatching, so the activity observer stays silent until the page
     * resumes again; true tells each pusher the call came from the page hook.
     */
    fun onPagePause() {
        resumed = false
        dispatchPagePause(true)
    }

    fun onPageResume() {
        resumed = true
        dispatchPageResume(true)
    }

    /**
     * For every entry, builds a fresh event handler, notifies the pusher, and restarts it only if
     * the flag saved at pause is true: state 34 gets livePusherStart, any other state gets
     * livePusherResume. Entries with no registered pusher are skipped by the null-safe calls.
     */
    private fun dispatchPageResume(fromResumeHook: Boolean) {
        livePusherViews.forEach {
            val pusher = LivePusherRegistry.getLivePusher(it.key)
            val handler = pusher?.onCreateEventHandler(context, it.key, it.value)
            pusher?.onPageResume(fromResumeHook)
            if (pusher?.getBooleanValue(autoPushKey) == true) {
                if (pusher.state == 34) {
                    handler?.livePusherStart(controlParams, NoOpCallback())
                } else {
                    handler?.livePusherResume(controlParams, NoOpCallback())
                }
            }
        }
    }

    /**
     * Notifies each pusher before recording its restart flag, so the flag reflects the state the
     * pusher reports after onPagePause has run.
     */
    private fun dispatchPagePause(fromPauseHook: Boolean) {
        livePusherViews.forEach {
            val pusher = LivePusherRegistry.getLivePusher(it.key)
            val handler = pusher?.onCreateEventHandler(context, it.key, it.value)
            pusher?.onPagePause(fromPauseHook)
            applyAutoPushState(pusher, handler)
        }
    }

    // Remembers whether pushing should be restarted when the page resumes
    private fun applyAutoPushState(pusher: ILivePusher?, handler: ILivePusher.EventHandler?) {
        // The flag is true for state 32, or for state 34 when the params asked for autopush, and
        // false otherwise. Example: state 34 with autopush null gives false, so the next resume
        // makes no livePusherStart call.
        if (pusher?.state == 32) {
            pusher.setBooleanValue(autoPushKey, true)
        } else if (pusher?.livePusherParams?.autopush == true && pusher.state == 34) {
            pusher.setBooleanValue(autoPushKey, true)
        } else {
            pusher?.setBooleanValue(autoPushKey, false)
        }
        // Only a pusher at state 32 is paused here; one at state 34 is left running even when it
        // has been flagged.
        if (pusher?.state == 32) {
            handler?.livePusherPause(controlParams, NoOpCallback())
        }
    }

    /**
     * Parses the request, allows only one pusher per container, then creates it; the reply waits
     * until addLivePusher reports completion.
     */
    fun showLivePusher(params: String?, callbackId: String?) {
        FLog.d("LivePusherContainer", "showLivePusher params=$params callbackId=$callbackId")

        // A parse failure always answers by callback id, because isSameLayer cannot be read from a
        // failed parse.
        val lpsParams = try {
            gSon.fromJson(params, ShowNativeViewParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            pageCore.invokeCallbackHandler(callbackId, apiFailString("showLivePusher"))
            return
        }
        // Any existing pusher, including one with the same nativeViewId, makes this request fail.
        if (livePusherViews.isNotEmpty()) {
            rejectDuplicatePusher(lpsParams, callbackId)
            FLog.d("LivePusherContainer", "showLivePusher one more apiFailString")
            return
        }
        addLivePusher(lpsParams) { isSuccess ->
            FLog.d("LivePusherContainer", "onPusherViewComplete  isPusherViewComplete=$isSuccess")
            reportShowResult(lpsParams, callbackId, isSuccess)
        }
    }

    /**
     * Reports the rejection twice: as a live_pusher_error event for script listeners, and as the
     * fail result on the same-layer ready event or on callbackId.
     */
    private fun rejectDuplicatePusher(lpsParams: ShowNativeViewParams, callbackId: String?) {
        val eventParams: MutableMap<String, Any> = mutableMapOf()
        eventParams["errMsg"] = "can insert only one pusher"
        eventParams["errno"] = 1107001
        dispatchLivePusherEvent("live_pusher_error", lpsParams.nativeViewId, eventParams)

        val resultStr = JSONObject().apply {
            put("errMsg", "showLivePusher:fail can insert only one pusher")
            put("errno", 1107001)
        }.toString()
        if (lpsParams.isSameLayer) {
            pageCore.fireSubscribeEvent(EmbeddedManager.getReadyEventName(lpsParams.nativeViewId), resultStr)
        } else {
            pageCore.invokeCallbackHandler(callbackId, resultStr)
        }
    }

    /**
     * Same-layer pushers are answered on the ready event named for their nativeViewId and others
     * through callbackId, with the ok or fail string for showLivePusher.
     */
    private fun reportShowResult(params: ShowNativeViewParams, callbackId: String?, isSuccess: Boolean) {
        FLog.d("LivePusherContainer", "showLivePusher  isSuccess=$isSuccess isSameLayer=${params.isSameLayer}")
        if (params.isSameLayer) {
            if (isSuccess) {
                pageCore.fireSubscribeEvent(EmbeddedManager.getReadyEventName(params.nativeViewId), apiOkString("showLivePusher"))
            } else {
                pageCore.fireSubscribeEvent(EmbeddedManager.getReadyEventName(params.nativeViewId), apiFailString("showLivePusher"))
            }
        } else {
            if (isSuccess) {
                pageCore.invokeCallbackHandler(callbackId, apiOkString("showLivePusher"))
            } else {
                pageCore.invokeCallbackHandler(callbackId, apiFailString("showLivePusher"))
            }
        }
    }

    /**
     * Needs both a registered view and a pusher in the registry; if either is absent it replies
     * with the fail string and changes nothing.
     */
    fun updateLivePusher(params: String?, callbackId: String?) {
        FLog.d("LivePusherContainer", "updateLivePusher params=$params callbackId=$callbackId")

        val lpsParams = try {
            gSon.fromJson(params, ShowNativeViewParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            pageCore.invokeCallbackHandler(callbackId, apiFailString("updateLivePusher"))
            return
        }

        val livePusherView = livePusherViews[lpsParams.nativeViewId]

        if (livePusherView == null) {
            pageCore.invokeCallbackHandler(callbackId, apiFailString("updateLivePusher"))
            return
        }

        val pusher = LivePusherRegistry.getLivePusher(lpsParams.nativeViewId)

        if (pusher != null) {
            // Round-trips the loosely typed params through JSON to convert them into
            // LivePusherParams.
            val livePusherParams = gSon.fromJson(gSon.toJson(lpsParams.params), LivePusherParams::class.java)
            livePusherParams?.let {
                // Uses the same-layer flag stored on the view at creation rather than anything in
                // this request; a missing tag counts as false.
                val isSameLayer = livePusherView.getTag(R.id.fin_live_same_layer) as? Boolean
                setPusherVisibility(livePusherView, isSameLayer ?: false, livePusherParams.hide)
            }

            pusher.onUpdateLivePusher(context, livePusherParams, lpsParams, livePusherView)

            // Layout is applied after the pusher has taken the new params; a request without style
            // keeps the current position.
            updateLivePusherLocation(lpsParams)
            pageCore.invokeCallbackHandler(callbackId, apiOkString("updateLivePusher"))
        } else {
            pageCore.invokeCallbackHandler(callbackId, apiFailString("updateLivePusher"))
        }
    }

    /**
     * The view ends up VISIBLE only when it is not same-layer and hide is not true; a same-layer
     * pusher stays INVISIBLE whatever hide says. INVISIBLE keeps its layout space, unlike GONE.
     */
    private fun setPusherVisibility(livePusherView: View, isSameLayer: Boolean, hide: Boolean?) {
        FLog.d("LivePusherContainer", "updateLivePusherView isSameLayer=$isSameLayer  hide=$hide")
        if (hide == true) {
            livePusherView.visibility = View.INVISIBLE
        } else {
            if (isSameLayer) {
                livePusherView.visibility = View.INVISIBLE
            } else {
                livePusherView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Resizes the tagged wrapper, not the pusher view. Each missing style field becomes 0, so a
     * style with only width set also zeroes height, left and top.
     */
    private fun updateLivePusherLocation(params: ShowNativeViewParams) {
        val style = params.style
        FLog.d("LivePusherContainer", "updateLivePusherLocation style=$style")
        if (style != null) {
            val videoView: View? = findViewWithTag(params.nativeViewId)
            val layoutParams = videoView?.layoutParams as? FrameLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.width = style.width?.toPixels(context).orZero()
                layoutParams.height = style.height?.toPixels(context).orZero()
                layoutParams.leftMargin = style.left?.toPixels(context).orZero()
                layoutParams.topMargin = style.top?.toPixels(context).orZero()
            }
            videoView?.requestLayout()
        }
    }

    /**
     * Releases the pusher in the registry before removing its wrapper and map entry; null params
     * or an unknown id fail with no side effects.
     */
    fun removeLivePusher(params: String?, callbackId: String?) {
        FLog.d("LivePusherContainer", "removeLivePusher params=$params callbackId=$callbackId")
        if (params != null) {
            val nativeViewId = JSONObject(params).optString("nativeViewId")
            val livePusherView = livePusherViews[nativeViewId]
            if (livePusherView == null) {
                pageCore.invokeCallbackHandler(callbackId, apiFailString("removeLivePusher"))
                return
            }
            LivePusherRegistry.releaseLivePusher(context, nativeViewId, livePusherView)

            // The map holds the inner view, so the wrapper to remove is found by its tag.
            removeView(findViewWithTag(nativeViewId))
            livePusherViews.remove(nativeViewId)
            pageCore.invokeCallbackHandler(callbackId, apiOkString("removeLivePusher"))
        } else {
            pageCore.invokeCallbackHandler(callbackId, apiFailString("removeLivePusher"))
        }
    }

    /**
     * An id that is already registered succeeds at once. Otherwise the pusher is created, and
     * false is reported only when the registry returns none.
     */
    private fun addLivePusher(params: ShowNativeViewParams, onPusherViewComplete: (isSuccess: Boolean) -> Unit) {
        if (livePusherViews.containsKey(params.nativeViewId)) {
            onPusherViewComplete(true)
            return
        }

        if (context == null) {
            onPusherViewComplete(false)
            return
        }

        // Success is reported only from the permission-complete state change, 200 ms later through
        // postDelayed on this view; if that change never arrives, no reply is sent.
        val callback = createPusherCallback(params.nativeViewId) {
            postDelayed({
                onPusherViewComplete(true)
            }, 200)
        }

        val livePusher = LivePusherRegistry.createLivePusher(context, params.nativeViewId)
        livePusher?.let {
            val livePusherParams = gSon.fromJson(gSon.toJson(params.params), LivePusherParams::class.java)
            val pusherView = it.onCreateLivePusher(
                context,
                livePusherParams,
                params,
                callback
            )

            val style = params.style
            FLog.d("LivePusherContainer", "addLivePusher style=$style")
            // The wrapper's size and margins come from toPixels on each style field; a null style
            // gives a 0 by 0 wrapper at the top-left corner.
            val livePusherContainer = FrameLayout.LayoutParams(
                style?.width?.toPixels(context).orZero(),
                style?.height?.toPixels(context).orZero()
            ).also {
                it.leftMargin = style?.left?.toPixels(context).orZero()
                it.topMargin = style?.top?.toPixels(context).orZero()
            }
            // Stored on the view so updateLivePusher can reuse the same-layer choice made here.
            pusherView.setTag(R.id.fin_live_same_layer, params.isSameLayer)
            setPusherVisibility(pusherView, params.isSameLayer, livePusherParams.hide)
            val plane = FrameLayout(context)
            // This tag is what findViewWithTag matches in updateLivePusherLocation and
            // removeLivePusher.
            plane.tag = params.nativeViewId
            plane.addView(pusherView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(plane, livePusherContainer)
            // The map entry is written last, after the wrapper is attached.
            livePusherViews[params.nativeViewId] = pusherView
        } ?: onPusherViewComplete(false)
    }

    /**
     * Each pusher gets its own callback bound to its id, and every notification becomes a
     * dispatchLivePusherEvent with a live_pusher_* name, except permission completion.
     */
    private fun createPusherCallback(id: String, onPermissionComplete: (map: Map<String, Any>) -> Unit) = object : ILivePusher.Callback {
        override fun onStateChange(params: Map<String, Any>) {
            // A state change carrying onPusherPermissionComplete is consumed here and is not
            // forwarded as a statechange event.
            if (params.containsKey("onPusherPermissionComplete")) {
                FLog.d("LivePusherContainer", "onPusherPermissionComplete")
                onPermissionComplete(params)
            } else {
                dispatchLivePusherEvent("live_pusher_statechange", id, params)
            }
        }

        override fun onAudioVolumeNotify(params: Map<String, Any>) {
            dispatchLivePusherEvent("live_pusher_audiovolumenotify", id, params)
        }

        override fun onBgmComplete() {
            dispatchLivePusherEvent("live_pusher_bgmcomplete", id, mapOf())
        }

        override fun onBgmProgress(params: Map<String, Any>) {
            dispatchLivePusherEvent("live_pusher_bgmprogress", id, params)
        }

        override fun onBgmStart() {
            dispatchLivePusherEvent("live_pusher_bgmstart", id, mapOf())
        }

        override fun onError(params: Map<String, Any>) {
            dispatchLivePusherEvent("live_pusher_error", id, params)
        }

        override fun onNetStatus(params: Map<String, Any>) {
            dispatchLivePusherEvent("live_pusher_netstatus", id, params)
        }

    }

    /**
     * A parse failure, an unknown pusher or a missing view all return without calling callback.
     */
    fun invokeLivePusherTask(params: String, callback: ICallback) {
        FLog.d("LivePusherContainer", "invokeLivePusherTask $params")
        val invoked =
            try {
                gSon.fromJson(params, InvokeNativeViewTaskParams::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        LivePusherRegistry.getLivePusher(invoked.nativeViewId)?.let {
            livePusherViews[invoked.nativeViewId]?.let { view ->
                val eventHandler = it.onCreateEventHandler(context, invoked.nativeViewId, view)
                dispatchTask(eventHandler, invoked, MapCallbackAdapter(callback))
            }
        }
    }

    private fun dispatchTask(
        eventHandler: ILivePusher.EventHandler,
        invoked: InvokeNativeViewTaskParams,
        callback: INativeView.ICallback
    ) {
        // An unmatched event name falls through the when, so callback is never invoked.
        when (invoked.eventName) {
            "livePusherSnapshot" -> eventHandler.livePusherSnapshot(invoked.data, callback)
            "livePusherResume" -> eventHandler.livePusherResume(invoked.data, callback)
            "livePusherPauseBGM" -> eventHandler.livePusherPauseBGM(invoked.data, callback)
            "livePusherPause" -> eventHandler.livePusherPause(invoked.data, callback)
            "livePusherPlayBGM" -> eventHandler.livePusherPlayBGM(invoked.data, callback)
            "livePusherStop" -> eventHandler.livePusherStop(invoked.data, callback)
            "livePusherResumeBGM" -> eventHandler.livePusherResumeBGM(invoked.data, callback)
            "livePusherStopPreview" -> eventHandler.livePusherStopPreview(invoked.data, callback)
            "livePusherStopBGM" -> eventHandler.livePusherStopBGM(invoked.data, callback)
            "livePusherToggleTorch" -> eventHandler.livePusherToggleTorch(invoked.data, callback)
            "livePusherSwitchCamera" -> eventHandler.livePusherSwitchCamera(invoked.data, callback)
            "livePusherStartPreview" -> eventHandler.livePusherStartPreview(invoked.data, callback)
            "livePusherSetBGMVolume" -> eventHandler.livePusherSetBGMVolume(invoked.data, callback)
            "livePusherSetMICVolume" -> eventHandler.livePusherSetMICVolume(invoked.data, callback)
            "livePusherStart" -> eventHandler.livePusherStart(invoked.data, callback)
        }
    }

    /**
     * All pusher events share one subscribe event name; the event kind and nativeViewId travel
     * inside the JSON body.
     */
    fun dispatchLivePusherEvent(eventName: String, nativeViewId: String, detail: Map<String, Any>) {
        val eventData = NativeViewEvent(eventName, nativeViewId, detail)
        pageCore.fireSubscribeEvent("custom_event_onLivePusherTask", gSon.toJson(eventData))
    }

    /**
     * Wraps map results in JSONObject for the caller's ICallback.
     */
    private class MapCallbackAdapter(private val callback: ICallback) : INativeView.ICallback {

        override fun onSuccess(data: Map<String, Any>) {
            callback.onSuccess(JSONObject(data))
        }

        override fun onFail(data: Map<String, Any>) {
            callback.onFail(JSONObject(data))
        }
    }

    /**
     * Registers on the hosting activity's lifecycle; the cast throws ClassCastException when the
     * context is any other type.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as FinAppHomeActivity).lifecycleRegistry.addObserver(lifecycleObserver)
    }

    /**
     * Releases every pusher and empties the map before unregistering, so a later reattach starts
     * empty while resumed keeps its last value.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        livePusherViews.forEach {
            LivePusherRegistry.releaseLivePusher(context, it.key, it.value)
        }
        livePusherViews.clear()
        (context as FinAppHomeActivity).lifecycleRegistry.removeObserver(lifecycleObserver)
    }

    /**
     * Delegates to the bound PageCore.
     */
    fun getPageCoreId(): Int {
        return pageCore.getPageCoreId()
    }

}
