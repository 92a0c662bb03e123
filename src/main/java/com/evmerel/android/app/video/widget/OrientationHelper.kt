package com.evmerel.android.app.video.widget

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View

/**
 * Turns the host activity between portrait and landscape for a player's full-screen mode.
 * The state is 0 in portrait and 1 in landscape.
 */
class OrientationHelper(private val activity: Activity?, private val player: View?) {

    private var state = 0

    fun getOrientationState(): Int = state

    fun toggleOrientation() {
        state = if (state == 0) 1 else 0
        activity?.requestedOrientation = if (state == 1)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
