/*
 * ViewStyle whose flags are both true: scale to XY and fill the viewport.
 */
package app.share.view

import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.style.ViewStyle

class FullViewStyle : ViewStyle {
    override fun isScaleXY(): Boolean {
        return true
    }

    override fun isFillViewport(): Boolean {
        return true
    }

}
