/*
 * Measures the capsule menu button on screen and reports its bounds in density-independent units
 * for both landscape and portrait in one JSON object. Width and height are the view's pixel size
 * divided by display density; left comes from its on-screen location, and top from the enclosing
 * CapsuleView's top. When the current orientation differs from the one being reported, left is
 * estimated by carrying the button's right margin over to the other screen axis. Failures while
 * building the JSON are logged and yield a partly filled object instead of an exception.
 */
package com.syvonix.lib.applet.api.menu

import android.app.Activity
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import com.syvonix.lib.applet.modules.ext.getFloatAppScreenHeight
import com.syvonix.lib.applet.modules.ext.getFloatAppScreenWidth
import com.syvonix.lib.applet.modules.ext.getStatusBarHeightInPixel
import com.syvonix.lib.applet.modules.ext.screenOrientation
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.CapsuleView
import org.json.JSONObject

internal class MenuHandler(private val activity: Activity) {

    private val resources by lazy {
        activity.resources
    }

    /**
     * Returns the menu button bounds, converted from pixels to dp, for both orientations.
     */
    fun getMenuButtonBoundingClientRect(buttonContainer: View): JSONObject {
        val orientation = activity.screenOrientation()
        val displayMetrics = resources.displayMetrics
        val modeObj = JSONObject()
        // Exceptions from either helper, including a failed CapsuleView lookup, are caught here
        // and leave modeObj empty or partly filled.
        try {
            modeObj.put(HORIZONTAL, getLandscapeRect(buttonContainer, orientation, displayMetrics))
                .put(VERTICAL, getPortraitRect(buttonContainer, orientation, displayMetrics))
            FLog.d(TAG, "getMenuButtonBoundingClientRect : $modeObj")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return modeObj
    }

    /**
     * Walks up the parent chain recursively until it finds a CapsuleView; if there is none, the
     * cast of a null or non-View parent throws.
     */
    private fun findCapsuleView(view: View): View {
        var parent = view.parent
        if (parent is CapsuleView) {
            return parent
        }
        return findCapsuleView(parent as View)
    }

    private fun getPortraitRect(capsuleView: View, orientation: Int, displayMetrics: DisplayMetrics): JSONObject {
        val scale = displayMetrics.density
        val menuButtonPixelWidth = capsuleView.width
        val menuButtonPixelHeight = capsuleView.height
        // Integer pixels divided by float density, truncated to whole dp; for example, 264 px at
        // density 3.0 gives 88.
        val width = (menuButtonPixelWidth / scale).toInt()
        val height = (menuButtonPixelHeight / scale).toInt()
        val location = IntArray(2)
        capsuleView.getLocationOnScreen(location)
        val pixelLeft = location[0]
        // This is the CapsuleView's top within its own parent, not a screen coordinate.
        val pixelTop = findCapsuleView(capsuleView).top
        val objReturn = JSONObject()
        val statusBarHeight: Int = activity.getStatusBarHeightInPixel()
        // In landscape, the portrait left is estimated: the right margin (screenWidth minus the
        // button's right edge) and the button width are both subtracted from screenHeight. For
        // example, width 1920, height 1080, and a button at 1700 that is 150 px wide give a margin
        // of 70 and a result of 1080-70-150=860 px.
        val left: Int = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val screenWidth = getFloatAppScreenWidth(activity)
            val screenHeight = getFloatAppScreenHeight(activity)
            val rightMargin = screenWidth - (pixelLeft + menuButtonPixelWidth)
            val rightDistance: Float = (screenHeight - rightMargin - menuButtonPixelWidth).toFloat()
            (rightDistance / scale).toInt()
        } else {
            (pixelLeft / scale).toInt()
        }
        // Portrait top adds the status bar height; the landscape version does not.
        val top = ((pixelTop + statusBarHeight) / scale).toInt()
        val right = left + width
        val bottom = top + height
        try {
            objReturn
                .put(WIDTH, width)
                .put(HEIGHT, height)
                .put(LEFT, left)
                .put(TOP, top)
                .put(RIGHT, right)
                .put(BOTTOM, bottom)
            FLog.d(TAG, "getPortrait : $objReturn")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return objReturn
    }

    private fun getLandscapeRect(capsuleView: View, orientation: Int, displayMetrics: DisplayMetrics): JSONObject {
        val scale = displayMetrics.density
        val menuButtonPixelWidth = capsuleView.width
        val menuButtonPixelHeight = capsuleView.height
        val width = (menuButtonPixelWidth / scale).toInt()
        val height = (menuButtonPixelHeight / scale).toInt()
        val location = IntArray(2)
        capsuleView.getLocationOnScreen(location)
        val pixelLeft: Int = location[0]
        val pixelTop: Int = findCapsuleView(capsuleView).top
        val objReturn = JSONObject()
        // Mirror of the portrait case: the estimate is used whenever the device is not currently
        // in landscape.
        val left: Int = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (pixelLeft / scale).toInt()
        } else {
            val screenWidth = getFloatAppScreenWidth(activity)
            val screenHeight = getFloatAppScreenHeight(activity)
            val rightMargin = screenWidth - (pixelLeft + menuButtonPixelWidth)
            val rightDistance: Float = (screenHeight - rightMargin - menuButtonPixelWidth).toFloat()
            (rightDistance / scale).toInt()
        }
        val top = (pixelTop / scale).toInt()
        val right = left + width
        val bottom = top + height
        try {
            objReturn
                .put(WIDTH, width)
                .put(HEIGHT, height)
                .put(LEFT, left)
                .put(TOP, top)
                .put(RIGHT, right)
                .put(BOTTOM, bottom)
            FLog.d(TAG, "getLandscape : $objReturn")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return objReturn
    }

    companion object {
        private const val TAG = "MenuHandler"

        private const val WIDTH = "width"
        private const val HEIGHT = "height"
        private const val LEFT = "left"
        private const val TOP = "top"
        private const val RIGHT = "right"
        private const val BOTTOM = "bottom"
        private const val HORIZONTAL = "horizontal"
        private const val VERTICAL = "vertical"

    }

}
