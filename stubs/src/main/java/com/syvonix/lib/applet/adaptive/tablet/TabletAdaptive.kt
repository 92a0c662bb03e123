// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.adaptive.tablet

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.syvonix.lib.applet.adaptive.MainAdaptive
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.utils.ScreenSize

/** On a tablet the applet's box keeps its page's aspect ratio inside the screen, centred. */
internal class TabletAdaptive(activity: FinAppHomeActivity) : MainAdaptive(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val forwarder = LayoutUpdateForwarder(AspectRatioLayoutUpdater(this))
        decorView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                forwarder(right - left, bottom - top)
            }
        }
    }

    /** The orientation the applet asked for: "landscape", "portrait" or "auto". */
    fun orientationOf(): String = when (getHomeActivity().requestedOrientation) {
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> "landscape"
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> "portrait"
        else -> "auto"
    }

    /** The display's size in pixels as it is turned now. */
    fun displayOf(): ScreenSize = getHomeActivity().resources.displayMetrics.let { ScreenSize(it.widthPixels, it.heightPixels) }
}
