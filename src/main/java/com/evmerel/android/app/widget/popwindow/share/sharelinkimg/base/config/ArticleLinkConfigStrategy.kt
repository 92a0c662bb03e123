/*
 * Builds the link-mode menu for an article share popup, the counterpart of
 * ArticleImageConfigStrategy. initMenuItems fills the shared popWindow with ShareConfigItem
 * entries and hides its scrollView. Compared with poster mode, it drops the link-share and
 * save-image entries, puts a poster entry first that switches back to image mode, and adds a
 * copy-link entry before report. Other actions call helpers inherited from
 * LinkConfigStrategyWithForwardToAttitude or post a MoreEvent on the default EventBus.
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

class ArticleLinkConfigStrategy(context: Context?, pop: BtNewShareLinkImagePopWindow, shareModel: BaseShareModel) : LinkConfigStrategyWithForwardToAttitude(context, pop, shareModel) {

    /**
     * Each switch allocates a new image strategy, while the popup and share model stay shared
     * between the two.
     */
    fun changeToImg() {
        ArticleImageConfigStrategy(context, popWindow, shareModel).initMenuItems()
    }

    /**
     * Entries appear in the order they are added, with the poster switch first.
     */
    override fun initMenuItems() {
        val buttonList = mutableListOf<ShareConfigItem>()
        buttonList.add(ShareConfigItem(R.drawable.share_image, "海报分享"){
            changeToImg()
        })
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
        buttonList.add(ShareConfigItem(R.drawable.ic_share_forward_attitude, "转发到广场"){
            forwardAndDismiss()
        })

        buttonList.add(ShareConfigItem(R.drawable.share_show_mode, "显示模式"){
            actionListener?.onClickOther("显示模式")
            popWindow.dismiss()
            EventBus.getDefault().post(MoreEvent("show"))
        })
        // Only Article entities get a bookmark entry, and a null flag is treated as not
        // bookmarked. Both variants post the same collect event and differ only in icon and
        // listener label.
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
        buttonList.add(ShareConfigItem(R.drawable.share_copy_link, "复制链接"){
            copyLink()
        })
        // Unlike the image strategy, the listener is told about a report only when an Article is
        // present; with any other or null entity the tap does nothing and the popup stays open.
        buttonList.add(ShareConfigItem(R.drawable.share_report, "举报"){
            shareModel.entity?.let { entity ->
                if(entity is Article) {
                    // The cast requires context to be a BaseActivity and throws otherwise.
                    ReportDialogFromApi.show(
                        (context as BaseActivity).supportFragmentManager,
                        entityGuid = entity.postGuid.toString(),
                        type =  BtReportPopWindow.Type.TYPE_ARTICLE.type
                    )
                    actionListener?.onClickOther("举报")
                    popWindow.dismiss()
                }
            }
        })
        buttonList.add(ShareConfigItem(R.drawable.share_more, "更多"){
            showMore()
        })
        popWindow.updateItems(buttonList)
        // INVISIBLE rather than GONE hides the scroll area but keeps its layout space.
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }
}
