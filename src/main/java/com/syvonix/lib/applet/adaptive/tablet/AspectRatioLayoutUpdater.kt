/*
 * Sizes and centers the applet's root layout inside the decor view so its shape follows the
 * requested orientation rather than the current screen. Each call reads the decor view size, the
 * orientation string and the display size from TabletAdaptive, then picks a reference width and
 * height and a scale ratio. It clamps the scaled size and writes the size and centering margins
 * into the root layout's MarginLayoutParams before requesting layout.
 */
package com.syvonix.lib.applet.adaptive.tablet

import android.content.res.Configuration
import android.view.ViewGroup
import com.syvonix.lib.applet.utils.ScreenSize

/**
 * Tablet layout based on aspect ratio
 *
 */
internal class AspectRatioLayoutUpdater(
    private val adaptive: TabletAdaptive
) : (Int, Int) -> Unit {

    override fun invoke(width: Int, height: Int) {
        val screenSize = ScreenSize(adaptive.decorView.width, adaptive.decorView.height)
        val orientation = adaptive.orientationOf()
        val displaySize = adaptive.displayOf()
        val displayWidth: Int
        val displayHeight: Int
        val ratio: Float
        if (orientation == "landscape") {
            if (adaptive.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                displayWidth = screenSize.width // Screen width
                displayHeight = screenSize.height // Screen height
            } else {
                displayWidth = displaySize.height
                displayHeight = displaySize.width
            }
            ratio = screenSize.width.toFloat() / displayWidth.toFloat()
        } else if (orientation == "auto" && adaptive.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            displayWidth = screenSize.width // Screen width
            displayHeight = screenSize.height // Screen height
            // Here displayWidth is the screen width, so ratio is 1 and the layout takes the full
            // decor view width.
            ratio = screenSize.width.toFloat() / displayWidth.toFloat()
        } else if (orientation == "auto") {
            displayWidth = displaySize.width
            displayHeight = displaySize.height
            ratio = screenSize.height.toFloat() / displayHeight.toFloat()
        } else {
            // Example: with an orientation other than landscape or auto, the device in landscape,
            // a 2000x1200 decor view and height 1200, the reference is 1200x2000. The ratio is
            // 1200/2000 = 0.6, giving 720x1200 and a left margin of (2000-720)/2 = 640.
            if (adaptive.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                displayWidth = screenSize.height
                displayHeight = screenSize.width
            } else {
                displayWidth = displaySize.width
                displayHeight = displaySize.height
            }
            ratio = screenSize.height.toFloat() / displayHeight.toFloat()
        }
        // Width is clamped to the decor view width, but height is clamped to the passed height, so
        // the top margin centers within the caller's height.
        val width0 = minOf((displayWidth * ratio).toInt(), screenSize.width)
        val height0 = minOf((displayHeight * ratio).toInt(), height)
        val layoutParams = adaptive.getRootLayout().layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = width0
        layoutParams.height = height0
        layoutParams.leftMargin = (screenSize.width - width0) / 2
        layoutParams.topMargin = (height - height0) / 2
        adaptive.getRootLayout().requestLayout()
    }
}
