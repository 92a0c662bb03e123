/*
 * Logs the outcome of sending a custom chat message; the Throwable failure overload and the
 * ChatSystemEvent check on success take no action.
 */
package com.evmerel.android.app.live.fragment

import com.evmerel.android.app.util.TLog
import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.ChatSystemEvent
import com.pelrinex.livescenes.chatroom.send.custom.PLVSendCustomMsgListener

class SendCustomMsgListener: PLVSendCustomMsgListener {
    override fun onSendFail(any: Any, code: Int) {
        TLog.e("plv","onSendFail:${any}")
    }

    override fun onSendFail(any: Any, throwable: Throwable) {

    }

    override fun onSuccess(any: Any) {
        TLog.e("plv","onSuccess:${any}")
        if (any is ChatSystemEvent) {
        }
    }

}
