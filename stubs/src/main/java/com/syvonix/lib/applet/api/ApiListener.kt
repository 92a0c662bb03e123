// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api

import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.ipc.AppletServerApi
import com.syvonix.lib.applet.main.FinAppContext

/** What the runtime's APIs ask of the screen that holds them: the applet's config and context, and the host's server calls. */
interface ApiListener {
    val appConfig: AppConfig

    val appContext: FinAppContext

    fun invokeAidlServerApi(apiName: String, api: (AppletServerApi) -> Any?)
}
