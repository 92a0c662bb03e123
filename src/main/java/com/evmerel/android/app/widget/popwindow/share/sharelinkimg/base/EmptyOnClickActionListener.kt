/*
 * Implements every OnClickActionListener callback as a no-op; being open and concrete, it serves
 * directly as an ignore-all listener or as a base that overrides only the clicks it needs.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

import android.view.View

import com.evmerel.android.app.socialcomm.platform.Platform

open class EmptyOnClickActionListener : OnClickActionListener {
    override fun onClickForwardToAttitude() {}
    override fun onClickSaveImg() {}
    override fun onClickChannel(clazz: Class<out Platform>, channel: String) {}
    override fun onClickRefresh() {}
    override fun onClickCopyLink() {}
    override fun onClickBrowserOpen() {}
    override fun onClickMore() {}
    override fun onClickOther(name: String, view: View) {}
}
