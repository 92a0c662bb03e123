package com.syvonix.lib.applet.adaptive.television

import android.content.pm.ActivityInfo
import com.syvonix.lib.applet.adaptive.MainAdaptive
import com.syvonix.lib.applet.main.FinAppHomeActivity

/**
 * Portrait mode lock
 *
 */
internal class PortraitLock(activity: FinAppHomeActivity) : MainAdaptive(activity) {

    override fun onAdaptiveDestroy() {
        super.onAdaptiveDestroy()
        // Outside float mode, destroying this adaptive hands
        // rotation back to the user.
        if (!isFloatMode()) {
            getHomeActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }
}
