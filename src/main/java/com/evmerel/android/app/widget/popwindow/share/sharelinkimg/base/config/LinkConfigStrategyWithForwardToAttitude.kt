/*
 * Builds the link-sharing popup menu, including a poster option and a forward-to-square entry.
 * initMenuItems adds the entries in display order and passes the list to the pop window. Each
 * entry's lambda runs only when that entry is tapped. Platform entries call trackShare with their
 * view id, and getShareContent builds a web-page ShareContent from the shared model.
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

open class LinkConfigStrategyWithForwardToAttitude(context: Context?, pop: BtNewShareLinkImagePopWindow, shareModel: BaseShareModel) : BaseConfigStrategy(context, pop, shareModel), ILinkConfigStrategy {
    /**
     * Passes the same context, pop window and model to the image strategy, which then builds its
     * own menu.
     */
    private fun shareAsImage() {
        ImageConfigStrategyWithForwardToAttitude(context, popWindow, shareModel).initMenuItems()
    }

    override fun initMenuItems() {
        // Entries appear in the order they are added: eight in total, with the poster first and
        // more last.
        val items: MutableList<ShareConfigItem> = ArrayList()
        items.add(
                ShareConfigItem(R.drawable.share_image, "海报分享") { shareAsImage() }
        )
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
        // The pop window gets the list only after every entry is added. INVISIBLE hides the scroll
        // view but keeps its layout space, unlike GONE.
        popWindow.updateItems(items)
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }

    /**
     * Runs the base dismissal first. A logged-in user then opens the publish screen for the
     * model's entity. Otherwise only login starts, and nothing here retries the forward
     * afterwards.
     */
    public override fun forwardAndDismiss() {
        super.forwardAndDismiss()
        if (AppCommonUtils.isLoggedIn()) {
            PublishAttitudeActivity.start(context, shareModel.entity, true)
        } else {
            VerifyLoginUtil.startLogin(context)
        }
    }

    override fun getShareContent(): ShareContent {
        // Title, summary, image URL and link are copied from the model, and the model itself is
        // also attached.
        val content = ShareContent(shareModel.shareTitle, shareModel.shareSummary, shareModel.shareImgUrl, shareModel.shareLink, shareModel)
        content.type = ShareContent.WEB_PAGE
        content.addition = context
        content.miniAppPath = shareModel.shareMiniAppUrl //小程序跳转地址
        content.miniAppImgBitmap = content.miniAppImgBitmap
        return content
    }

}
