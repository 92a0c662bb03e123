package com.evmerel.android.app.live.polyv

import android.app.Activity
import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity
import com.evmerel.android.app.util.SharedPMananger

/**
 * Opens the vertical live room for an official or personal live, as the viewer stored in
 * SharedPMananger. Without an activity nothing opens.
 */
class LiveRoomLauncher {

    fun launchVerticalOfficialLive(activity: Activity?, guid: String?, streamId: String?) {
        if (activity == null || guid == null) return
        val prefs = SharedPMananger.getInstance()
        LiveRoomVerticalActivity.launchOfficialLive(
            activity, streamId ?: "", guid, prefs.userGuid, prefs.userName, prefs.my_avatar
        )
    }

    fun launchVerticalPersonalLive(activity: Activity?, guid: String?, channelId: String?) {
        if (activity == null || guid == null) return
        val prefs = SharedPMananger.getInstance()
        LiveRoomVerticalActivity.launchPersonalLive(
            activity, channelId, guid, prefs.userGuid, prefs.userName, prefs.my_avatar
        )
    }
}
