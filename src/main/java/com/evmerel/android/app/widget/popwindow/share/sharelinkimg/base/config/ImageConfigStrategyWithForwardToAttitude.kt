/*
 * Drives the share popup in image mode. It fills the popup's menu, shows the scrollable content
 * and turns that content into a bitmap that each image action captures again. Platform shares go
 * through getShareContent, which saves the bitmap to a timestamped PNG and marks the content as an
 * image, and shareToPlatform then hands it to the platform looked up by class. Saving to the
 * gallery runs on an io thread behind a permission request and reports back on the main thread,
 * while forwarding and the system share sheet each save their own copy. The link item replaces the
 * menu with a link strategy on the same popup and model.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.core.content.FileProvider
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.network.AbstractSubscriber
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.square.fragment.PublishAttitudeActivity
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
import app.share.DefaultShareCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

open class ImageConfigStrategyWithForwardToAttitude(context: Context?,
                                               pop: BtNewShareLinkImagePopWindow,
                                               shareModel: BaseShareModel) : BaseConfigStrategy(context, pop, shareModel), IImageConfigStrategy {
    /**
     * Hands the same popup and model to a link strategy, whose initMenuItems replaces this menu,
     * so this object's item actions are no longer shown.
     */
    private fun switchToLinkStrategy() {
        val strategy = LinkConfigStrategyWithForwardToAttitude(context, popWindow, shareModel)
        strategy.initMenuItems()
    }

    // Grey-themed articles and words are captured in greyscale
    private fun getShareBitmap(): Bitmap {
        // Each entity type has to be checked on its own because each carries its own is_grey_theme
        // flag; a null entity or any other type falls through to the plain capture.
        return if (shareModel.entity != null && shareModel.entity is Article && (shareModel.entity as Article).is_grey_theme
                || (shareModel.entity != null && shareModel.entity is Word && (shareModel.entity as Word).is_grey_theme)) {
            grayscaleBitmap(popWindow.getScrollContent())
        } else {
            captureView(popWindow.getScrollContent())
        }
    }

    /**
     * Returns without doing anything unless the context is a BaseActivity. The save is only
     * started here, and the listener call, dismissal and save_image report follow at once without
     * waiting, so they happen even if permission is refused.
     */
    protected fun saveImage() {
        val activity = context as? BaseActivity ?: return
        // The work runs on the io scheduler and is observed on the main thread so the success
        // toast can be shown, and RxLife ties the subscription to the activity's lifecycle.
        Observable.create { subscriber: ObservableEmitter<Any> ->
            saveImageInBackground(activity,subscriber)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(activity))
                .subscribe(ImageSaveSubscriber())
        if (this.actionListener != null) {
            this.actionListener!!.onClickSaveImg()
        }
        popWindow.dismiss()
        UsuallyServiceUtil.share(shareModel.shareContentGuid, "save_image")
    }

    /**
     * Turns the permission callbacks into emitter events: success emits one item, which makes
     * ImageSaveSubscriber show its toast, while an error or failure ends the stream with an error;
     * onRefuseBefore does nothing.
     */
    private fun saveImageInBackground(activity: BaseActivity, subscriber: ObservableEmitter<Any>){
        AppCommonUtils.saveBitmapWithPermission(activity, getShareBitmap(), object : PermissionUtil.OnRequestPermissionListener {
            override fun onRefuseBefore(permission: String) {}
            override fun onRequestSuccess() {
                subscriber.onNext(Any())
            }

            override fun onRequestError(e: Throwable?) {
                // onError takes a non-null Throwable, so a null error is replaced with a
                // NullPointerException.
                subscriber.onError(e ?: NullPointerException())
            }

            override fun onRequestFailed() {
                subscriber.onError(Exception())
            }
        })
    }

    /**
     * Eight items in a fixed order; the platform items only call trackShare with a view id. The
     * scroll view is made visible because it is the view that gets captured as the share image.
     */
    override fun initMenuItems() {
        val items = ArrayList<ShareConfigItem>()
        items.add(ShareConfigItem(R.drawable.share_wechat, "微信") { trackShare(R.id.share_wechat) })
        items.add(ShareConfigItem(R.drawable.share_friends, "朋友圈") { trackShare(R.id.share_friends) })
        items.add(ShareConfigItem(R.drawable.share_weibo, "新浪微博") { trackShare(R.id.share_weibo) })
        items.add(ShareConfigItem(R.drawable.share_whatsapp, "WhatsApp") { trackShare(R.id.share_whatsapp) })
        items.add(ShareConfigItem(R.drawable.ic_share_link, "链接分享") { switchToLinkStrategy() })
        items.add(ShareConfigItem(R.drawable.ic_share_forward_attitude, "转发到广场") {forwardAndDismiss()})
        items.add(ShareConfigItem(R.drawable.ic_save_picture, "保存图片") { saveImage() })
        items.add(ShareConfigItem(R.drawable.share_more, "更多") { showMore() })
        popWindow.updateItems(items)
        popWindow.binding.scrollView.visibility = View.VISIBLE
    }

    /**
     * super runs first in every case. The bitmap is saved only for a logged-in user whose context
     * is a BaseActivity; a logged-out user gets the login check instead.
     */
    override fun forwardAndDismiss() {
        super.forwardAndDismiss()
        if (AppCommonUtils.isLoggedIn()) {
            val activity = context as? BaseActivity
            if (activity != null) {
                // The file name is the current time in milliseconds plus .png. If saving fails,
                // forwardUrl is null and the publish screen still opens with the entity.
                val directory = FileProcessUtil.saveBitmap(activity, getShareBitmap(), System.currentTimeMillis().toString() + ".png", false)
                val forwardUrl = directory?.absolutePath
                PublishAttitudeActivity.start(context,shareModel.entity,false,forwardUrl )
            }
        } else {
            VerifyLoginUtil.verifyLoginWithDefaults(context)
        }
    }

    /**
     * The image URL starts out empty. Only after the bitmap is saved does it get the file path and
     * the IMAGE type, so a failed save leaves the content with the in-memory big image and the
     * constructor's values.
     */
    override fun getShareContent(): ShareContent {
        val shareContent = ShareContent(shareModel.shareTitle, shareModel.shareSummary, "", shareModel.shareLink, shareModel)
        val shareBitmap = getShareBitmap()
        shareContent.setBigImage(shareBitmap)
        val file = FileProcessUtil.saveBitmap(context, shareBitmap, System.currentTimeMillis().toString() + ".png", false)
        if(file!=null){
            shareContent.image_url = file.absolutePath
            shareContent.type = ShareContent.IMAGE
            shareContent.setAddition(context)
            shareContent.miniAppPath = shareModel.shareMiniAppUrl
            shareContent.miniAppImgBitmap = shareContent.miniAppImgBitmap
        }

        return shareContent
    }

    /**
     * The listener is notified before the activity check, so it fires even when nothing ends up
     * shared.
     */
    override fun showMore() {
        if (this.actionListener != null) {
            this.actionListener!!.onClickMore()
        }
        val activity = context as? BaseActivity ?: return
        val directory = FileProcessUtil.saveBitmap(activity, getShareBitmap(), System.currentTimeMillis().toString() + ".png", false)
        if (directory != null) {
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws. context is non-null here because it passed the BaseActivity cast above.
            val uri = FileProvider.getUriForFile(context!!, "com.evmerel.android.app.fileprovider", directory)
            ShareIntentUtil.shareUri(activity, uri)
        }
    }

    /**
     * Handles only the emitted item, showing one toast per item.
     */
    class ImageSaveSubscriber: AbstractSubscriber<Any>() {
        override fun onNext(t: Any) {
            ToastUtils2.showShortText2("图片保存成功")
        }

    }

    /**
     * super runs first; if the lookup returns no platform, nothing is shared.
     */
    override fun shareToPlatform(shareContent: ShareContent, platformClass: Class<out Platform?>) {
        super.shareToPlatform(shareContent, platformClass)
                    val platform = SocialComm.getPlatform(context, platformClass)
                    platform?.share(shareContent, DefaultShareCallback(shareContent.shareable, platformClass))
    }
}
