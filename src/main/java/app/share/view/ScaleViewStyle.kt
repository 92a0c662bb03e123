/*
 * ViewStyle that scales to XY but reports false for filling the viewport.
 */
package app.share.view

import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.style.ViewStyle

class ScaleViewStyle : ViewStyle {

    override fun isScaleXY(): Boolean {
        return true
    }

    override fun isFillViewport(): Boolean {
        return false
    }
}
