/*
 * Builds the share popup setup that shares a picture of the popup's own scroll content instead of
 * a link. initMenuItems puts six items in the menu and makes the scroll view visible, so the
 * content that gets captured is also on screen. getShareContent and showMore each capture a new
 * bitmap with captureView and write it to a PNG file named by the current millisecond.
 * getShareContent puts that file's path into a ShareContent of type 1, while showMore passes a
 * FileProvider uri to a system share intent. saveImage runs a permission-gated save inside an Rx
 * stream tied to the activity, shows a toast on success, and dismisses the popup.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.evmerel.android.app.R
import com.evmerel.android.app.network.AbstractSubscriber
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.PermissionUtil
import com.evmerel.android.app.util.ShareIntentUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareConfigItem
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.IImageConfigStrategy
import com.rxjava.rxlife.RxLife
import com.talrovex.base.util.FileProcessUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import app.share.DefaultShareCallback

class OnlyImageConfigStrategy constructor(
    context: Context?,
    pop: BtNewShareLinkImagePopWindow,
    shareModel: BaseShareModel,
) : BaseConfigStrategy(context, pop, shareModel),
    IImageConfigStrategy {
    /**
     * Every call captures the view again, so each share from getShareContent or showMore gets its
     * own bitmap and its own file.
     */
    private fun createShareBitmap(): Bitmap {
        return captureView(popWindow.getScrollContent())
    }

    override fun initMenuItems() {
        // The platform items call trackShare with the view id of the matching platform, while the
        // save and more items call methods of this class.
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
                            ShareConfigItem(R.drawable.ic_save_picture, "保存图片") {
                                saveImage()
                            }
                    )
                    add(
                            ShareConfigItem(R.drawable.share_more, "更多") {
                                showMore()
                            }
                    )
                }
        )
        // The captured bitmap comes from this scroll view's content, so it must be visible here.
        // The link-only setups hide it.
        popWindow.binding.scrollView.visibility = View.VISIBLE
    }

    override fun getShareContent(): ShareContent {
        // The image URL argument is left blank here. The image goes in below as bigImage and, when
        // the save works, as the local file path.
        return ShareContent(
                shareModel.getShareTitle(),
                shareModel.getShareSummary(),
                "",
                shareModel.getShareLink(),
                shareModel
        ).apply {
            val shareBitmap: Bitmap = createShareBitmap()
            bigImage = shareBitmap
            // The file name is the current time in milliseconds plus ".png", so two saves in
            // different milliseconds never overwrite each other.
            val newFile: File? = FileProcessUtil.saveBitmap(context, shareBitmap,
                    System.currentTimeMillis().toString() + ".png", false)
            // If the bitmap could not be written and the result is null, only bigImage is set, and
            // type, image_url and the mini-app fields keep the values ShareContent gives them.
            if (newFile != null) {
                image_url = newFile.absolutePath
                type = 1
                addition = context
                miniAppPath = shareModel.getShareMiniAppUrl()
                miniAppImgBitmap = miniAppImgBitmap
            }
        }
    }

    override fun showMore() {
        actionListener?.onClickMore()
        // The listener has already been told about the click before this point, even when the
        // context is not an AppCompatActivity and nothing is shared.
        val act = context as? AppCompatActivity ?: return
        val shareBitmap: Bitmap = createShareBitmap()
        //先将bitmap绘制到文件，再分享出去
        val newFile = FileProcessUtil.saveBitmap(act, shareBitmap,
                System.currentTimeMillis().toString() + ".png", false)
        newFile?.let {
            // The authority string must match a provider declared in the app, and getUriForFile
            // throws IllegalArgumentException if the file is outside that provider's configured
            // paths.
            ShareIntentUtil.shareImage(act, FileProvider.getUriForFile(context, "com.evmerel.android.app.fileprovider", it))
        }
    }

    private fun saveImage() {
        //保持到本地之前需要动态申请读写权限
        val act = context as? AppCompatActivity ?: return
        // The emitter sends one item when the permission request succeeds and an error when it
        // fails or reports an error. Only onNext is overridden in SaveImageSubscriber, so errors
        // go to AbstractSubscriber's handling.
        Observable.create<Any> {
            AppCommonUtils.saveBitmapWithPermission(act,
                    captureView(popWindow.getScrollContent()),
                    object : PermissionUtil.OnRequestPermissionListener {
                        override fun onRequestSuccess() {
                            it.onNext(Any())
                        }

                        override fun onRequestFailed() {
                            it.onError(Exception())
                        }

                        override fun onRefuseBefore(permission: String) {

                        }

                        override fun onRequestError(e: Throwable?) {
                            it.onError(e ?: Exception())
                        }
                    })
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(act))
                .subscribe(SaveImageSubscriber(act))
        // The listener call and dismissal run right after subscribing, without waiting for the
        // save. The toast still shows because it uses the activity, not the popup.
        actionListener?.onClickSaveImg()
        popWindow.dismiss()
    }

    /**
     * It is a nested class, not an inner one, so it holds only the activity and no reference to
     * the strategy.
     */
    private class SaveImageSubscriber constructor(private val mActivity: AppCompatActivity) :
            AbstractSubscriber<Any>() {
        override fun onNext(obj: Any) {
            Toast.makeText(mActivity, "图片保存成功", Toast.LENGTH_LONG).show()
        }
    }

    override fun shareToPlatform(
        shareContent: ShareContent,
        platformClass: Class<out Platform>,
    ) {
        // The base class handles the call first, and then the content is sent to the platform that
        // SocialComm resolves.
        super.shareToPlatform(shareContent, platformClass)
        // If getPlatform returns null, the safe call skips the share and no error is raised.
        SocialComm.getPlatform(context, platformClass)?.share(shareContent, DefaultShareCallback(shareContent.shareable, platformClass))
    }
}
