// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api

import android.content.Context
import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

/** One of the runtime's APIs that answers with the calling applet's id, living as long as its screen. */
abstract class AppletApi(val context: Context) {
    abstract fun apis(): Array<String>

    abstract fun invoke(appId: String, event: String, param: JSONObject, callback: ICallback)

    open fun onCreate() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}
}
