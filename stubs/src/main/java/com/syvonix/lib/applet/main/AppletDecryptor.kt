// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main

import android.content.Context
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.model.StartAppletDecryptInfo
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback

/**
 * Reads the applet that a scanned applet code names. The code is sealed with the SDK's keys, which this app
 * has not: every code is reported unreadable.
 */
class AppletDecryptor(private val config: FinAppConfig?) {
    fun decrypt(context: Context, config: FinAppConfig?, text: String, callback: FinSimpleCallback<StartAppletDecryptInfo>) {
        callback.onError(-1, "无法识别小程序码")
    }

    fun release() {}
}
