/*
 * Popup window that will not show until the user has agreed to the privacy terms, showing the
 * privacy dialog first and retrying the same show call once the user agrees.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

import android.content.Context
import android.view.View

import com.evmerel.android.app.util.PrivacyPopUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow

open class PrivacyCheckPopWindow(context: Context?) : BasePopupWindow(context) {

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // On this path parent must be non-null, because its context is taken with !! to host the
        // privacy dialog.
        if (!UserSettings.getInstance().isPrivacyAgreed) {
            PrivacyPopUtil.showPrivacyDialogWithCallback(parent!!.context, object : PrivacyPopUtil.ClickPrivacyButton {
                override fun clickAgree() {
                    // Re-enters this override rather than calling super, so the privacy setting is
                    // checked again before the window appears at the original position.
                    showAtLocation(parent, gravity, x, y)
                }
            })
            // Returning keeps the window hidden until the agree callback retries.
            return
        }
        super.showAtLocation(parent, gravity, x, y)
    }
}
