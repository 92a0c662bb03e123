/*
 * ViewStyle with both flags false: no XY scaling and no viewport filling.
 */
package app.share.view

import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.style.ViewStyle

class PlainViewStyle : ViewStyle {

    override fun isScaleXY(): Boolean {
        return false
    }

    override fun isFillViewport(): Boolean {
        return false
    }
}
