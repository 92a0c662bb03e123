// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.interfaces

import android.content.Intent
import org.json.JSONObject

/** A module of applet APIs: the names it answers, the call, and the applet screen's lifecycle steps. */
interface IApi {
    fun getApiNames(): Array<String>

    fun apis(): Array<String> = getApiNames()

    fun invoke(event: String?, param: JSONObject?, callback: ICallback?) {}

    fun invokeAsync(event: String?, param: JSONObject?, callback: ICallback?) {}

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback?) {}

    fun onNewIntent(intent: Intent?) {}

    fun onCreate() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onDestroy() {}
}
