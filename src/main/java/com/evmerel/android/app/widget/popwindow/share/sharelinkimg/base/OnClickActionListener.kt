/*
 * Receives the share popup's button taps. Only onClickChannel, given the platform class and name,
 * must be implemented; the rest default to doing nothing.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

import android.view.View
import com.evmerel.android.app.socialcomm.platform.Platform

interface OnClickActionListener {
    fun onClickChannel(platformClass: Class<out Platform>, name: String)
    fun onClickMore() {}

    fun onClickCopyLink() {}
    fun onClickBrowserOpen() {}

    fun onClickSaveImg() {}
    fun onClickRefresh() {}
    fun onClickForwardToAttitude() {}

    // 预留接口，用于传入其他标识的点击
    fun onClickOther(name: String, view: View) {}
    fun onClickOther(name: String) {}
}
