/*
 * Forwards the results of a repeating DLNA info poll to the cast popup controller reached through
 * outer. Position info updates the bottom bar, and three transport states each fire the matching
 * playback callback.
 */
package com.syvonix.lib.applet.media.video.cast.ui

import com.syvonix.lib.applet.media.video.cast.DLNALoopGetInfoListener
import com.syvonix.lib.applet.media.video.cast.bean.CastPositionInfo
import com.syvonix.lib.applet.media.video.cast.bean.CastTransportState
import com.syvonix.lib.applet.modules.log.FLog

internal class RepeatCastInfoListener(private val outer: CastPopupUIControllerRepeatListener) :
        DLNALoopGetInfoListener {
    override fun onGetCastPositionInfo(castPositionInfo: CastPositionInfo) {
        // Every position report is handed on unchanged, so the bottom bar refreshes as often as
        // the poll returns.
        outer.controller.castBBarUIController.setDuration(castPositionInfo)
    }

    override fun onGetCastTransportState(castTransportState: CastTransportState) {
        FLog.d(outer.controller.TAG, "IDLNASubscriptionListener   : $castTransportState")
        // Each state is logged first; any state other than the three below reaches the empty else
        // branch and changes nothing.
        when (castTransportState) {
            CastTransportState.PLAYING -> {
                outer.controller.playCallBack()
            }
            CastTransportState.STOPPED -> {
                outer.controller.stopCallBack()
            }
            CastTransportState.PAUSED_PLAYBACK -> {
                outer.controller.pauseCallBack()
            }
            else -> {
            }
        }
    }
}
