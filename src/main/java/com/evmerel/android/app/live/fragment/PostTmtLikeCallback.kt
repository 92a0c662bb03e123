/*
 * Applies the result of a like request to a live item and hands the updated item back to the room
 * activity.
 */
package com.evmerel.android.app.live.fragment

import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity
import com.evmerel.android.app.util.UsuallyServiceUtil

class PostTmtLikeCallback(var live: Live,var activity: LiveRoomVerticalActivity ): UsuallyServiceUtil.Callback {
    override fun callback(finalTmtLike: Long, finalHasMarkLike: Boolean) {
        live.number_of_upvotes = finalTmtLike.toInt()
        live.if_current_user_voted = true
        // The item goes into the activity field that matches its concrete subtype; any other Live
        // subtype is updated but not stored on the activity.
        if (live is PersonalLive){
            activity.personalLive = live as PersonalLive
        }else if (live is OfficialLive){
            activity.officialLive = live as OfficialLive
        }
    }

}
