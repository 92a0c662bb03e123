/*
 * Closes BtTextSettingMentionPopWindow when a message with what 0 arrives on its looper. All other
 * messages are ignored.
 */
package com.evmerel.android.app.widget.popwindow

import android.os.Handler
import android.os.Looper
import android.os.Message

class TextSettingDismissHandler(
    private val window: BtTextSettingMentionPopWindow,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 0) {
            window.dismiss()
        }
    }
}
