/*
 * Hosts a live-pusher view that the host app supplies, and connects it to the applet's native-view
 * calls. onCreateView finds the class name registered under "live-pusher", creates an ILivePusher
 * from it by reflection and asks it for a view, giving it a callback that sends each pusher event
 * to the event channel under a "live_pusher_*" name. It then gets an EventHandler from the
 * implementation, and onInvokeNativeViewTask routes named tasks to that handler. The livePusher
 * and eventHandler fields are set only in onCreateView, so every other method does nothing until
 * then, or at all if no class is registered.
 */
package com.syvonix.lib.applet.page.livepusher

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.interfaces.ILivePusher
import com.syvonix.lib.applet.interfaces.INativeView
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.InvokeNativeViewTaskParams
import com.syvonix.lib.applet.model.LivePusherParams
import com.syvonix.lib.applet.model.ShowNativeViewParams
import com.syvonix.lib.applet.modules.common.gSon

class LivePusherView : INativeView {

    /**
     * Stays null when the host registers no "live-pusher" class, which turns update, destroy and
     * task calls into no-ops.
     */
    private var livePusher: ILivePusher? = null
    /**
     * Created only after the view is settled, because the implementation receives that final view.
     */
    private var eventHandler: ILivePusher.EventHandler? = null

    override fun onCreateView(
        context: Context,
        params: ShowNativeViewParams,
        eventChannel: INativeView.EventChannel
    ): View {
        // The host app may register its own live pusher implementation by class name
        val targetPageClz = (context as FinAppHomeActivity).finAppletContainer.getNativeViewClassNames()?.get("live-pusher")
        if (targetPageClz != null) {
            // The registered class needs a public no-arg constructor and must implement
            // ILivePusher, otherwise newInstance or the cast throws inside onCreateView.
            livePusher = Class.forName(targetPageClz).newInstance() as ILivePusher
        }

        // params.params is turned into LivePusherParams by serializing it to JSON and parsing it
        // back, so its keys must match that model's field names.
        var view: View?
        view = livePusher?.onCreateLivePusher(
            context,
            gSon.fromJson(gSon.toJson(params.params), LivePusherParams::class.java),
            params,
            object : ILivePusher.Callback {
                // Events that carry data pass the implementation's map through unchanged.
                override fun onAudioVolumeNotify(params: Map<String, Any>) {
                    eventChannel.send("live_pusher_audiovolumenotify", params)
                }

                override fun onBgmComplete() {
                    // BGM start and complete carry no data, so they send an empty map.
                    eventChannel.send("live_pusher_bgmcomplete", mapOf<String, Any>())
                }

                override fun onBgmProgress(params: Map<String, Any>) {
                    eventChannel.send("live_pusher_bgmprogress", params)
                }

                override fun onBgmStart() {
                    eventChannel.send("live_pusher_bgmstart", mapOf<String, Any>())
                }

                override fun onError(params: Map<String, Any>) {
                    eventChannel.send("live_pusher_error", params)
                }

                override fun onNetStatus(params: Map<String, Any>) {
                    eventChannel.send("live_pusher_netstatus", params)
                }

                override fun onStateChange(params: Map<String, Any>) {
                    eventChannel.send("live_pusher_statechange", params)
                }

            }
        )

        // Falls back to a blank View when there is no implementation or it returned null, so the
        // container always gets a view to attach.
        if (view == null) {
            view = View(context)
        }
        // The handler gets the same nativeViewId and the final view, possibly the blank
        // placeholder, that are returned here.
        eventHandler = livePusher?.onCreateEventHandler(context, params.nativeViewId, view)
        return view
    }

    /**
     * Only forwards the teardown; livePusher and eventHandler are not cleared afterwards.
     */
    override fun onDestroyView(context: Context, nativeViewId: String, view: View) {
        livePusher?.onDestroyLivePusher(context, nativeViewId, view)
    }

    override fun onInvokeNativeViewTask(
        context: Context,
        invokeNativeViewTaskParams: InvokeNativeViewTaskParams,
        nativeView: View,
        callback: INativeView.ICallback
    ) {
        // The match is on the exact eventName string. An unknown name, or a null handler, calls
        // nothing, so the callback is never answered in those cases.
        when (invokeNativeViewTaskParams.eventName) {
            "livePusherStartPreview" -> {
                eventHandler?.livePusherStartPreview(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherStopPreview" -> {
                eventHandler?.livePusherStopPreview(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherStart" -> {
                eventHandler?.livePusherStart(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherStop" -> {
                eventHandler?.livePusherStop(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherPause" -> {
                eventHandler?.livePusherPause(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherResume" -> {
                eventHandler?.livePusherResume(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherSwitchCamera" -> {
                eventHandler?.livePusherSwitchCamera(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherSnapshot" -> {
                eventHandler?.livePusherSnapshot(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherPlayBGM" -> {
                eventHandler?.livePusherPlayBGM(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherStopBGM" -> {
                eventHandler?.livePusherStopBGM(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherPauseBGM" -> {
                eventHandler?.livePusherPauseBGM(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherResumeBGM" -> {
                eventHandler?.livePusherResumeBGM(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherSetBGMVolume" -> {
                eventHandler?.livePusherSetBGMVolume(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherSetMICVolume" -> {
                eventHandler?.livePusherSetMICVolume(
                    invokeNativeViewTaskParams.data, callback
                )
            }
            "livePusherToggleTorch" -> {
                eventHandler?.livePusherToggleTorch(
                    invokeNativeViewTaskParams.data, callback
                )
            }
        }
    }

    /**
     * Null or empty params reach the implementation as null instead of an empty LivePusherParams,
     * while the raw ShowNativeViewParams is still passed.
     */
    override fun onUpdateView(context: Context, params: ShowNativeViewParams, view: View) {
        livePusher?.onUpdateLivePusher(context,
            if (params.params.isNullOrEmpty()) null else gSon.fromJson(
                gSon.toJson(params.params), LivePusherParams::class.java
            ),
            params,
            view
        )
    }
}
