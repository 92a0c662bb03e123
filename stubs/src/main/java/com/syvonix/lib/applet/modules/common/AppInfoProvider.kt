// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.common

import android.content.Context
import java.util.UUID

/** The device's id for the applet store, made once and kept in the app's preferences. */
class AppInfoProvider(private val context: Context) {
    val deviceId: String
        get() {
            val prefs = context.getSharedPreferences("fin_applet_device", Context.MODE_PRIVATE)
            return prefs.getString("deviceId", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("deviceId", it).apply()
            }
        }

    /** The runtime's own version: no engine here, so none. */
    fun getAppletSdkVersion(): String? = null

    /** No mPaaS container hosts this runtime. */
    fun getMPaasSdkVersion(): String = ""

    /** The host app's code at the applet store: none is registered here. */
    fun getAppCode(): String = ""
}
