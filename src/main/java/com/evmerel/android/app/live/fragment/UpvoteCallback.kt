/*
 * Applies an upvote result to the given live. It stores the count narrowed to Int and marks the
 * live as voted. It then writes the live back to the activity's personalLive or officialLive
 * field, depending on its subtype.
 */
package com.evmerel.android.app.live.fragment

import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity
import com.evmerel.android.app.util.UsuallyServiceUtil

 class UpvoteCallback internal constructor(
    private val live: Live,
    private val activity: LiveRoomVerticalActivity,
) : UsuallyServiceUtil.Callback {
    override fun callback(upvoteCount: Long, isUpvoted: Boolean) {
        live.number_of_upvotes = upvoteCount.toInt()
        live.if_current_user_voted = true
        if (live is PersonalLive) {
            activity.personalLive = live
        } else if (live is OfficialLive) {
            activity.officialLive = live
        }
    }
}
