/*
 * Swaps one ImageView to the unfollow drawable when a UsuallyServiceUtil callback fires.
 */
package com.evmerel.android.app.video.adapter

import android.widget.ImageView
import com.evmerel.android.app.R
import com.evmerel.android.app.util.UsuallyServiceUtil

class FollowImageCallback(private val view: ImageView) : UsuallyServiceUtil.Callback {

    override fun callback(followers: Long, result: Boolean) {
        // This runs on every callback; the follower count and result flag are ignored.
        view.setImageResource(R.drawable.ic_unfollow_black)
    }
}
