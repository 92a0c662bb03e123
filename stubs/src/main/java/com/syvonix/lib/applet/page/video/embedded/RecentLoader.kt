// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.video.embedded

import com.syvonix.lib.applet.media.video.player.VideoPlayer

/** The controls of a same-layer video, which its player tells of its playback. */
internal interface RecentLoader : VideoPlayer.Callback
