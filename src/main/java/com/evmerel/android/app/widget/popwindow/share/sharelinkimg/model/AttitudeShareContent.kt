/*
 * Builds a share poster for an Attitude and records share-dialog clicks. getShareContentView
 * inflates the layout and shows the Attitude in the bound view, with clicks off, no line limit on
 * the detail and a formatted publish time. It then requests copy text asynchronously, and the
 * callback fills the QR code and captions through the saved binding. The getShare* methods return
 * the Attitude's own share fields. Most click handlers pass a channel label to shareToChannel,
 * which logs the click together with whether the inherited config is an image strategy.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.share.style.ScaleStyleShareLinkImg
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.databinding.ShareAttitudeBinding
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.IImageConfigStrategy
import com.evmerel.android.app.zhuge.trackShareDialogClick
import org.json.JSONObject
import java.io.Serializable

class AttitudeShareContent(
    val attitude: Attitude,
    val context: Context,
    val isFromList: Boolean
) : ScaleStyleShareLinkImg(), OnClickActionListener {

    /**
     * Kept in a field so the async copy-text callback can reach the views after
     * getShareContentView has returned. It is null until the first view is built, and each call
     * replaces it, so a late callback writes into the newest view.
     */
    private var binding: ShareAttitudeBinding? = null

    override fun getEntity(): Serializable {
        return attitude
    }

    override fun getShareContentGuid(): String? {
        return attitude.guid
    }

    override fun getShareContentView(viewGroup: ViewGroup): View {
        val inflate: View =
            LayoutInflater.from(context).inflate(R.layout.share_attitude, viewGroup, false)
        val shareAttitudeBinding = ShareAttitudeBinding.bind(inflate)
        binding = shareAttitudeBinding
        shareAttitudeBinding.attitude.setCanCLick(false)
        shareAttitudeBinding.attitude.bindShared(attitude)
        // Int.MAX_VALUE removes the line cap, so the whole detail text is drawn into the poster.
        shareAttitudeBinding.attitude.getBinding().detail.maxLineCount = Int.MAX_VALUE
        shareAttitudeBinding.attitude.getBinding().userInfo.setUserLight(
            attitude.firstUser,
            DateUtils.formatFullDateCn(attitude.time_published * 1000)
        )
        // The QR code is drawn in onNetSuccess, and onError draws it from the post's share link.
        NetworkUtil.getCopyWriting("share_posters_wtd", object : NetworkUtil.CopyWritingResultListener {

            override fun onNetSuccess(writing: CopyWriting?) {
                try {
                    // A null writing throws here, and a missing "first" or "second" key or
                    // non-JSON text throws below. Each of these lands in the catch, which draws
                    // the fallback QR code and leaves the captions as laid out.
                    val main = writing!!.main
                    val json = JSONObject(main)
                    val first = json.getString("first")
                    val second = json.getString("second")
                    // A non-empty "third" overrides the link encoded in the QR code
                    if (json.has("third") && !TextUtils.isEmpty(json.getString("third"))) {
                        val third = json.getString("third")
                        // The QR bitmap is DensityUtil.dpToPx(60) pixels square, the same size
                        // used in every branch.
                        binding?.qrCodeImg?.setImageBitmap(QRCode.createQRCode(third, DensityUtil.dpToPx(60.0f), 0));
                    } else {
                        binding?.qrCodeImg?.setImageBitmap(QRCode.createQRCode(attitude.shareLink, DensityUtil.dpToPx(60.0f), 0))
                    }

                    // An empty caption leaves the layout's default text in place.
                    if (!TextUtils.isEmpty(first)) binding?.first?.setText(first)
                    if (!TextUtils.isEmpty(second)) binding?.second?.setText(second)

                } catch (e: Exception) {
                    e.printStackTrace()
                    binding?.qrCodeImg?.setImageBitmap(QRCode.createQRCode(attitude.shareLink, DensityUtil.dpToPx(60.0f), 0))
                }
            }

            override fun onError() {
                binding?.qrCodeImg?.setImageBitmap(QRCode.createQRCode(attitude.shareLink, DensityUtil.dpToPx(60.0f), 0))
            }
        })
        return inflate
    }

    override fun getShareImgUrl(): String? {
        return attitude.shareImgUrl
    }

    override fun getShareLink(): String? {
        return attitude.shareLink
    }

    override fun getShareSummary(): String? {
        return attitude.shareSummary
    }

    override fun getShareTitle(): String? {
        return attitude.shareTitle
    }

    override fun onClickBrowserOpen() {
        super<OnClickActionListener>.onClickBrowserOpen()
    }

    /**
     * The Platform class is ignored; only the channel string is used as the tracking label.
     */
    override fun onClickChannel(clazz: Class<out Platform>, channel: String) {
        shareToChannel(channel)
    }

    override fun onClickCopyLink() {
        // Unlike the forward and save-image handlers, this one only tracks and does not call the
        // interface default.
        shareToChannel("复制链接")
    }

    override fun onClickForwardToAttitude() {
        super<OnClickActionListener>.onClickForwardToAttitude()
        // The interface default runs first, and the click is tracked afterwards.
        shareToChannel("转发到广场")
    }

    override fun onClickMore() {
        shareToChannel("更多")
    }

    override fun onClickOther(name: String, view: View) {
        super<OnClickActionListener>.onClickOther(name, view)
    }

    override fun onClickRefresh() {
        super<OnClickActionListener>.onClickRefresh()
    }

    override fun onClickSaveImg() {
        super<OnClickActionListener>.onClickSaveImg()
        shareToChannel("保存图片")
    }

    fun shareToChannel(channelName: String) {
        // The third argument is true only when the inherited config is an IImageConfigStrategy.
        trackShareDialogClick(attitude, channelName, config is IImageConfigStrategy)
    }
}
