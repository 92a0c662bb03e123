/*
 * Swaps one ImageView to the follow drawable when a UsuallyServiceUtil callback fires.
 */
package com.evmerel.android.app.video.adapter

import android.widget.ImageView
import com.evmerel.android.app.R
import com.evmerel.android.app.util.UsuallyServiceUtil

class UnfollowImageCallback(private val view: ImageView) : UsuallyServiceUtil.Callback {

    override fun callback(followers: Long, result: Boolean) {
        // The follower count and result flag are ignored.
        view.setImageResource(R.drawable.ic_follow_black)
    }
}
