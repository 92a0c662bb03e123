/*
 * Builds the item list for an image share popup and hands it to the popup window. Each item pairs
 * a drawable, a label and a click action. The first four items only call trackShare with a
 * matching view id, and the rest call the inherited forward, save and show-more actions. The
 * popup's scroll view is made visible afterwards.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config

import android.content.Context
import android.view.View

import com.evmerel.android.app.R
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareConfigItem
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.IImageConfigStrategy

class OnlyImageWeitaiduConfigStrategy @JvmOverloads constructor(
    context: Context?,
    pop: BtNewShareLinkImagePopWindow,
    shareModel: BaseShareModel,
    val onlyImageShareCallback: ShareCallback? = null
) : ImageConfigStrategyWithForwardToAttitude(
    context,
    pop,
    shareModel
),
    IImageConfigStrategy {

    override fun initMenuItems() {
        val shareConfigItemList = mutableListOf<ShareConfigItem>().apply {
            add(ShareConfigItem(R.drawable.share_wechat, "微信", {
                trackShare(R.id.share_wechat)
            }))
            add(ShareConfigItem(R.drawable.share_friends, "朋友圈", {
                trackShare(R.id.share_friends)
            }))
            add(ShareConfigItem(R.drawable.share_weibo, "新浪微博", {
                trackShare(R.id.share_weibo)
            }))
            add(ShareConfigItem(R.drawable.share_whatsapp, "WhatsApp", {
                trackShare(R.id.share_whatsapp)
            }))
            // Unlike the platform items, this one calls the inherited forwardAndDismiss instead of
            // trackShare.
            add(ShareConfigItem(R.drawable.ic_share_forward_attitude, "转发到广场", {
                forwardAndDismiss()
            }))
            add(ShareConfigItem(R.drawable.ic_save_picture, "保存图片", {
                saveImage()
            }))
            add(ShareConfigItem(R.drawable.share_more, "更多", {
                showMore()
            }))
        }
        // The list is complete before it is passed, so the popup receives all seven items at once,
        // in the order added above.
        popWindow.updateItems(shareConfigItemList)
        popWindow.binding.scrollView.visibility = View.VISIBLE
    }

    /**
     * Single-method interface that gives the type of the optional onlyImageShareCallback
     * constructor property.
     */
    interface ShareCallback {
        fun callback()
    }

}
