// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.location

import com.syvonix.lib.applet.sdk.location.model.Location

/** What a location client reports. */
interface LocationCallback {
    fun onStartLocation()

    fun onFailure(msg: String?)

    fun onLocationResult(res: Location)
}
