/*
 * Holds back every share popup until the user has given privacy consent: with consent it shows
 * straight away through the base popup, otherwise a privacy dialog comes first.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

import android.content.Context
import android.view.View

import com.evmerel.android.app.util.PrivacyPopUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow

open class BaseSharePopupWindow(context: Context?) : BasePopupWindow(context) {

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        if (UserSettings.getInstance().isPrivacyAgreed) {
            super.showAtLocation(parent, gravity, x, y)
        } else {
            PrivacyPopUtil.showPrivacyDialogWithCallback(parent!!.context, object : PrivacyPopUtil.ClickPrivacyButton {
                override fun clickAgree() {
                    // Calls this method again rather than super, so consent is checked anew and
                    // the popup appears only once agreement is recorded.
                    showAtLocation(parent, gravity, x, y)
                }
            })
        }
    }
}
