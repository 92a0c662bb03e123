/*
 * Share model base returning a new ScaleViewStyle: scaled, but not filling the viewport.
 */
package app.share.style

import app.share.view.ScaleViewStyle
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel

abstract class ScaleStyleShareLinkImg : BaseShareModel() {

    override fun getStyle(): ScaleViewStyle {
        return ScaleViewStyle()
    }
}
