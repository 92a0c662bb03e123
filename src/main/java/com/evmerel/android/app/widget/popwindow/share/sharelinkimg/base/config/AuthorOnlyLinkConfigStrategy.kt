/*
 * Builds the item list of the share popup when a link is shared for a user, on top of the
 * link-only strategy it extends. initMenuItems puts in order four channel items, a follow or
 * unfollow toggle, copy link, report and more, then hands the list to popWindow.updateItems and
 * hides the popup's scrollView. The toggle and report items are added only when the shared entity
 * is a User whose user_guid differs from the stored one in SharedPMananger. Both toggle items
 * notify actionListener, dismiss the popup and post MoreEvent("focus") on the default EventBus.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config

import android.content.Context
import android.view.View

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.event.MoreEvent
import com.evmerel.android.app.fragment.report.ReportDialogFromApi
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.widget.popwindow.BtReportPopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareConfigItem

import org.greenrobot.eventbus.EventBus

class AuthorOnlyLinkConfigStrategy(
    context: Context?, pop: BtNewShareLinkImagePopWindow, shareModel: BaseShareModel
) : OnlyLinkConfigStrategy(context, pop, shareModel) {

    override fun initMenuItems() {
        // 4个分享渠道项
        val map = mutableListOf<ShareConfigItem>(
            ShareConfigItem(R.drawable.share_wechat, "微信") {
                trackShare(R.id.share_wechat)
            }, ShareConfigItem(R.drawable.share_friends, "朋友圈") {
                trackShare(R.id.share_friends)
            }, ShareConfigItem(R.drawable.share_weibo, "新浪微博") {
                trackShare(R.id.share_weibo)
            }, ShareConfigItem(R.drawable.share_whatsapp, "WhatsApp") {
                trackShare(R.id.share_whatsapp)
            }
        )
        if (shareModel.entity != null && shareModel.entity is User) {
            val user = (shareModel.entity as User)
            // Comparing with the stored userGuid keeps the logged-in user from following or
            // reporting their own profile.
            if (user.user_guid != SharedPMananger.getInstance().userGuid) {
                //关注状态
                if (user.is_current_user_following) {
                    map.add(ShareConfigItem(R.drawable.share_unfocus, "取消关注") {
                        actionListener?.onClickOther("取消关注")
                        popWindow.dismiss()
                        // Both branches post the same event, so a receiver cannot tell follow from
                        // unfollow by the event alone.
                        EventBus.getDefault().post(MoreEvent("focus"))
                    })
                } else {
                    map.add(ShareConfigItem(R.drawable.share_focus, "关注") {
                        actionListener?.onClickOther("关注")
                        popWindow.dismiss()
                        EventBus.getDefault().post(MoreEvent("focus"))
                    })
                }
            }
        }
        map.add(ShareConfigItem(R.drawable.share_copy_link, "复制链接") {
            copyLink()
        })
        // Repeats the check above so that report lands after copy link in the list order.
        if (shareModel.entity != null && shareModel.entity is User) {
            val user = (shareModel.entity as User)
            if (user.user_guid != SharedPMananger.getInstance().userGuid) {
                //举报
                map.add(ShareConfigItem(R.drawable.share_report, "举报") {
                    // The entity is checked again at click time; if it is no longer a User, the
                    // click does nothing.
                    when (val entity = shareModel.entity) {
                        is User -> {
                            ReportDialogFromApi.show(
                                (context as BaseActivity).supportFragmentManager,
                                entity.user_guid.toString(),
                                BtReportPopWindow.Type.TYPE_USER.type
                            )
                            actionListener?.onClickOther("举报")
                            //关闭分享弹窗
                            popWindow.dismiss()
                        }
                    }
                })
            }
        }
        map.add(ShareConfigItem(R.drawable.share_more, "更多") {
            showMore()
        })
        popWindow.updateItems(map)
        // INVISIBLE hides the scrollView but keeps the space it takes in the layout.
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }

}
