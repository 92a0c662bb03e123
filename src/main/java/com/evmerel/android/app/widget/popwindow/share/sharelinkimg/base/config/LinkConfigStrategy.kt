/*
 * Drives the share popup in link mode. It fills the menu with link actions, hides the captured
 * scroll content, and builds web-page share content from the model's title, summary, image URL,
 * link and mini-app path. The first item replaces this menu with an image strategy on the same
 * popup and model.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config

import android.content.Context
import android.view.View
import com.evmerel.android.app.R
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareConfigItem
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.ILinkConfigStrategy

class LinkConfigStrategy(
    context: Context?,
    pop: BtNewShareLinkImagePopWindow,
    shareModel: BaseShareModel
) : BaseConfigStrategy(context, pop, shareModel), ILinkConfigStrategy {

    /**
     * Builds an ImageConfigStrategy on the same popup and model and lets it repopulate the menu.
     */
    private fun switchToImageStrategy() {
        val strategy = ImageConfigStrategy(context, popWindow, shareModel)
        strategy.initMenuItems()
    }
    override fun initMenuItems() {
        val items = ArrayList<ShareConfigItem>()
        items.add(ShareConfigItem(R.drawable.share_image, "海报分享") { switchToImageStrategy() })
        items.add(ShareConfigItem(R.drawable.share_wechat, "微信") { trackShare(R.id.share_wechat) })
        items.add(ShareConfigItem(R.drawable.share_friends, "朋友圈") { trackShare(R.id.share_friends) })
        items.add(ShareConfigItem(R.drawable.share_weibo, "新浪微博") { trackShare(R.id.share_weibo) })
        items.add(ShareConfigItem(R.drawable.share_whatsapp, "WhatsApp") { trackShare(R.id.share_whatsapp) })
        items.add(ShareConfigItem(R.drawable.share_copy_link, "复制链接") { copyLink() })
        items.add(ShareConfigItem(R.drawable.share_more, "更多") { showMore() })
        popWindow.updateItems(items)
        // INVISIBLE hides the scroll view but, unlike GONE, keeps its space in the layout.
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }

    override fun getShareContent(): ShareContent {
        val shareContent =
            ShareContent(
                shareModel.shareTitle,
                shareModel.shareSummary,
                shareModel.shareImgUrl,
                shareModel.shareLink,
                shareModel
            )
        // Shares as a web page using the model's remote image URL, whereas image mode saves a
        // local bitmap and shares it as an image.
        shareContent.type = ShareContent.WEB_PAGE
        shareContent.setAddition(context)
        shareContent.miniAppPath = shareModel.shareMiniAppUrl
        shareContent.miniAppImgBitmap = shareContent.miniAppImgBitmap
        return shareContent
    }
}
