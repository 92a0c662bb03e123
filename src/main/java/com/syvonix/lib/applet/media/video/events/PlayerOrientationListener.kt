/*
 * Turns raw sensor angles into one of three snapped rotations and calls onRotationChanged only
 * when the snapped value differs from the last one. The starting value is read from the display
 * when the context is an Activity; otherwise it stays -1, which matches no snapped value, so the
 * first known reading always fires.
 */
package com.syvonix.lib.applet.media.video.events

import android.app.Activity
import android.content.Context
import android.view.OrientationEventListener
import com.syvonix.lib.applet.externallib.easyphotos.cameralibrary.g.ScreenUtils

internal abstract class PlayerOrientationListener(context: Context) : OrientationEventListener(context) {

    private var lastOrientation: Int = -1

    init {
        readDisplayRotation(context)
    }

    private fun readDisplayRotation(context: Context) {
        val activity = context as? Activity
        activity?.let { lastOrientation = snapToRightAngle(ScreenUtils.getDisplayRotation(activity)) }
    }

    /** Maps a rotation in degrees to 0 (upright), -90 or 90. */
    private fun snapToRightAngle(rotation: Int) = when (rotation) {
        in 0..45,
        in 315..Int.MAX_VALUE ->
            0

        // Angles 46 to 179 give -90 and 180 to 314 give 90; for example 100 gives -90 and 200
        // gives 90.
        !in 180 until 315 -> -90
        else -> 90
    }

    final override fun onOrientationChanged(orientation: Int) {
        when (orientation) {
            ORIENTATION_UNKNOWN -> return
            else -> {
                val snappedRotation = snapToRightAngle(orientation)
                // The stored value is updated after the callback, so if the callback throws, the
                // same change fires again on the next reading.
                if (lastOrientation != snappedRotation) {
                    onRotationChanged(snappedRotation)
                    lastOrientation = snappedRotation
                }
            }
        }
    }

    abstract fun onRotationChanged(rotation: Int)
}
