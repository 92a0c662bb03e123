/*
 * Builds the menu for the image-sharing mode of a share pop window and installs it with
 * updateItems. Share targets come first. When the model's entity is an Attitude, bookmark,
 * author-only delete and report entries follow, and a more entry always closes the list. The link
 * entry swaps the same pop window to AttitudeDetailLinkConfigStrategy, whose poster entry swaps
 * back, so the two strategies toggle each other over a shared popWindow and shareModel. Bookmark
 * and delete only post a MoreEvent, so EventBus subscribers do the work.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config

import android.content.Context
import android.view.View
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.event.MoreEvent
import com.evmerel.android.app.fragment.report.ReportDialogFromApi
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.widget.popwindow.BtReportPopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareConfigItem
import org.greenrobot.eventbus.EventBus

class AttitudeDetailImageConfigStrategy(context: Context?, pop: BtNewShareLinkImagePopWindow, shareModel: BaseShareModel) : ImageConfigStrategyWithForwardToAttitude(context, pop, shareModel) {

    /**
     * Builds a new link strategy over the same pop window and model. Its initMenuItems replaces
     * these items and hides the scroll view, and the items it installs call back into that new
     * instance.
     */
    fun changeToLink() {
        AttitudeDetailLinkConfigStrategy(context, popWindow, shareModel).initMenuItems()
    }

    override fun initMenuItems() {
        val list = arrayListOf<ShareConfigItem>()
        list.add(ShareConfigItem(R.drawable.share_wechat, "微信") {
            trackShare(R.id.share_wechat)
        })
        list.add(ShareConfigItem(R.drawable.share_friends, "朋友圈") {
            trackShare(R.id.share_friends)
        })
        list.add(ShareConfigItem(R.drawable.share_weibo, "新浪微博") {
            trackShare(R.id.share_weibo)
        })
        list.add(ShareConfigItem(R.drawable.share_whatsapp, "WhatsApp") {
            trackShare(R.id.share_whatsapp)
        })
        list.add(ShareConfigItem(R.drawable.ic_share_link, "链接分享") {
            changeToLink()
        })
        list.add(ShareConfigItem(R.drawable.ic_share_forward_attitude, "转发到广场") {
            forwardAndDismiss()
        })
        list.add(ShareConfigItem(R.drawable.ic_save_picture, "保存图片") {
            saveImage()
        })

        // A non-Attitude entity gets eight entries, seven actions plus more. An Attitude adds
        // bookmark and report, plus delete for its author, giving ten or eleven.
        val entity = shareModel.entity
        if (entity is Attitude) {
            //更多弹窗
            if (entity.if_current_user_bookmarked) {
                list.add(ShareConfigItem(R.drawable.share_collected, "取消收藏") {
                    actionListener?.onClickOther("取消收藏")
                    popWindow.dismiss()
                    EventBus.getDefault().post(MoreEvent("collect", entity.guid))
                })
            } else {
                list.add(ShareConfigItem(R.drawable.share_collect, "收藏") {
                    actionListener?.onClickOther("收藏")
                    popWindow.dismiss()
                    EventBus.getDefault().post(MoreEvent("collect", entity.guid))
                })
            }
            val userGuid = SharedPMananger.getInstance().getUserGuid()

            // Only the author of the attitude may delete it
            if (!userGuid.isNullOrEmpty() && !entity.firstUser?.user_guid.isNullOrEmpty() && userGuid == entity.firstUser?.user_guid) {
                list.add(ShareConfigItem(R.drawable.share_delete, "删除") {
                    actionListener?.onClickOther("删除")
                    popWindow.dismiss()
                    EventBus.getDefault().post(
                            MoreEvent("delete")
                    )
                })
            }
            list.add(ShareConfigItem(R.drawable.share_report, "举报") {
                actionListener?.onClickOther("举报")

                // The cast throws unless context is a BaseActivity, so tapping report requires
                // one.
                val supportFragmentManager = (context as BaseActivity).supportFragmentManager
                ReportDialogFromApi.show(supportFragmentManager, entity.guid.toString(),
                        BtReportPopWindow.Type.TYPE_WEITAIDU.type
                )
                popWindow.dismiss()
            })
        }
        list.add(ShareConfigItem(R.drawable.share_more, "更多") {
            showMore()
        })
        popWindow.updateItems(list)
        // VISIBLE undoes the INVISIBLE set by the link strategy when the user switches back.
        popWindow.binding.scrollView.visibility = View.VISIBLE
    }
}
