/*
 * Builds a full-width share card for a video course: the content view loads the course's share
 * image and sets a QR code of the share link, with the launcher icon as its logo. The title falls
 * back to the course title when share_title is null, and the summary falls back to that title.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.databinding.ViewShareCourseBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.MatchWidthShareModel
import java.io.Serializable

class CourseShareModel(
    val item: VideoCourse,
    val context: Context
) : MatchWidthShareModel() {
    override fun getShareContentGuid(): String = item.guid

    override fun getShareContentView(parent: ViewGroup): View {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_share_course, parent, false)
        val binding = ViewShareCourseBinding.bind(inflate)
        GlideUtil.loadPic(context, item.videoCourseShareImageStr, binding.imageContent)
        // The QR code is 78dp wide and encodes getShareLink(), so it follows share_link.
        val bitmap = BitmapFactory.decodeResource(parent.resources, R.drawable.ic_launcher_round)
        binding.shareQrCode.setImageBitmap(
            ScreenSizeUtil.Dp2Px(78f).let { width ->
                QRCode.createQRCodeWithLogo(
                    getShareLink(), width, bitmap,
                    ScreenSizeUtil.Dp2Px(11)
                )
            }
        )
        return inflate
    }

    override fun getEntity(): Serializable = item

    override fun getShareTitle(): String? {
        return item.share_title ?: item.title
    }

    /**
     * With share_description and share_title both null, the summary equals the course title.
     */
    override fun getShareSummary(): String? {
        return item.share_description ?: getShareTitle()
    }

    override fun getShareImgUrl(): String? {
        return item.getShareImgUrl()
    }

    override fun getShareLink(): String? {
        return item.share_link
    }

}
