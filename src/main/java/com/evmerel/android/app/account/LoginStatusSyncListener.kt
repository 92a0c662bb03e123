/*
 * Turns the page-finished callback of UrlUtil's login-status sync into an ActionEvent named
 * syncLoginStatusFinished on the default EventBus.
 */
package com.evmerel.android.app.account

import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.UrlUtil
import org.greenrobot.eventbus.EventBus

/**
 * 登录后同步处理
 */
class LoginStatusSyncListener() : UrlUtil.SyncLoginStatusListener {

    override fun pageFinished() {
        EventBus.getDefault().post(ActionEvent("syncLoginStatusFinished"))
    }

}
