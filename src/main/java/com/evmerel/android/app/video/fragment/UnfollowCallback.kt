/*
 * Shows the result of an unfollow request on the topic screen. It sets the unsubscribed icon and
 * the returned follower count, then records both on the topic.
 */
package com.evmerel.android.app.video.fragment

import com.evmerel.android.app.R
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.video.bean.VideoTopic

class UnfollowCallback(private val topic: VideoTopic, private val fragment: VideoTopicFragment) : UsuallyServiceUtil.Callback {
    override fun callback(count: Long, result: Boolean) {
        fragment.binding.subscribe.setImageResource(R.drawable.unsubsribed)
        val countStr: String = NumberFormatUtil.formatThousands(count)
        fragment.binding.subscribeNum.text = countStr + " 已订阅"
        // Recording the new state means the next tap on subscribe in onClick goes to subscribe
        // again.
        topic.is_current_user_following = false
        topic.number_of_followers = count
    }
}
