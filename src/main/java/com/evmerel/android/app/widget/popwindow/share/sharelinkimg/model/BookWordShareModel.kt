/*
 * Builds a full-width share card for a passage quoted from a book, filled with the sharer, the
 * time it was captured, the passage, the book title and author, and a QR code. Title, summary,
 * link and image URL return null, so the card view and the Book entity carry the content.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.databinding.ViewShareBookWordBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AvatarShowRuleUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.util.Utils
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.MatchWidthShareModel
import java.io.Serializable

class BookWordShareModel(
    val context: Context,
    val book: Book,
    private val shareWord: String
) : MatchWidthShareModel() {


    override fun getShareContentGuid(): String = book.guid.toString()

    override fun getShareImgUrl(): String? = null

    override fun getSharePosition(): String = "讲书详情长按分享"

    override fun getShareContentView(parent: ViewGroup): View {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.view_share_book_word, parent, false)
        val binding = ViewShareBookWordBinding.bind(inflate)
        fillShareView(binding, book)

        return inflate
    }

    override fun getEntity(): Serializable = book

    private fun fillShareView(binding: ViewShareBookWordBinding, book: Book) {
        // A logged-in user sees their own avatar and stored name; otherwise a default avatar and a
        // fixed label are shown.
        if (Utils.isLogin()) {
            AvatarShowRuleUtil.setAvatar(binding.sharerAvatar, context)
            binding.sharerName.text = SharedPMananger.getInstance().getUserName()
        } else {
            GlideUtil.loadCirclePic(context, R.drawable.avatar_zero, binding.sharerAvatar)
            binding.sharerName.text = "钛媒体"
        }


        // getUnixStamp is taken as seconds and multiplied by 1000 for formatting, so the time
        // shown is when the card is built.
        binding.shareTime.text =
            "摘录于${TimeUtil.longToStringFormat(TimeUtil.getUnixStamp() * 1000)}"
        binding.shareWord.text = shareWord
        binding.bookName.text = book.title
        binding.bookAuthor.text = "${book.author_name} ${book.author_signature}"

        // The QR code encodes book.shareLink directly, since getShareLink here returns null.
        val qrCodeBitmap = QRCode.createQRCode(book.shareLink, 200)
        binding.qrCodeImage.setImageBitmap(qrCodeBitmap)

    }

    override fun getShareTitle(): String? = null

    override fun getShareSummary(): String? = null

    override fun getShareLink(): String? = null

}
