// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.finclip.sdkcore.manager

import com.syvonix.lib.applet.utils.SdkCoreHolder

/** The runtime's native core, as the event digests reach it: the same core that SdkCoreHolder holds. */
class FinClipSDKCoreManager {
    fun messageDigestBySM(content: String): String = SdkCoreHolder.get().messageDigestBySM(content)
}
