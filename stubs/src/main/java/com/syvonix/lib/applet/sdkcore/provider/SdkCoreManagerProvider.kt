// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdkcore.provider

import com.syvonix.lib.applet.utils.SdkCoreHolder

object SdkCoreManagerProvider {
    @JvmStatic
    fun getManager(): SdkCoreHolder.SdkCore = SdkCoreHolder.get()
}
