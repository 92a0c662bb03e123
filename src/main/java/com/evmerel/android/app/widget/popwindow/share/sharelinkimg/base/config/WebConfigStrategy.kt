/*
 * Builds the share popup for web pages, with a menu that depends on whether the page has a share
 * image. An optional shareCallback is passed up to BaseConfigStrategy. initMenuItems fills the
 * popup and hides its scroll view. getShareContent packages the BaseShareModel fields as a
 * web-page ShareContent.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config

import android.content.Context
import android.text.TextUtils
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
 * shareCallback defaults to a no-op lambda, so callers that don't need the platform string can
 * leave it out.
 */
class WebConfigStrategy(context: Context?, pop: BtNewShareLinkImagePopWindow, shareModel: BaseShareModel, shareCallback: (platform: String) -> Unit = {}) : BaseConfigStrategy(context, pop, shareModel,shareCallback), ILinkConfigStrategy {
    override fun initMenuItems() {
        val menuList = ArrayList<ShareConfigItem>()
        //有分享的图片
        if(!TextUtils.isEmpty(shareModel.shareImgUrl)){
            menuList.apply {
                add(ShareConfigItem(R.drawable.share_wechat, "微信", function = { trackShare(R.id.share_wechat) }))
                add(ShareConfigItem(R.drawable.share_friends, "朋友圈", function = { trackShare(R.id.share_friends) }))
                add(ShareConfigItem(R.drawable.share_weibo, "新浪微博", function = { trackShare(R.id.share_weibo) }))
                add(ShareConfigItem(R.drawable.share_whatsapp, "WhatsApp", function = { trackShare(R.id.share_whatsapp) }))
            }
        }
        // These four entries are appended in every case, after any platform entries, so copy link
        // is always followed by refresh, browser open and more.
        menuList.apply {
            add(ShareConfigItem(R.drawable.share_copy_link, "复制链接", function = { copyLink() }))
            add(ShareConfigItem(R.drawable.ic_share_refresh, "刷新", function = { refreshContent() }))
            add(ShareConfigItem(R.drawable.share_browser_open, "浏览器打开", function = { openInBrowser() }))
            add(ShareConfigItem(R.drawable.share_more, "更多", function = { showMore() }))
        }
        popWindow.updateItems(menuList)
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }

    override fun getShareContent(): ShareContent {
        val shareContent = ShareContent(
            shareModel.shareTitle, shareModel.shareSummary, shareModel.shareImgUrl, shareModel.shareLink, shareModel)
        shareContent.type = ShareContent.WEB_PAGE
        shareContent.addition = context
        shareContent.miniAppPath = shareModel.shareMiniAppUrl
        shareContent.setMiniAppImgBitmap(shareContent.miniAppImgBitmap)
        return shareContent
    }
}
