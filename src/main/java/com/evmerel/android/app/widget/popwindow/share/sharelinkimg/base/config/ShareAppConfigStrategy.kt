/*
 * Supplies the share popup's menu and payload when the item being shared is the app itself.
 * initMenuItems installs four entries and hides the scroll view. getShareContent wraps the
 * BaseShareModel fields in a web-page ShareContent.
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
import java.util.ArrayList

/**
 * 分享app的配置
 */
class ShareAppConfigStrategy(context: Context?, pop: BtNewShareLinkImagePopWindow, shareModel: BaseShareModel, ) : BaseConfigStrategy(context, pop, shareModel), ILinkConfigStrategy {
    override fun initMenuItems() {
        val menuList = ArrayList<ShareConfigItem>().apply {
            // Only three platform entries plus copy link are offered here, with no WhatsApp or
            // more entry, so the menu always has exactly four items.
            add(ShareConfigItem(R.drawable.share_wechat, "微信", function = { trackShare(R.id.share_wechat) }))
            add(ShareConfigItem(R.drawable.share_friends, "朋友圈", function = { trackShare(R.id.share_friends) }))
            add(ShareConfigItem(R.drawable.share_weibo, "新浪微博", function = { trackShare(R.id.share_weibo) }))
            add(ShareConfigItem(R.drawable.share_copy_link, "复制链接", function = { copyLink() }))
        }
        popWindow.updateItems(menuList)
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }

    override fun getShareContent(): ShareContent {
        // A new ShareContent is built from the current shareModel values on each call, so changes
        // to the model made before sharing are picked up. The mini-program path comes from
        // shareMiniAppUrl.
        val shareContent = ShareContent(
            shareModel.shareTitle, shareModel.shareSummary, shareModel.shareImgUrl, shareModel.shareLink, shareModel)
        shareContent.type = ShareContent.WEB_PAGE
        shareContent.addition = context
        shareContent.miniAppPath = shareModel.shareMiniAppUrl
        shareContent.setMiniAppImgBitmap(shareContent.miniAppImgBitmap)
        return shareContent
    }
}
