/*
 * Sets up the share popup to share only a link. The menu has six items, with copy-link in the slot
 * where the image setup has save-image, and the screenshot scroll view is hidden. getShareContent
 * builds a ShareContent of type 0 from the model's title, summary, image URL and link, without
 * capturing any bitmap. The class is open so that subclasses can override it, and copyLink,
 * showMore and trackShare come from BaseConfigStrategy.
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

open class OnlyLinkConfigStrategy constructor(
    context: Context?,
    pop: BtNewShareLinkImagePopWindow,
    shareModel: BaseShareModel,
) : BaseConfigStrategy(context, pop, shareModel),
    ILinkConfigStrategy {
    override fun initMenuItems() {
        popWindow.updateItems(
                arrayListOf<ShareConfigItem>().apply {
                    add(
                            ShareConfigItem(R.drawable.share_wechat, "微信") {
                                trackShare(R.id.share_wechat)
                            }
                    )
                    add(
                            ShareConfigItem(R.drawable.share_friends, "朋友圈") {
                                trackShare(R.id.share_friends)
                            }
                    )
                    add(
                            ShareConfigItem(R.drawable.share_weibo, "新浪微博") {
                                trackShare(R.id.share_weibo)
                            }
                    )
                    add(
                            ShareConfigItem(R.drawable.share_whatsapp, "WhatsApp") {
                                trackShare(R.id.share_whatsapp)
                            }
                    )
                    add(
                            ShareConfigItem(R.drawable.share_copy_link, "复制链接") {
                                copyLink()
                            }
                    )
                    add(
                            ShareConfigItem(R.drawable.share_more, "更多") {
                                showMore()
                            }
                    )
                }
        )
        // INVISIBLE keeps the scroll view's space in the layout but does not draw it, unlike GONE,
        // which would change the popup's height.
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }

    override fun getShareContent(): ShareContent {
        // Here the image is the model's remote image URL, not a captured bitmap, so nothing is
        // written to storage.
        return ShareContent(
                shareModel.getShareTitle(),
                shareModel.getShareSummary(),
                shareModel.getShareImgUrl(),
                shareModel.getShareLink(),
                shareModel
        ).apply {
            //只分享链接的时候类型值为0
            type = 0
            // The context is passed along in addition, the same way the image setup does.
            addition = context
            miniAppPath = shareModel.getShareMiniAppUrl()
            miniAppImgBitmap = miniAppImgBitmap
        }
    }
}
