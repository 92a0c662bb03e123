/*
 * Runs when a bookmark-remove request reports back: clears the video's bookmark state, then shows
 * the returned count in thousands format, or leaves it blank when the count is zero.
 */
package com.evmerel.android.app.video.fragment

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UsuallyServiceUtil

class CollectRemoveCallback(private val video: Video,private val fragment: VideoFragment) : UsuallyServiceUtil.Callback{
    override fun callback(count: Long, result: Boolean) {
        video.setCollectState(false)
        fragment.binding.numberOfCollect.text = (if (count == 0L) "" else NumberFormatUtil.formatThousands(count))
    }
}
