// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video.cast.bean

/** A device found on the network that can play a video (its type "MediaRenderer" for a screen). */
data class CastMediaDevice(val id: String, val name: String, val deviceType: String)

/** The video sent to a device: its address and its title. */
class CastVideo(val url: String, val name: String)

/** Where the device's playback stands. */
class CastPositionInfo

/** The playback state a device reports. */
enum class CastTransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, NO_MEDIA_PRESENT
}
