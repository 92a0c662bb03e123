package com.syvonix.lib.applet.adaptive.car

import android.content.pm.ActivityInfo
import com.syvonix.lib.applet.adaptive.MainAdaptive
import com.syvonix.lib.applet.main.FinAppHomeActivity

/**
 * Gives orientation control back to the user unless in float mode
 *
 */
internal class LandscapeLock(activity: FinAppHomeActivity) : MainAdaptive(activity) {

    /**
     * Outside float mode, destroying this adaptive hands rotation back to the user; in float mode
     * the orientation is left as it is.
     */
    override fun onAdaptiveDestroy() {
        super.onAdaptiveDestroy()
        if (!isFloatMode()) {
            getHomeActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

}
