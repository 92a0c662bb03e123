/*
 * Adapts a WordCategory for sharing on top of MatchWidthShareModel. Title, summary, image, link
 * and guid all come from the category, which is also returned as the serializable entity. Click
 * callbacks for channels, copy link and more each send an analytics event tagged with the
 * category.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.MatchWidthShareModel
import com.evmerel.android.app.zhuge.zhugeShareClickChannelEvent

import java.io.Serializable

class WordCategoryShareModel(val wordCategory: WordCategory, val context: Context) : MatchWidthShareModel(),
        OnClickActionListener {

    override fun getShareContentView(viewGroup: ViewGroup): View? {
        return null
    }

    override fun getShareContentGuid(): String? {
        return wordCategory.guid
    }

    override fun getEntity(): Serializable {
        return wordCategory
    }

    /**
     * Only the channel string is recorded; clazz is not used.
     */
    override fun onClickChannel(clazz: Class<out Platform>, channel: String) {
        channel.zhugeShare()
    }

    /**
     * Runs the base handling first, then records the fixed label 复制链接 as the channel.
     */
    override fun onClickCopyLink() {
        super.onClickCopyLink()
        "复制链接".zhugeShare()
    }

    /**
     * Only defers to the base, so no analytics event is sent for saving the image.
     */
    override fun onClickSaveImg() {
        super.onClickSaveImg()
    }

    override fun onClickMore() {
        super.onClickMore()
        "更多".zhugeShare()
    }

    /**
     * Sends the receiver string as the channel name together with wordCategory.
     */
    private fun String.zhugeShare() {
        zhugeShareClickChannelEvent(wordCategory, this)
    }

    override fun getShareTitle(): String? {
        return wordCategory.shareTitle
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
}
