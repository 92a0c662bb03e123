/*
 * Share model base whose style is a fresh FullViewStyle, scaled and filling the viewport.
 */
package app.share.style

import app.share.view.FullViewStyle
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel

abstract class FullStyleShareLinkImg : BaseShareModel() {

    override fun getStyle(): FullViewStyle {
        return FullViewStyle()
    }
}
