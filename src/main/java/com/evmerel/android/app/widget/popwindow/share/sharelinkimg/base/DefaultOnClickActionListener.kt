/*
 * Gives every click callback an empty body, so listeners handle only the share actions they care
 * about and ignore the rest.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

import com.evmerel.android.app.socialcomm.platform.Platform

/**
 * Open, so an anonymous subclass can override just a single callback.
 */
open class DefaultOnClickActionListener : OnClickActionListener {


    override fun onClickChannel(clazz: Class<out Platform>, channel: String) {}
    override fun onClickMore() {}
    override fun onClickOther(name: String) {}
    override fun onClickSaveImg() {}
    override fun onClickCopyLink() {}
    override fun onClickBrowserOpen() {}
    override fun onClickRefresh() {}
    override fun onClickForwardToAttitude() {}
}
