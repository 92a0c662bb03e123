/*
 * Share model base returning a new PlainViewStyle, neither scaled nor filling the viewport.
 */
package app.share.style

import app.share.view.PlainViewStyle
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel

abstract class PlainStyleShareLinkImg : BaseShareModel() {


    override fun getStyle(): PlainViewStyle {
        return PlainViewStyle()
    }
}
