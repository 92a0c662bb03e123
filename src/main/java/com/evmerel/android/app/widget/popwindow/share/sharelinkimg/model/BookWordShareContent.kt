/*
 * Builds a quote-card share image for a Book. getShareContentView inflates the layout, and
 * bindView fills in the sharer's avatar and name, today's date, the quoted text, the book's title
 * and author, and a QR code of the book's share link. The image URL, link, summary and title are
 * all null, so only the rendered card carries content. The share position is a fixed label.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.share.style.ScaleStyleShareLinkImg
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.databinding.ViewShareBookWordBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.UserSettings
import java.io.Serializable

class BookWordShareContent(
    val context: Context,
    val book: Book,
    private val shareWord: String) : ScaleStyleShareLinkImg() {

    override fun getEntity(): Serializable {
        return book
    }

    override fun getShareContentGuid(): String {
        // The string template always yields a non-null String, so a null guid would become the
        // text "null".
        return "${book.guid}"
    }

    override fun getShareContentView(viewGroup: ViewGroup): View {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.view_share_book_word, viewGroup, false)
        val binding: ViewShareBookWordBinding = ViewShareBookWordBinding.bind(inflate)
        bindView(binding,book)
        return inflate
    }

    override fun getShareImgUrl(): String? {
        return null
    }

    override fun getShareLink(): String? {
        return null
    }

    override fun getSharePosition(): String {
        return "讲书详情长按分享"
    }

    override fun getShareSummary(): String? {
        return null
    }

    override fun getShareTitle(): String? {
        return null
    }

    private fun bindView(binding: ViewShareBookWordBinding, book: Book){
        // Logged-in users see their own avatar and name. Otherwise a bundled default avatar and a
        // fixed name are shown.
        if (AppCommonUtils.isLoggedIn()){
            AvatarLoader.loadCurrentUserAvatar(binding.sharerAvatar, context)
            binding.sharerName.setText(UserSettings.getInstance().getUserName())
        }else{
            GlideUtil.loadCirclePic(context, R.drawable.avatar_zero, binding.sharerAvatar)
            binding.sharerName.setText("钛媒体")
        }
        // This is the time of sharing, not of the book. nowSeconds() is scaled by 1000 to
        // milliseconds before formatting.
        val shareTime = DateUtils.formatSlashDate(DateUtils.nowSeconds() * 1000)
        binding.shareTime.text = "摘录于" + shareTime
        binding.shareWord.text = shareWord
        binding.bookName.text = book.title
        // Author name and signature are joined with a single space.
        binding.bookAuthor.text = book.author_name + " " + book.author_signature
        // This uses the two-argument overload with size 200, unlike the dp-based sizes used by the
        // other posters.
        val qrCodeBitmap = QRCode.createQRCode(book.getShareLink(), 200)
        binding.qrCodeImage.setImageBitmap(qrCodeBitmap)
    }

}
