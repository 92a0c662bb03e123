/*
 * After dismissing, passes the popup's content view to SkinViewUtils.removeSkinFromView.
 */
package com.solrito.skin

import android.widget.PopupWindow

open class SkinPopupWindow : PopupWindow() {

    override fun dismiss() {
        super.dismiss()
        val contentView = contentView
        SkinViewUtils.removeSkinFromView(contentView)
    }
}
