/*
 * Connects a live-player component on a page to a player implementation that the host app
 * registers under "live-player" and that is created by reflection. onCreateView instantiates the
 * registered class and converts the params to LivePlayerParams through a Gson round trip. It asks
 * the player for a view and keeps the event handler built for that view, or for a blank fallback
 * view. onInvokeNativeViewTask passes page task names to that handler, onUpdateView forwards new
 * params, and onDestroyView lets the player release the view. LivePlayerCallback sends the
 * player's notifications back to the page as "live_player_" events. onCreateView has to run first,
 * since the other overrides use only the livePlayer and eventHandler fields it fills.
 */
package com.syvonix.lib.applet.page.livepusher

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.interfaces.ILivePlayer
import com.syvonix.lib.applet.interfaces.INativeView
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.InvokeNativeViewTaskParams
import com.syvonix.lib.applet.model.LivePlayerParams
import com.syvonix.lib.applet.model.ShowNativeViewParams
import com.syvonix.lib.applet.modules.common.gSon

class LivePlayerNativeView : INativeView {

    /**
     * Null when no "live-player" class is registered. In that case updates, tasks and destroy
     * calls are skipped without error.
     */
    private var livePlayer: ILivePlayer? = null
    private var eventHandler: ILivePlayer.EventHandler? = null

    override fun onCreateView(
        context: Context,
        params: ShowNativeViewParams,
        eventChannel: INativeView.EventChannel
    ): View {
        // Maps native component names to the implementation class names registered by the host app
        val libraryMap =
            (context as FinAppHomeActivity).finAppletContainer.getNativeViewClassNames()
        val livePlayer = libraryMap?.get("live-player")
        if (livePlayer != null) {
            // Needs a public no-argument constructor. An unknown class name or a type other than
            // ILivePlayer throws instead of falling back.
            this.livePlayer = Class.forName(livePlayer).newInstance() as ILivePlayer
        }
        this.livePlayer?.let {
            // The JSON round trip maps the untyped params onto LivePlayerParams fields by name,
            // and keys with no matching field are not carried over.
            val livePlayerParams = gSon.fromJson(gSon.toJson(params.params), LivePlayerParams::class.java)
            val view = it.onCreateLivePlayer(context, livePlayerParams, params, LivePlayerCallback(eventChannel))
            if (view != null) {
                // Built from the view the player returned, so later tasks act on that same view.
                this.eventHandler = this.livePlayer?.onCreateEventHandler(context, params.nativeViewId, view)
                return view
            }
        }
        // Used when no player is registered or it returned null. The returned blank View still
        // gives the container something to attach, and a registered player gets a handler for it.
        val view = View(context)
        this.eventHandler = this.livePlayer?.onCreateEventHandler(context, params.nativeViewId, view)
        return view
    }

    override fun onDestroyView(
        context: Context,
        nativeViewId: String,
        view: View
    ) {
        this.livePlayer?.onDestroyLivePlayer(context, nativeViewId, view)
    }

    override fun onInvokeNativeViewTask(
        context: Context,
        invokeNativeViewTaskParams: InvokeNativeViewTaskParams,
        nativeView: View,
        callback: INativeView.ICallback
    ) {
        // Matching is exact and case-sensitive, and the names mix casings, for example
        // "liveplayerPause" beside "livePlayerPlay". A name with different casing, or one not
        // listed, falls through silently and leaves the callback uncalled.
        when (invokeNativeViewTaskParams.eventName) {
            "livePlayerExitPictureInPicture" -> {
                eventHandler?.livePlayerExitPictureInPicture(invokeNativeViewTaskParams.data, callback)
            }
            "liveplayerPause" -> {
                eventHandler?.liveplayerPause(invokeNativeViewTaskParams.data, callback)
            }
            "liveplayerSnapshot" -> {
                eventHandler?.liveplayerSnapshot(invokeNativeViewTaskParams.data, callback)
            }
            "liveplayerStop" -> {
                eventHandler?.liveplayerStop(invokeNativeViewTaskParams.data, callback)
            }
            "livePlayerExitFullScreen" -> {
                eventHandler?.livePlayerExitFullScreen(invokeNativeViewTaskParams.data, callback)
            }
            "liveplayerResume" -> {
                eventHandler?.liveplayerResume(invokeNativeViewTaskParams.data, callback)
            }
            "livePlayerMute" -> {
                eventHandler?.livePlayerMute(invokeNativeViewTaskParams.data, callback)
            }
            "livePlayerPlay" -> {
                eventHandler?.livePlayerPlay(invokeNativeViewTaskParams.data, callback)
            }
            "liveplayerRequestFullScreen" -> {
                eventHandler?.liveplayerRequestFullScreen(invokeNativeViewTaskParams.data, callback)
            }
        }
    }

    override fun onUpdateView(
        context: Context,
        params: ShowNativeViewParams,
        view: View
    ) {
        this.livePlayer?.let {
            it.onUpdateLivePlayer(
                context,
                if (params.params.isNullOrEmpty()) {
                    null
                } else {
                    gSon.fromJson(gSon.toJson(params.params), LivePlayerParams::class.java)
                },
                params,
                view
            )
        }
    }

    /**
     * Maps each player notification to a fixed event name. Picture-in-picture enter and leave
     * carry no data and send an empty map, while the others pass the player's map through
     * unchanged.
     */
    class LivePlayerCallback(private val eventChannel: INativeView.EventChannel) : ILivePlayer.Callback {

        override fun onEnterPictureInPicture() {
            eventChannel.send("live_player_enterpictureinpicture", emptyMap<String, Any>())
        }

        override fun onAudioVolumeNotify(params: Map<String, Any>) {
            eventChannel.send("live_player_audiovolumenotify", params)
        }

        override fun onLeavePictureInPicture() {
            eventChannel.send("live_player_leavepictureinpicture", emptyMap<String, Any>())
        }

        override fun onFullScreenChange(params: Map<String, Any>) {
            eventChannel.send("live_player_fullscreenchange", params)
        }

        override fun onNetStatus(params: Map<String, Any>) {
            eventChannel.send("live_player_netstatus", params)
        }

        override fun onObjectFit(params: Map<String, Any>) {
            eventChannel.send("live_player_objectfit", params)
        }

        override fun onStateChange(params: Map<String, Any>) {
            eventChannel.send("live_player_statechange", params)
        }
    }

}
