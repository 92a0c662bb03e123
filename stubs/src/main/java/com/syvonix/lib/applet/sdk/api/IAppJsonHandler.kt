// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.api

import com.syvonix.lib.applet.client.FinAppInfo

/** What a host implements to read each applet's app.json as it starts (the config names the class). */
interface IAppJsonHandler {
    fun onAppJsonInit(finAppInfo: FinAppInfo, appJson: String?)
}
