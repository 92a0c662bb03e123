// Plain stand-in for the mini-program runtime's DLNA cast part (a control point speaking a device protocol, not
// rebuilt here): only what the runtime's files call. A search finds no devices, so nothing is ever cast.
package com.syvonix.lib.applet.media.video.cast

import android.content.Context
import com.syvonix.lib.applet.media.video.cast.bean.CastMediaDevice
import com.syvonix.lib.applet.media.video.cast.bean.CastPositionInfo
import com.syvonix.lib.applet.media.video.cast.bean.CastTransportState
import com.syvonix.lib.applet.media.video.cast.bean.CastVideo
import com.syvonix.lib.applet.media.video.cast.listener.DLNACastEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNAPauseEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNAPlayEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNASeekToEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNAStopEventListener
import com.syvonix.lib.applet.media.video.cast.listener.OnCastMediaDeviceRegistryListener

/** Told, on each poll of the casting device, of its position and its playback state. */
interface DLNALoopGetInfoListener {
    fun onGetCastPositionInfo(castPositionInfo: CastPositionInfo)

    fun onGetCastTransportState(castTransportState: CastTransportState)
}

/** Sends videos to devices and controls their playback; with no control point here, each command fails. */
class DLNACastHandler {
    private var castListener: DLNACastEventListener? = null
    private var playListener: DLNAPlayEventListener? = null
    private var seekToListener: DLNASeekToEventListener? = null

    fun init(context: Context) {}

    fun bindCastService(context: Context) {}

    fun unbindCastService(context: Context) {}

    fun release() {
        castListener = null
        playListener = null
        seekToListener = null
    }

    /** No device is found, so the listener hears of none. */
    fun registerDeviceListener(listener: OnCastMediaDeviceRegistryListener) {}

    fun registerActionCallbacks(
        cast: DLNACastEventListener, pause: DLNAPauseEventListener, play: DLNAPlayEventListener,
        seekTo: DLNASeekToEventListener, stop: DLNAStopEventListener
    ) {
        castListener = cast
        playListener = play
        seekToListener = seekTo
    }

    fun searchDevice() {}

    fun cast(device: CastMediaDevice, video: CastVideo) {
        castListener?.onFailed("cast")
    }

    fun play() {
        playListener?.onFailed("play")
    }

    fun seekTo(position: Long) {
        seekToListener?.onFailed("seekTo")
    }

    /** Asks the casting device where it stands; there is none, so the listener hears nothing. */
    fun getCastInfo(listener: DLNALoopGetInfoListener) {}
}

object DLNACastHandlerHelper {
    private val handler = DLNACastHandler()

    @JvmStatic
    fun getDLNACastHandler(): DLNACastHandler = handler
}
