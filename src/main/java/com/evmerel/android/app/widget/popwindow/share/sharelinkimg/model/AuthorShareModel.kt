/*
 * Adapts a User into a full-width share model whose guid, title, summary, image URL, link and
 * serializable entity all come from that user, with no custom content view. Click callbacks are
 * passed to the inherited handlers, and several also send a share-click analytics event through
 * zhugeShare, named by the channel or action string.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.MatchWidthShareModel
import com.evmerel.android.app.zhuge.zhugeShareClickChannelEvent
import java.io.Serializable

class AuthorShareModel(val user: User, val context: Context) : OnClickActionListener, MatchWidthShareModel() {
    override fun getShareContentGuid(): String? = user.user_guid

    override fun getShareContentView(viewGroup: ViewGroup): View? = null

    override fun getShareTitle(): String? = user.getShareTitle()

    override fun getShareSummary(): String? = user.getShareSummary()

    override fun getShareImgUrl(): String? = user.getShareImgUrl()

    override fun getShareLink(): String? = user.getShareLink()

    override fun getEntity(): Serializable = user


    /**
     * Only the three listed tags send an event; any other tag just runs the inherited handling.
     */
    override fun onClickOther(tag: String) {
        super.onClickOther(tag)
        when (tag) {
            "举报" -> {
                zhugeShare("举报")
            }
            "关注" -> {
                zhugeShare("关注")
            }
            "取消关注" -> {
                zhugeShare("取消关注")
            }
        }
    }

    override fun onClickRefresh() {
        super.onClickRefresh()
    }

    override fun onClickForwardToAttitude() {
        super.onClickForwardToAttitude()
    }

    /**
     * Unlike the other callbacks, this one skips the inherited handler and only records the
     * channel title.
     */
    override fun onClickChannel(platform: Class<out Platform>, title: String) {
        zhugeShare(title)
    }

    /**
     * The qualified super call is required because more than one supertype supplies this method,
     * and it picks the OnClickActionListener implementation.
     */
    override fun onClickBrowserOpen() {
        super<OnClickActionListener>.onClickBrowserOpen()
    }


    override fun onClickSaveImg() {
        super.onClickSaveImg()
    }

    override fun onClickCopyLink() {
        super.onClickCopyLink()
        zhugeShare("复制链接")
    }


    override fun onClickMore() {
        super.onClickMore()
        zhugeShare("更多")
    }

    private fun zhugeShare(channel: String?) {
        zhugeShareClickChannelEvent(user, channel)
    }
}
