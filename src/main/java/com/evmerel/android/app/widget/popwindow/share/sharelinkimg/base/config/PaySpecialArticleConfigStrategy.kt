/*
 * Configures the link-share popup for a paid special article. initMenuItems fills the popup with
 * six fixed entries and hides its scroll view. getShareContent turns the shared BaseShareModel
 * into a web-page ShareContent. Tapping an entry runs its lambda, which calls trackShare with a
 * platform view id, or the base copyLink or showMore action. shareVideo is a separate entry point
 * that opens PublishAttitudeActivity for a Video and then closes the popup.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config

import android.content.Context
import android.view.View
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.square.fragment.PublishAttitudeActivity
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareConfigItem
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.ILinkConfigStrategy
import java.util.ArrayList

/**
 * 付费的专栏
 */
class PaySpecialArticleConfigStrategy(context: Context?, pop: BtNewShareLinkImagePopWindow, shareModel: BaseShareModel) : BaseConfigStrategy(context, pop, shareModel), ILinkConfigStrategy {
    override fun initMenuItems() {
        val menuList = ArrayList<ShareConfigItem>().apply {
            // Each platform entry passes trackShare the matching R.id constant, so the id, not the
            // label text, tells the base which platform was tapped.
            add(ShareConfigItem(R.drawable.share_wechat, "微信", function = { trackShare(R.id.share_wechat) }))
            add(ShareConfigItem(R.drawable.share_friends, "朋友圈", function = { trackShare(R.id.share_friends) }))
            add(ShareConfigItem(R.drawable.share_weibo, "新浪微博", function = { trackShare(R.id.share_weibo) }))
            add(ShareConfigItem(R.drawable.share_whatsapp, "WhatsApp", function = { trackShare(R.id.share_whatsapp) }))
            add(ShareConfigItem(R.drawable.share_copy_link, "复制链接", function = { copyLink() }))
            add(ShareConfigItem(R.drawable.share_more, "更多", function = { showMore() }))
        }
        popWindow.updateItems(menuList)
        // INVISIBLE hides the scroll view but keeps its layout space, unlike GONE.
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }


    fun shareVideo(object1: Any?) {
        // Null is ignored. A Video opens PublishAttitudeActivity with true as the third argument
        // and then dismisses the popup. Live, Article, Word and any other type change nothing and
        // leave the popup open.
        object1?.let {
            when (it) {
                is Video -> {
                    PublishAttitudeActivity.start(context, it, true, null)
                    popWindow.dismiss()
                }
                is Live -> {
                }
                is Article -> {
                }
                is Word -> {
                }
             }

        }
        }

    override fun getShareContent(): ShareContent {
        // Title, summary, image, link and the model itself are taken straight from shareModel; the
        // WEB_PAGE type and the context as addition are set afterwards.
        val shareContent = ShareContent(
            shareModel.shareTitle, shareModel.shareSummary, shareModel.shareImgUrl, shareModel.shareLink, shareModel)
        shareContent.type = ShareContent.WEB_PAGE
        shareContent.addition = context

        shareContent.miniAppPath = shareModel.shareMiniAppUrl
        shareContent.setMiniAppImgBitmap(shareContent.miniAppImgBitmap)
        return shareContent
    }
}
