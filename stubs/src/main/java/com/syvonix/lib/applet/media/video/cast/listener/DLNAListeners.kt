// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video.cast.listener

import com.syvonix.lib.applet.media.video.cast.bean.CastMediaDevice

/** Told whether a cast (a video sent to a device) went through. */
interface DLNACastEventListener {
    fun onSuccess(methName: String?)

    fun onFailed(methName: String?)
}

interface DLNAPauseEventListener {
    fun onSuccess(methName: Void?)

    fun onFailed(methName: String?)
}

interface DLNAPlayEventListener {
    fun onSuccess(methName: Void?)

    fun onFailed(methName: String?)
}

interface DLNASeekToEventListener {
    fun onSuccess(methName: Long?)

    fun onFailed(methName: String?)
}

interface DLNAStopEventListener {
    fun onSuccess(methName: Void?)

    fun onFailed(methName: String?)
}

/** Told of the devices a search finds, loses and updates. */
interface OnCastMediaDeviceRegistryListener {
    fun onDeviceAdded(device: CastMediaDevice)

    fun onDeviceRemoved(device: CastMediaDevice)

    fun onDeviceUpdated(device: CastMediaDevice)
}
