/*
 * Builds the share card for a long screenshot. getShareContentView inflates a layout, loads the
 * saved image file into it, appends an optional extra view below it and adds a QR code with the
 * launcher icon as its logo. The fixed item type and share position mark the card as a screenshot
 * share. Each OnClickActionListener callback sends one analytics event naming the chosen channel.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.databinding.ViewScreenCapturedShareLongBinding
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.CrashHandler
import com.evmerel.android.app.util.ImageUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.FullScreeShareModel
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinManager
import java.io.File
import java.io.Serializable

class ScreenCapturedLongShareModel(
    val context: Context, private val shareContentView: View?, private val bitmapPath: String?
) : FullScreeShareModel(), OnClickActionListener {


    override fun getEntity(): Serializable? {
        val recommendData = RecommendData()
        recommendData.item_type = "截屏分享"
        return recommendData
    }

    override fun getShareContentGuid(): String? {
        return null
    }

    /**
     * Each call inflates a fresh binding without attaching it to viewGroup, so the caller decides
     * where the returned root goes.
     */
    override fun getShareContentView(viewGroup: ViewGroup): View? {
        val binding =
            ViewScreenCapturedShareLongBinding.inflate(
                LayoutInflater.from(context),
                viewGroup,
                false
            )

        // The image loads asynchronously, so the returned view may show it only after this method
        // returns; a null bitmapPath hands Glide a null model.
        Glide.with(context)
            .load(bitmapPath?.let { File(it) })
            .into(binding.image)

        // shareContentView must not already have a parent, because ViewGroup.addView rejects a
        // child that is attached elsewhere.
        shareContentView?.let {
            binding.recyclerContainer.addView(shareContentView)
        }

        val logo = ImageUtil.drawableToBitmap(context.resources.getDrawable(R.drawable.ic_launcher_round, null))
        // Both sizes are converted from dp to pixels here, so the 65 dp code and its 7 dp logo
        // scale with screen density.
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
     * All four click callbacks funnel here, so every event shares the same event name and page
     * fields and differs only in the channel value; the current page name is read at click time.
     */
    private fun zhugeShare(channel: String) {
        ZhugeUtil.getInstance().elementsObject(
            "【截屏分享】",
            "分享到",
            channel, "分享页面", CrashHandler.getCurrentPageName()
        )
    }
}
