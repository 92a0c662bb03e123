/*
 * Builds the share card for a regular screenshot given as a Uri, cropping the navigation bar
 * height off the bottom of the image before it is shown. getShareContentView inflates the layout,
 * starts an asynchronous bitmap load and fills in the QR code right away; the picture arrives
 * later through a Glide CustomTarget. When the context is the screenshot share screen itself, the
 * navigation bar height is measured on another tracked activity instead. Entity, share position
 * and click tracking match the long screenshot model, with each click reported as one analytics
 * event carrying its channel.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.ScreenShotShareActivity
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.databinding.ViewScreenCapturedShareBinding
import com.evmerel.android.app.read.widget.AppMonitor
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.CrashHandler
import com.evmerel.android.app.util.ImageUtil
import com.evmerel.android.app.util.NavigationBarUtils
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.FullScreeShareModel
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinManager
import java.io.Serializable

class ScreenCapturedShareModel(
    val context: Context,
    private val imagePath: Uri?
) : FullScreeShareModel(), OnClickActionListener {


    override fun getEntity(): Serializable? {
        val recommendData = RecommendData()
        recommendData.item_type = "截屏分享"
        return recommendData

    }

    override fun getShareContentGuid(): String? {
        return null;
    }

    override fun getShareContentView(viewGroup: ViewGroup): View {
        val binding = ViewScreenCapturedShareBinding.inflate(LayoutInflater.from(context), viewGroup, false)

        // With a null Uri no load starts and the image view keeps whatever the layout defines.
        if (imagePath != null) {
            Glide.with(context)
                .asBitmap()
                .load(imagePath)
                .into(object : CustomTarget<Bitmap>() {
                    // Nothing is reset when the request is cleared, so the image view keeps the
                    // last bitmap set in onResourceReady.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Only an Activity is passed to the navigation bar lookup, so any other
                        // context shows the bitmap uncropped.
                        if (context is Activity) {
                            var tmpActivity: Context = context
                            //再此Activity单独处理的时候，如果启动页面是通过分享，在次弹起分享截屏的情况，需要取堆栈后面一个activity 这个时候得改用底层拿activity的方式  (并判断 是不是自己activity，是的话在取下一个activity)
                            if (context is ScreenShotShareActivity) {
                                // Takes the second-to-last entry of AppMonitor's activity list;
                                // with one or no entries the share screen itself is measured.
                                var activities = AppMonitor.instance.activities

                                if (activities.size > 1) {
                                    tmpActivity = activities.get(activities.size - 2)
                                }
                            }


                            val navigationBarHeightFinal =
                                NavigationBarUtils.getNavigationBarHeightFinal(tmpActivity as Activity)

                            // Keeps the full width and drops navigation bar height rows from the
                            // bottom; a 1080 x 2400 capture with a 132 px bar becomes 1080 x 2268.
                            val rightSource =
                                Bitmap.createBitmap(
                                    resource,
                                    0,
                                    0,
                                    resource.width,
                                    resource.height - navigationBarHeightFinal
                                )
                            binding.image.setImageBitmap(rightSource)
                        } else {
                            binding.image.setImageBitmap(resource)
                        }
                    }
                })
        }
        // The QR code is built synchronously, so it is visible as soon as the view is returned,
        // before the screenshot finishes loading.
        val logo = ImageUtil.drawableToBitmap(context.resources.getDrawable(R.drawable.ic_launcher_round, null))
        val qrcodeBitmap = QRCode.createQRCodeWithLogo(
            "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.app", ScreenSizeUtil.Dp2Px(65), logo, ScreenSizeUtil.Dp2Px(7),
            SkinManager.getInstance().getColor(R.color.white_always)
        )
        binding.qrCode.setImageBitmap(qrcodeBitmap)

        return binding.root
    }

    override fun getSharePosition(): String {
        return "截屏分享"
    }

    override fun onClickChannel(clazz: Class<out Platform>, channel: String) {
        zhugeShare(channel)
    }

    override fun onClickForwardToAttitude() {
        zhugeShare("转发到广场")
    }

    override fun onClickSaveImg() {
        zhugeShare("保存图片")
    }

    override fun onClickMore() {
        zhugeShare("更多")

    }

    /**
     * Every click callback funnels here, so events differ only in the channel value, and the page
     * name is read at click time.
     */
    private fun zhugeShare(channel: String) {
        ZhugeUtil.getInstance().elementsObject(
            "【截屏分享】",
            "分享到",
            channel, "分享页面", CrashHandler.getCurrentPageName()
        )
    }
}
