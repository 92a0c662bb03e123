/*
 * Configures the share popup for image sharing: it fills the menu with platform, link, save and
 * more entries, and each image action renders the popup's scroll content to a bitmap. Platform
 * shares build a ShareContent whose image is that bitmap saved as a PNG file. "More" saves a
 * bitmap and passes its FileProvider uri to a share intent. Saving to the album runs on an RxJava
 * io thread bound to the activity's lifecycle and shows a toast on success. The link entry hands
 * the menu to a LinkConfigStrategy.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config

import android.content.Context
import android.graphics.Bitmap
import android.view.View

import androidx.core.content.FileProvider

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.network.AbstractSubscriber
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.PermissionUtil
import com.evmerel.android.app.util.ShareIntentUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareConfigItem
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.IImageConfigStrategy
import com.rxjava.rxlife.RxLife
import com.talrovex.base.util.FileProcessUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import app.share.DefaultShareCallback

class ImageConfigStrategy(context: Context?, pop: BtNewShareLinkImagePopWindow, shareModel: BaseShareModel) :
        BaseConfigStrategy(context, pop, shareModel), IImageConfigStrategy {
    /**
     * Add order is display order; the four platform entries only pass their R.id to trackShare.
     */
    override fun initMenuItems() {
        val items = mutableListOf<ShareConfigItem>()
        items.add(ShareConfigItem(R.drawable.share_wechat, "微信") {
            trackShare(R.id.share_wechat)
        })
        items.add(ShareConfigItem(R.drawable.share_friends, "朋友圈") {
            trackShare(R.id.share_friends)
        })
        items.add(ShareConfigItem(R.drawable.share_weibo, "新浪微博") {
            trackShare(R.id.share_weibo)
        })
        items.add(ShareConfigItem(R.drawable.share_whatsapp, "WhatsApp") {
            trackShare(R.id.share_whatsapp)
        })
        items.add(ShareConfigItem(R.drawable.ic_share_link, "链接分享") {
            shareByLink()
        })
        items.add(ShareConfigItem(R.drawable.ic_save_picture, "保存图片"){
            saveImageToAlbum()
        })
        items.add(ShareConfigItem(R.drawable.share_more, "更多") {
            showMore()
        })
        popWindow.updateItems(items)
        // Made visible only after updateItems has received the list.
        popWindow.binding.recyclerView.visibility = View.VISIBLE
    }

    private fun shareByLink() {
        // Its initMenuItems runs against the same popup and model, so the link-sharing strategy
        // takes over populating this window's menu.
        val configStrategy = LinkConfigStrategy(context, popWindow, shareModel)
        configStrategy.initMenuItems()
    }

    /**
     * 分享到内容平台
     */
    override fun shareToPlatform(shareContent: ShareContent, platformClass: Class<out Platform>) {
        // Base behaviour runs first; if getPlatform returns null for the class, nothing is shared
        // and no callback is created.
        super.shareToPlatform(shareContent, platformClass)
        val platform = SocialComm.getPlatform(context, platformClass)
        platform?.share(shareContent, DefaultShareCallback(shareContent.shareable, platformClass))
    }

    /**
     * 制作图片分享
     */
    override fun getShareContent(): ShareContent {
        // The image url starts empty and is set only once the bitmap file is saved.
        val content =
                ShareContent(shareModel.getShareTitle(), shareModel.getShareSummary(), "", shareModel.getShareLink(),
                        shareModel)
        val bitmap = renderShareBitmap()
        content.bigImage = bitmap
        // The file name is the current millisecond time, so repeated captures get distinct names;
        // if saving returns null, the content keeps the in-memory bitmap but gets no file path,
        // image type or mini-app fields.
        FileProcessUtil.saveBitmap(context, bitmap, "${System.currentTimeMillis()}.png", false)?.let {
            content.image_url = it.absolutePath
            content.type = ShareContent.IMAGE
            content.addition = context
            content.miniAppPath = shareModel.getShareMiniAppUrl()
            content.miniAppImgBitmap = content.miniAppImgBitmap
        }
        return content
    }

    override fun showMore() {
        actionListener?.onClickMore()
        // For a context that is not a BaseActivity, the capture and share intent are skipped, but
        // the click listener and usage report still run.
        val activity = context as? BaseActivity
        activity?.let {
            // The authority string must match a FileProvider declared by the app, or getUriForFile
            // throws.
            FileProcessUtil.saveBitmap(
                it, renderShareBitmap(),
                "${System.currentTimeMillis()}.png", false
            )?.let { file ->
                ShareIntentUtil.shareImageUri(
                    it,
                    FileProvider.getUriForFile(context, "com.evmerel.android.app.fileprovider", file)
                )
            }
        }
        // Reported as "more" whether or not an intent was started.
        UsuallyServiceUtil.share(shareModel.getShareContentGuid(), "more")
    }

    /**
     * 保存图片
     */
    private fun saveImageToAlbum() {
        // Saving needs a BaseActivity for the permission request and lifecycle binding, so any
        // other context makes this a no-op.
        val baseActivity = context as? BaseActivity
        baseActivity?.let { activity ->
            Observable.create<Any> { emitter ->
                requestAndSaveImage(activity, emitter)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(activity))
                .subscribe(SaveImageSubscriber())

            // These run right after subscribing, so the popup is dismissed while the save may
            // still be pending on the io thread.
            actionListener?.onClickSaveImg()
            popWindow.dismiss()
            UsuallyServiceUtil.share(shareModel.getShareContentGuid(), "save_image")
        }
    }

    /**
     * 检查权限，保存图片
     */
    private fun requestAndSaveImage(activity: BaseActivity, emitter: ObservableEmitter<Any>) {
        // Bridges the permission callbacks into the Observable: success emits one item, while
        // failure or error ends the stream with an error, and onRefuseBefore emits nothing.
        AppCommonUtils.saveBitmapWithPermission(
            activity, renderShareBitmap(),
            object : PermissionUtil.OnRequestPermissionListener {
                override fun onRequestSuccess() {
                    emitter.onNext(Any())
                }

                override fun onRequestFailed() {
                    emitter.onError(Exception())
                }

                override fun onRequestError(e: Throwable?) {
                    emitter.onError(e ?: Exception())
                }

                override fun onRefuseBefore(permission: String) {

                }
            })
    }


    /**
     * 将分享窗体绘制为图片
     */
    private fun renderShareBitmap(): Bitmap {
        // Stock and StockIndex entities get a watermarked capture, and any other entity, including
        // null, gets a plain capture of the same scroll content.
        val entity = shareModel.getEntity()
        return when (entity) {
            is Stock, is StockIndex -> {
                captureWithWatermark(popWindow.getScrollContent())
            }
            else -> {
                captureView(popWindow.getScrollContent())
            }
        }
    }


    /**
     * Only onNext is overridden, so the success toast shows once per emitted item, and the save
     * flow emits at most one.
     */
    class SaveImageSubscriber : AbstractSubscriber<Any>() {
        override fun onNext(value: Any) {
            ToastUtils2.showShortText2("图片保存成功")
        }
    }
}
