/*
 * Function object that passes a stored info value for one video to VideoContext.setInfo.
 */
package com.syvonix.lib.applet.page

import com.syvonix.lib.applet.media.video.VideoContext

private class VideoInfoLambda(private val videoId: String,
                              private val value: String): (VideoContext) -> Unit {

    override fun invoke(context: VideoContext) {
        context.setInfo(videoId, value)
    }

}
