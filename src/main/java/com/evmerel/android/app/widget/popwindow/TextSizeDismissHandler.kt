/*
 * Closes BtTextSizeMentionPopWindow when a message with what 0 arrives. Any other message code
 * does nothing.
 */
package com.evmerel.android.app.widget.popwindow

import android.os.Handler
import android.os.Looper
import android.os.Message

class TextSizeDismissHandler(
    private val window: BtTextSizeMentionPopWindow,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 0) {
            window.dismiss()
        }
    }
}
