/*
 * Provides share content for a Glance, returning its share fields as they are and supplying no
 * custom poster view. Each OnClickActionListener handler runs the interface default. The channel
 * click records tracking only, while copy-link and more record tracking after the default runs.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.share.style.ScaleStyleShareLinkImg
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.zhuge.trackShareDialogClick
import java.io.Serializable

class GlanceShareContent(val glance: Glance, val context: Context) : ScaleStyleShareLinkImg(), OnClickActionListener {

    override fun getEntity(): Serializable {
        return glance
    }

    override fun getShareContentGuid(): String {
        return glance.guid
    }

    override fun getShareContentView(viewGroup: ViewGroup): View? {
        // Returns null, so this class builds no poster view of its own.
        return null
    }

    override fun getShareImgUrl(): String? {
        return glance.shareImgUrl
    }

    override fun getShareLink(): String? {
        return glance.shareLink
    }

    override fun getShareSummary(): String? {
        return glance.shareSummary
    }

    override fun getShareTitle(): String? {
        return glance.shareTitle
    }

    override fun onClickBrowserOpen() {
        super<OnClickActionListener>.onClickBrowserOpen()
    }

    /**
     * The Platform class is ignored, the interface default is not called, and only the channel
     * label is tracked.
     */
    override fun onClickChannel(clazz: Class<out Platform>, channel: String) {
        shareToChannel(channel)
    }

    override fun onClickCopyLink() {
        super<OnClickActionListener>.onClickCopyLink()
        shareToChannel("复制链接")
    }

    override fun onClickForwardToAttitude() {
        super<OnClickActionListener>.onClickForwardToAttitude()
    }

    override fun onClickMore() {
        super<OnClickActionListener>.onClickMore()
        shareToChannel("更多")
    }

    override fun onClickOther(name: String, view: View) {
        super<OnClickActionListener>.onClickOther(name, view)
    }

    override fun onClickRefresh() {
        super<OnClickActionListener>.onClickRefresh()
    }

    override fun onClickSaveImg() {
        super<OnClickActionListener>.onClickSaveImg();
    }

    private fun shareToChannel(channelName: String) {
        // Unlike the Attitude tracking, no image-config flag is passed.
        trackShareDialogClick(glance, channelName)
    }
}
