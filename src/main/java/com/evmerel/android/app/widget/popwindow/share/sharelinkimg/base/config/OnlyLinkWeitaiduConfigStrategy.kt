/*
 * Sets up the link-only share popup with one more item, "forward to square", which gives seven
 * items in total. It extends BaseConfigStrategy directly instead of OnlyLinkConfigStrategy, so the
 * menu and getShareContent are written out again here and must be changed in both places if they
 * should stay the same. getShareContent builds a ShareContent of type 0 with no bitmap, and the
 * scroll view is hidden. forwardToSquare takes the model's entity and opens
 * PublishAttitudeActivity only when that entity is a Video.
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
import java.io.Serializable

class OnlyLinkWeitaiduConfigStrategy constructor(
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
                    // The model's entity is passed untyped, and forwardToSquare decides by its
                    // runtime class what to do.
                    add(
                            ShareConfigItem(R.drawable.ic_share_forward_attitude, "转发到广场") {
                                forwardToSquare(shareModel.getEntity())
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
        // The view is hidden but keeps its layout space, as in the plain link setup.
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }

    override fun getShareContent(): ShareContent {
        return ShareContent(
                shareModel.getShareTitle(),
                shareModel.getShareSummary(),
                shareModel.getShareImgUrl(),
                shareModel.getShareLink(),
                shareModel
        ).apply {
            //只分享链接的时候类型值为0
            type = 0
            // The context, the mini-app path and the bitmap field are set the same way as in
            // OnlyLinkConfigStrategy.
            addition = context
            miniAppPath = shareModel.getShareMiniAppUrl()
            miniAppImgBitmap = miniAppImgBitmap
        }
    }

    /**
     * A null entity returns at once. For every type other than Video, including Live, Article and
     * Word, nothing happens and the popup stays open.
     */
    fun forwardToSquare(entity: Any?) {
        if (entity == null) {
            return
        }
        if (entity is Video) {
            // The cast needs Video to implement Serializable, or it throws ClassCastException. The
            // popup is dismissed only after the activity has been started.
            PublishAttitudeActivity.start(context, entity as Serializable, true, null)
            popWindow.dismiss()
        } else if (entity is Live || entity is Article) {
        } else if (entity is Word) {
        }
    }
}
