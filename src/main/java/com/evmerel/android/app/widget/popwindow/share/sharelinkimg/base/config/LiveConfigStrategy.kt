/*
 * Builds the live-sharing popup menu: WeChat, Moments, Weibo and WhatsApp, forward to square, copy
 * link and more, with no poster entry. The optional shareCallback receives a channel string and
 * goes to the base strategy. initMenuItems hands the finished list to the pop window. Each tap
 * then routes through trackShare, forwardAndDismiss, copyLink or showMore, and platform shares use
 * the web-page content from getShareContent.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config

import android.content.Context
import android.view.View

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.square.fragment.PublishAttitudeActivity
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareConfigItem
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.ILinkConfigStrategy

/**
 * The shareCallback default is an empty lambda, so callers that omit it get no channel
 * notification.
 */
class LiveConfigStrategy(context: Context?, pop: BtNewShareLinkImagePopWindow, shareModel: BaseShareModel,
                         shareCallback: (chanel: String) -> Unit = {}) : BaseConfigStrategy(context, pop, shareModel, shareCallback), ILinkConfigStrategy {

    override fun initMenuItems() {
        // Entries appear in the order they are added: seven in total, starting with WeChat.
        val items: MutableList<ShareConfigItem> = ArrayList()
        items.add(
                ShareConfigItem(R.drawable.share_wechat, "微信") { trackShare(R.id.share_wechat) }
        )
        items.add(
                ShareConfigItem(R.drawable.share_friends, "朋友圈") { trackShare(R.id.share_friends) }
        )
        items.add(
                ShareConfigItem(R.drawable.share_weibo, "新浪微博") { trackShare(R.id.share_weibo) }
        )
        items.add(
                ShareConfigItem(R.drawable.share_whatsapp, "WhatsApp") { trackShare(R.id.share_whatsapp) }
        )
        items.add(
                ShareConfigItem(R.drawable.ic_share_forward_attitude, "转发到广场") { forwardAndDismiss() }
        )
        items.add(
                ShareConfigItem(R.drawable.share_copy_link, "复制链接") { copyLink() }
        )
        items.add(
                ShareConfigItem(R.drawable.share_more, "更多") { showMore() }
        )
        // The list is set only once it is complete. INVISIBLE then hides the scroll view while
        // keeping its space in the layout.
        popWindow.updateItems(items)
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }

    // The base dismissal runs before the login check. A logged-in user goes to the publish screen
    // with the model's entity. Otherwise only the login flow opens.
    override fun forwardAndDismiss() {
        super.forwardAndDismiss()
        if (AppCommonUtils.isLoggedIn()) {
            PublishAttitudeActivity.start(context, shareModel.entity, true)
        } else {
            VerifyLoginUtil.startLogin(context)
        }
    }

    override fun getShareContent(): ShareContent {
        // Builds web-page content from the model's title, summary, image URL and link, and
        // attaches the model; addition carries the context.
        val content = ShareContent(shareModel.shareTitle, shareModel.shareSummary, shareModel.shareImgUrl, shareModel.shareLink, shareModel)
        content.type = ShareContent.WEB_PAGE
        content.addition = context
        content.miniAppPath = shareModel.shareMiniAppUrl //小程序跳转地址
        content.miniAppImgBitmap = content.miniAppImgBitmap
        return content
    }

}
