/*
 * Wraps a WordCategory as a scale-style share model whose id, image URL, link, summary and title
 * all come from that object, with no custom view. It is also its own click listener. Each handler
 * runs OnClickActionListener's default body, and the channel, copy-link and more clicks also
 * report a channel label for the category through trackShareDialogClick.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.WordCategory
import app.share.style.ScaleStyleShareLinkImg
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.zhuge.trackShareDialogClick
import java.io.Serializable

class ShareLinkModel2(
    val wordCategory: WordCategory,
    val context: Context
) : ScaleStyleShareLinkImg(), OnClickActionListener {

    override fun getEntity(): Serializable {
        return wordCategory
    }

    override fun getShareContentGuid(): String? {
        return wordCategory.guid
    }

    override fun getShareContentView(viewGroup: ViewGroup): View? {
        return null
    }

    override fun getShareImgUrl(): String? {
        return wordCategory.shareImgUrl
    }

    override fun getShareLink(): String? {
        return wordCategory.shareLink
    }

    override fun getShareSummary(): String? {
        return wordCategory.shareSummary
    }

    override fun getShareTitle(): String? {
        return wordCategory.shareTitle
    }

    override fun onClickBrowserOpen() {
        // The super<OnClickActionListener> qualifier picks the interface's default body
        // explicitly, not any implementation from the superclass.
        super<OnClickActionListener>.onClickBrowserOpen()
    }

    /**
     * Every tracked click sends wordCategory together with the channel label.
     */
    private fun trackChannel(channel: String) {
        trackShareDialogClick(wordCategory, channel)
    }

    /**
     * Unlike the other handlers, this one does not call the interface default; it only records the
     * channel.
     */
    override fun onClickChannel(clazz: Class<out Platform>, channel: String) {
        trackChannel(channel)
    }

    override fun onClickCopyLink() {
        super<OnClickActionListener>.onClickCopyLink()
        // Tracking runs after the default copy behaviour, with a fixed label in place of a
        // platform name.
        trackChannel("复制链接")
    }

    override fun onClickForwardToAttitude() {
        super<OnClickActionListener>.onClickForwardToAttitude()
    }

    override fun onClickMore() {
        super<OnClickActionListener>.onClickMore()
        trackChannel("更多")
    }

    override fun onClickOther(action: String, view: View) {
        // Delegates to the listener's default, passing the same action and view.
        super<OnClickActionListener>.onClickOther(action, view)
    }

    override fun onClickRefresh() {
        super<OnClickActionListener>.onClickRefresh()
    }

    override fun onClickSaveImg() {
        super<OnClickActionListener>.onClickSaveImg()
    }

}
