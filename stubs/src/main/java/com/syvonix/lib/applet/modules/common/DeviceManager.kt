// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.common

import android.content.Context

/** The device and runtime as the store's report config request names them. */
class DeviceManager(private val context: Context) {
    /** The runtime's own version: no engine here, so none (as AppInfoProvider.getAppletSdkVersion). */
    fun getSdkVersion(): String = AppInfoProvider(context).getAppletSdkVersion().orEmpty()
}
