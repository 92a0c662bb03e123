/*
 * Passed to UrlUtil.syncLoginStatus; when it reports pageFinished, it posts
 * "syncLoginStatusFinished" on the default EventBus.
 */
package com.evmerel.android.app.account

import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.UrlUtil

import org.greenrobot.eventbus.EventBus

internal class SyncLoginListener : UrlUtil.SyncLoginStatusListener {
    override fun pageFinished() {
        EventBus.getDefault().post(ActionEvent("syncLoginStatusFinished"))
    }
}
