/*
 * Builds a poster for a VideoCourse: the layout's image loads the course's share image, and a QR
 * code with the launcher icon as logo encodes the share link. The share title falls back to the
 * course title, and the summary falls back to the share title.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.share.style.ScaleStyleShareLinkImg
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.databinding.ViewShareCourseBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.QRCode
import java.io.Serializable

class VideoCourseShareContent(
    val item: VideoCourse,
    val context: Context,
) : ScaleStyleShareLinkImg() {

    override fun getEntity(): Serializable {
        return item
    }

    override fun getShareContentGuid(): String {
        return item.guid
    }

    override fun getShareContentView(viewGroup: ViewGroup): View {
        // The inflater uses the parent's context, while the image load uses the constructor's
        // context.
        val inflate: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_share_course, viewGroup, false)
        val binding: ViewShareCourseBinding = ViewShareCourseBinding.bind(inflate)
        GlideUtil.loadPic(context, item.videoCourseShareImageStr, binding.imageContent)
        // shareLink calls getShareLink(), so the QR code encodes item.share_link, sized to 78dp in
        // pixels.
        val shareQrCode = QRCode.createQRCodeWithLogo(shareLink, DensityUtil.dpToPx(78.0f), BitmapFactory.decodeResource(viewGroup.resources, R.drawable.ic_launcher_round), DensityUtil.dpToPxInt(11))
        binding.shareQrCode.setImageBitmap(shareQrCode)
        return inflate
    }

    override fun getShareImgUrl(): String? {
        return item.getShareImgUrl()
    }

    override fun getShareLink(): String? {
        return item.share_link
    }

    override fun getShareSummary(): String? {
        // this.shareTitle goes through getShareTitle, giving the chain share_description, then
        // share_title, then title. If both share fields are null, the summary equals the course
        // title.
        return item.share_description?:this.shareTitle
    }

    override fun getShareTitle(): String? {
        return item.share_title?:item.title
    }
}
