/*
 * Builds the poster-mode menu for an article share popup. initMenuItems assembles ShareConfigItem
 * entries, each pairing an icon and label with a click action, then hands the list to the shared
 * popWindow and shows its scrollView. Most actions call helpers inherited from
 * ImageConfigStrategyWithForwardToAttitude, while the display-mode and bookmark entries post a
 * MoreEvent on the default EventBus. The link-share entry swaps the popup to
 * ArticleLinkConfigStrategy on the same popWindow and shareModel, so the two strategies take turns
 * replacing each other's items.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config

import android.content.Context
import android.view.View

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.event.MoreEvent
import com.evmerel.android.app.fragment.report.ReportDialogFromApi
import com.evmerel.android.app.widget.popwindow.BtReportPopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareConfigItem

import org.greenrobot.eventbus.EventBus

class ArticleImageConfigStrategy (context: Context?, pop: BtNewShareLinkImagePopWindow, shareModel: BaseShareModel) : ImageConfigStrategyWithForwardToAttitude(context, pop, shareModel) {

    /**
     * Creates a fresh link strategy that repopulates the same popup; this instance keeps no
     * reference to it, and the new items' click actions belong to the new strategy.
     */
    fun changeToLink() {
        ArticleLinkConfigStrategy(context, popWindow, shareModel).initMenuItems()
    }

    /**
     * List order is display order: eight fixed entries, an optional bookmark entry, then report
     * and more.
     */
    override fun initMenuItems() {
        val buttonList = mutableListOf<ShareConfigItem>()
        buttonList.add(ShareConfigItem(R.drawable.share_wechat, "微信"){
            trackShare(R.id.share_wechat)
        })
        buttonList.add(ShareConfigItem(R.drawable.share_friends, "朋友圈"){
            trackShare(R.id.share_friends)
        })
        buttonList.add(ShareConfigItem(R.drawable.share_weibo, "新浪微博"){
            trackShare(R.id.share_weibo)
        })
        buttonList.add(ShareConfigItem(R.drawable.share_whatsapp, "WhatsApp"){
            trackShare(R.id.share_whatsapp)
        })
        buttonList.add(ShareConfigItem(R.drawable.ic_share_link, "链接分享"){
            changeToLink()
        })
        buttonList.add(ShareConfigItem(R.drawable.ic_share_forward_attitude, "转发到广场"){
            forwardAndDismiss()
        })
        buttonList.add(ShareConfigItem(R.drawable.ic_save_picture, "保存图片"){
            saveImage()
        })
        buttonList.add(ShareConfigItem(R.drawable.share_show_mode, "显示模式"){
            actionListener?.onClickOther("显示模式")
            popWindow.dismiss()
            EventBus.getDefault().post(MoreEvent("show"))
        })
        // Only Article entities get a bookmark entry; a null isCurrentUserBookmarked counts as not
        // bookmarked, and both variants post the same collect event, differing only in icon and
        // the label given to actionListener.
        val entity = shareModel.entity
        if(entity is Article) {
            if (entity.isCurrentUserBookmarked == true) {
                buttonList.add(ShareConfigItem(R.drawable.share_collected, "取消收藏"){
                    EventBus.getDefault().post(MoreEvent("collect"))
                    actionListener?.onClickOther("取消收藏")
                    popWindow.dismiss()
                })
            } else {
                buttonList.add(ShareConfigItem(R.drawable.share_collect, "收藏"){
                    EventBus.getDefault().post(MoreEvent("collect"))
                    actionListener?.onClickOther("收藏")
                    popWindow.dismiss()
                })
            }
        }
        buttonList.add(ShareConfigItem(R.drawable.share_report, "举报"){
            shareModel.entity?.let { entity ->
                if(entity is Article) {
                    // The cast requires context to be a BaseActivity and throws for any other or
                    // null context.
                    ReportDialogFromApi.show(
                        (context as BaseActivity).supportFragmentManager,
                        entityGuid = entity.postGuid.toString(),
                        type =  BtReportPopWindow.Type.TYPE_ARTICLE.type
                    )
                    popWindow.dismiss()
                }
            }
            // Runs even when the entity is null or not an Article; in that case no dialog opens
            // and the popup stays open.
            actionListener?.onClickOther("举报")
        })
        buttonList.add(ShareConfigItem(R.drawable.share_more, "更多"){
            showMore()
        })
        popWindow.updateItems(buttonList)
        // Shown here but set INVISIBLE in the link strategy, so the scroll area keeps its layout
        // space in both modes.
        popWindow.binding.scrollView.visibility = View.VISIBLE
    }
}
