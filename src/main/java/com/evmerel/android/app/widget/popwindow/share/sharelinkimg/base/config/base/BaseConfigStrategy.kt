/*
 * Configures the bottom share drawer: it builds the list of menu entries, turns each tap into a
 * platform share, system intent or refresh, and reports every action for tracking. Construction
 * links both ways, because `shareModel.config` points back here and `shareModel` becomes the
 * `actionListener` when it implements `OnClickActionListener`. Each action method first tells
 * `actionListener`, then does the work. The class's own listener overrides, together with
 * `shareToChannel` and `shareToPlatform`, send a channel label through `notifyChannel` to tracking
 * and to `shareCallback`. `initMenuItems` must fill `menuItems` before any of the index-based
 * setters are called.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.SparseArray
import android.view.View

import app.share.DefaultShareCallback

import com.evmerel.android.app.R
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.nightmode.NightModeManager
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.BasePlatform
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform
import com.evmerel.android.app.socialcomm.platform.WhatsAppPlatform
import com.evmerel.android.app.socialcomm.platform.WhatsAppSender
import com.evmerel.android.app.util.ShareIntentUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.ShareZhugeMarkListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareConfigItem
import com.evmerel.android.app.zhuge.trackShareDialogClick

import org.greenrobot.eventbus.EventBus

/**
 * 获取配置模型
 * 1. 底部抽屉配置
 */
abstract class BaseConfigStrategy(
        val context: Context?,
        val popWindow: BtNewShareLinkImagePopWindow,
        val shareModel: BaseShareModel,
        val shareCallback: (String) -> Unit = {}
) : IConfigStrategy, OnClickActionListener {

    val menuItems = ArrayList<ShareConfigItem>()
    // Maps a menu view id to the platform class that handles it; only the friends-circle, WeChat
    // and Weibo ids are registered, and WhatsApp is handled separately in `shareToChannel`.
    private val platformClasses = SparseArray<Class<out BasePlatform>>()

    // Set from `shareModel` in `init` when it implements the listener; otherwise it stays null and
    // every `actionListener?` call is skipped.
    var actionListener: OnClickActionListener? = null

    abstract fun getShareContent(): ShareContent

    var zhugeMarkListener: ShareZhugeMarkListener? = null

    init {
        platformClasses.append(R.id.share_friends, WeChatTimelinePlatform::class.java)
        platformClasses.append(R.id.share_wechat, WeChatPlatform::class.java)
        platformClasses.append(R.id.share_weibo, WeiboSharePlatform::class.java)

        if (shareModel is OnClickActionListener) {
            actionListener = shareModel
        }
        shareModel.config = this
    }

    // `index` is a position in `menuItems`, so calling this before `initMenuItems` has added items
    // throws `IndexOutOfBoundsException`.
    fun setItem(index: Int, item: ShareConfigItem) {
        menuItems[index] = item
    }

    // Opens the system "more" sheet with the model's title and link, then reports the "more"
    // channel against the content guid.
    open fun showMore() {
        actionListener?.onClickMore()
        ShareIntentUtil.showMore(popWindow, context, shareModel.shareTitle, shareModel.shareLink)

        UsuallyServiceUtil.share(shareModel.shareContentGuid, "more")
    }

    fun openInBrowser() {
        actionListener?.onClickBrowserOpen()
        ShareIntentUtil.openInBrowser(popWindow, context, shareModel.shareLink)
    }

    fun copyLink() {
        actionListener?.onClickCopyLink()
        ShareIntentUtil.copyLink(context, shareModel.shareTitle, shareModel.shareLink)

        UsuallyServiceUtil.share(shareModel.shareContentGuid, "copy_link")
    }

    // Subscribers on the default EventBus handle the refresh; the drawer closes afterwards.
    fun refreshContent() {
        actionListener?.onClickRefresh()
        EventBus.getDefault().post(ActionEvent("refresh"))
        popWindow.dismiss()
    }

    // Draws the view into an ARGB_8888 bitmap, then redraws that bitmap over itself through a
    // saturation-0 colour matrix. The view must already be measured, because a zero width or
    // height makes `createBitmap` throw.
    fun grayscaleBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        view.draw(canvas)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return bitmap
    }

    // Captures the view's current drawing at its laid-out size; a view that has not been measured
    // (zero size) makes `createBitmap` throw.
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    fun captureWithWatermark(view: View): Bitmap {
        // Create a bitmap object with the size of the view.
        val viewBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Draw the view on the bitmap.
        view.draw(Canvas(viewBitmap))

        /* ---- Add watermark ---- */
        // Get the watermark image.
        var watermark = if (NightModeManager.isNightModeOn()) {
            BitmapFactory.decodeResource(view.context.resources, R.drawable.share_water_mark_night)
        } else {
            BitmapFactory.decodeResource(view.context.resources, R.drawable.share_water_mark)
        }

        // Calculate the scale of the watermark image to make it fit the view window.
        val options = BitmapFactory.Options()
        // Set inJustDecodeBounds to true to only get the size of the image without loading the full image.
        options.inJustDecodeBounds = true
        // Decode the image to retrieve the size.
        if (NightModeManager.isNightModeOn()) {
            BitmapFactory.decodeResource(view.context.resources, R.drawable.share_water_mark_night, options)
        } else {
            BitmapFactory.decodeResource(view.context.resources, R.drawable.share_water_mark, options)
        }
        // Calculate the scale to fit the view window.
        val scaleX = view.width.toFloat() / options.outWidth
        val scaleY = view.height.toFloat() / options.outHeight

        val width: Int
        val height: Int
        // Calculate the width and height of the watermark image.
        if (scaleX > scaleY) {
            width = view.width
            height = (options.outHeight * scaleX).toInt()
        } else {
            width = (options.outWidth * scaleY).toInt()
            height = view.height
        }

        // Create a scaled watermark image.
        watermark = Bitmap.createScaledBitmap(watermark, width, height, true)

        // Create a new bitmap object with the size of the view.
        val bitmap = Bitmap.createBitmap(viewBitmap.width, viewBitmap.height, Bitmap.Config.ARGB_8888)
        // Create a canvas for the bitmap.
        val canvas = Canvas(bitmap)
        // Draw the viewBitmap on the canvas.
        canvas.drawBitmap(viewBitmap, 0f, 0f, null)
        // Draw the watermark on the canvas.
        canvas.drawBitmap(watermark, 0f, 0f, null)
        // The watermark is drawn at the origin, so any overflow on the right or bottom falls
        // outside the bitmap and is cut off.
        return bitmap
    }

    /**
     * Default implement using facade methods
     */
    override fun onClickMore() {
        // Runs the interface default first, then sends the Chinese menu label to tracking and the
        // callback.
        super.onClickMore()
        notifyChannel("更多")
    }

    /**
     * Default implement using facade methods
     */
    override fun onClickBrowserOpen() {
        super.onClickBrowserOpen()
        notifyChannel("浏览器打开")
    }

    /**
     * Default implement using facade methods
     */
    override fun onClickCopyLink() {
        super.onClickCopyLink()
        notifyChannel("复制链接")
    }

    /**
     * Default implement using facade methods
     */
    override fun onClickSaveImg() {
        // Unlike the other overrides, saving an image does not call `notifyChannel`.
        super.onClickSaveImg()
    }

    // No interface default is called here; only the label is reported.
    override fun onClickForwardToAttitude() {
        notifyChannel("转发到广场")
    }

    // Notifies `actionListener` rather than this object's own override, then closes the drawer.
    open fun forwardAndDismiss() {
        actionListener?.onClickForwardToAttitude()
        popWindow.dismiss()
    }

    // The platform class is ignored; only the channel name is reported.
    override fun onClickChannel(clazz: Class<out Platform>, channel: String) {
        notifyChannel(channel)
    }

    /**
     * Default implement using facade methods
     */
    override fun onClickRefresh() {
        super.onClickRefresh()
        notifyChannel("刷新")
    }

    override fun onClickOther(otherName: String, clickedView: View) {
        super.onClickOther(otherName, clickedView)
    }

    // Adds seven entries in a fixed order, and positions 0 to 6 are what `setItem`, `replaceItem`,
    // `setItemName` and `setItemIconRes` address. The first three route a view id through
    // `trackShare`.
    open fun initMenuItems() {
        menuItems.add(ShareConfigItem(R.drawable.share_friends, "朋友圈") {
            trackShare(R.id.share_friends)
        })
        menuItems.add(ShareConfigItem(R.drawable.share_wechat, "微信") {
            trackShare(R.id.share_wechat)
        })
        menuItems.add(ShareConfigItem(R.drawable.share_weibo, "新浪微博") {
            trackShare(R.id.share_weibo)
        })
        menuItems.add(ShareConfigItem(R.drawable.share_copy_link, "复制链接") {
            copyLink()
        })
        menuItems.add(ShareConfigItem(R.drawable.ic_share_refresh, "刷新") {
            refreshContent()
        })
        menuItems.add(ShareConfigItem(R.drawable.share_browser_open, "浏览器打开") {
            openInBrowser()
        })
        menuItems.add(ShareConfigItem(R.drawable.share_more, "更多") {
            showMore()
        })


        popWindow.updateItems(menuItems)
        // INVISIBLE hides the scroll view but keeps its space in the layout.
        popWindow.binding.scrollView.visibility = View.INVISIBLE
    }

    // Shares first, then reports a channel string to the service; an id not matched below leaves
    // `channel` null, and null is passed on.
    fun trackShare(index: Int) {
        shareToChannel(index)

        var channel: String? = null
        when (index) {
            R.id.share_friends -> {
                channel = "wechat_friend_circle"
            }
            R.id.share_wechat -> {
                channel = "wechat"
            }
            R.id.share_weibo -> {
                channel = "sina_weibo"
            }
            R.id.share_whatsapp -> {
                channel = "WhatsApp"
            }
        }

        UsuallyServiceUtil.share(shareModel.shareContentGuid, channel)
    }

    private fun shareToChannel(index: Int) {
        when (index) {
            R.id.share_whatsapp -> {
                context?.let {
                    // The flag is true only when this strategy implements `IImageConfigStrategy`,
                    // which selects image sharing over content sharing.
                    WhatsAppSender.shareContentOrImage(it, getShareContent(), this is IImageConfigStrategy)
                }
                // Reported even when `context` is null and nothing was sent.
                onClickChannel(WhatsAppPlatform::class.java, "whatsapp")
            }
            else -> {
                // Looks up the platform registered in `init` for this view id.
                val platformClass = platformClasses.get(index)
                shareToPlatform(getShareContent(), platformClass)
            }
        }


    }

    open fun shareToPlatform(shareContent: ShareContent, platformClass: Class<out Platform>) {
        // Falls back to the launcher drawable when `image_url` is null or empty, so a thumbnail
        // always has a source.
        val image = shareContent.image_url.takeUnless { it.isNullOrEmpty() } ?: R.drawable.ic_launcher_with_word
        val platform = SocialComm.getPlatform(context, platformClass)
        // The platform's own name becomes the tracked channel; a null platform is neither reported
        // nor shared.
        platform?.platformName?.let { onClickChannel(platformClass, it) }
        // Sharing happens only in the download success callback, after the thumbnail is attached
        // to the content.
        GlideUtil.downloadImage(context, image, success = {
            shareContent.thumb_image = it
            platform?.share(shareContent, DefaultShareCallback(shareContent.shareable, platformClass))
        })
    }

    open fun notifyChannel(channel: String) {
        // The image flag tells tracking whether this is the image variant or the link variant.
        trackShareDialogClick(shareModel, channel, this is IImageConfigStrategy)
        shareCallback(channel)
    }

    fun replaceItem(index: Int, item: ShareConfigItem) {
        menuItems[index] = item
    }

    // Changes the entry in place.
    fun setItemName(index: Int, name: String) {
        menuItems[index].name = name
    }

    fun setItemIconRes(index: Int, resId: Int) {
        menuItems[index].resId = resId
    }
}
