/*
 * Builds the share menu for a link-or-mini-program share popup and supplies the content to share.
 * initMenuItems makes an optional mini-program entry, then fixed entries, and hands the whole list
 * to the popup. Each entry's click calls a base-class helper, passing it a view id where it has
 * one. getShareContent copies the UniAppShareModel fields, including the mini-program id and path,
 * into a ShareContent.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config

import android.content.Context
import android.view.View

import com.evmerel.android.app.R
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareConfigItem
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.ILinkConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.UniAppShareModel

/**
 * 描述 是否展示小程序图标
 */
class LinkOrMiniAppConfigStrategy(
    val isShowMiniAppShare: Boolean,
    context: Context?,
    pop: BtNewShareLinkImagePopWindow,
    shareModel: UniAppShareModel
) : BaseConfigStrategy(context, pop, shareModel), ILinkConfigStrategy {

    override fun initMenuItems() {
        val map = ArrayList<ShareConfigItem>().apply {
            // When isShowMiniAppShare is false, the list starts with the WeChat entry, so it holds
            // six items instead of seven, in the order of the add calls.
            if (isShowMiniAppShare) {
                add(
                    ShareConfigItem(
                        R.drawable.share_wechat_mini_app,
                        "小程序"
                    ) { trackShare(R.id.share_wechat_mini_app) }
                )
            }
            add(ShareConfigItem(R.drawable.share_wechat, "微信") {
                trackShare(R.id.share_wechat)
            })
            add(ShareConfigItem(R.drawable.share_friends, "朋友圈") {
                trackShare(R.id.share_friends)
            })
            add(ShareConfigItem(R.drawable.share_weibo, "新浪微博") {
                trackShare(R.id.share_weibo)
            })
            add(
                ShareConfigItem(
                    R.drawable.share_whatsapp,
                    "WhatsApp"
                ) { trackShare(R.id.share_whatsapp) }
            )
            // Unlike the platform entries above, these last two take no view id.
            add(ShareConfigItem(R.drawable.share_copy_link, "复制链接") { copyLink() })
            add(ShareConfigItem(R.drawable.share_more, "更多") { showMore() })
        }
        // The popup gets the list only after all entries have been added.
        popWindow.updateItems(map)
        // INVISIBLE hides the scroll view but keeps its layout space, unlike GONE.
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }

    override fun getShareContent(): ShareContent {
        // The mini-program fields are read through a cast to UniAppShareModel, and the last
        // argument is passed as null.
        return ShareContent(
            shareModel.shareTitle, shareModel.shareSummary,
            shareModel.shareImgUrl, shareModel.shareLink,
            (shareModel as UniAppShareModel).shareWXMiniProgramOriginalId,
            (shareModel as UniAppShareModel).shareWXMiniProgramPath, null
        ).apply {
            type = 0
            addition = context
        }
    }
}
