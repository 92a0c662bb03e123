/*
 * Builds the menu for the link-sharing mode of the share pop window that
 * AttitudeDetailImageConfigStrategy also fills, and installs it with updateItems. A poster entry
 * leads and switches back to the image strategy. Then come share targets, forward and copy link,
 * the Attitude-only bookmark, delete and report entries, and a final more entry. Each switch
 * constructs a fresh strategy over the shared popWindow and shareModel instead of reusing an
 * earlier one.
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

class AttitudeDetailLinkConfigStrategy (context: Context?, pop: BtNewShareLinkImagePopWindow, shareModel: BaseShareModel) : LinkConfigStrategyWithForwardToAttitude(context, pop, shareModel) {

    /**
     * The image strategy's initMenuItems replaces the whole item list and makes the scroll view
     * visible again.
     */
    fun changeToImg(){
        AttitudeDetailImageConfigStrategy(context, popWindow, shareModel).initMenuItems()
    }
    override fun initMenuItems() {
        val list = arrayListOf<ShareConfigItem>()
        list.add(ShareConfigItem(R.drawable.share_image, "海报分享") {
            changeToImg()
        })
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
        list.add(ShareConfigItem(R.drawable.ic_share_forward_attitude, "转发到广场") {
            forwardAndDismiss()
        })
        list.add(ShareConfigItem(R.drawable.share_copy_link, "复制链接") {
            copyLink()
        })

        // A non-Attitude entity leaves eight entries. An Attitude adds bookmark and report, plus
        // delete for its author, for ten or eleven.
        val entity = shareModel.entity
        if (entity is Attitude) {
            //更多弹窗
            if (entity.if_current_user_bookmarked) {
                list.add(ShareConfigItem(R.drawable.share_collected, "取消收藏") {
                    actionListener?.onClickOther("取消收藏")
                    popWindow.dismiss()
                    EventBus.getDefault().post(MoreEvent("collect"))
                })
            } else {
                list.add(ShareConfigItem(R.drawable.share_collect, "收藏") {
                    actionListener?.onClickOther("收藏")
                    popWindow.dismiss()
                    EventBus.getDefault().post(MoreEvent("collect"))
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

                // Casting requires context to be a BaseActivity. Any other context, or null,
                // throws here when report is tapped.
                val supportFragmentManager = (context as BaseActivity).supportFragmentManager
                ReportDialogFromApi.show(supportFragmentManager, entity.guid.toString(),
                        BtReportPopWindow.Type.TYPE_WEITAIDU.type
                        )
                // The report dialog opens before the pop window is dismissed, while collect and
                // delete dismiss first.
                popWindow.dismiss()
            })
        }
        list.add(ShareConfigItem(R.drawable.share_more, "更多") {
            showMore()
        })
        popWindow.updateItems(list)
        // INVISIBLE hides the scroll view but, unlike GONE, keeps its layout space in the pop
        // window.
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }
}
