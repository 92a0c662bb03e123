/*
 * Runs when an upvote request reports back: shows the returned count through formatWan and marks
 * the video upvoted. The result flag is not read.
 */
package com.evmerel.android.app.video.fragment

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UsuallyServiceUtil

class UpvoteAddCallback(private val fragment: VideoFragment,private val video: Video) : UsuallyServiceUtil.Callback{
    override fun callback(count: Long, result: Boolean) {
        fragment.binding.numberOfLike.text = NumberFormatUtil.formatWan(count)
        video.setUpvoteState(true)
    }
}
