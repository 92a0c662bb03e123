/*
 * Logs the result of sending a custom chat message under the "plv" tag: successes and failures
 * that report an error code are logged, while failures that report a Throwable produce no output.
 */
package com.evmerel.android.app.live.fragment

import com.evmerel.android.app.util.LogUtil
import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.ChatSystemEvent
import com.pelrinex.livescenes.chatroom.send.custom.PLVSendCustomMsgListener

 class CustomMsgSendListener :
    PLVSendCustomMsgListener {
    override fun onSendFail(chatMessage: Any, error: Throwable) {
    }

    /**
     * Only the message is written to the log; the error code is not included.
     */
    override fun onSendFail(chatMessage: Any, errorCode: Int) {
        LogUtil.logDebug("plv", "onSendFail:$chatMessage")
    }

    override fun onSuccess(chatMessage: Any) {
        LogUtil.logDebug("plv", "onSuccess:$chatMessage")
        if (chatMessage is ChatSystemEvent) {
        }
    }
}
