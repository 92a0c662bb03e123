/*
 * Builds share-poster views for one book from server copy-writing entries. Each entry's `main`
 * field is a JSON object whose ordinal keys ("first", "second", …) supply poster text, image URLs
 * and an optional QR link. The adapter looks up an entry by key and hands it to a view holder. The
 * holder parses the JSON and fills its binding, loading images through Glide and drawing a QR code
 * of the chosen link. When no JSON link is given, the QR code falls back to `book.shareLink`.
 */
package com.evmerel.android.app.widget.popwindow.share.mulitiimage

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.databinding.ViewBookPosterOneBinding
import com.evmerel.android.app.databinding.ViewBookPosterTwoBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.glide.MySimpleTarget
import com.evmerel.android.app.stock.util.StockBlurUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.UserSettings
import org.json.JSONObject

class BookMultiImageAdapter(val list:List<CopyWriting>,val book:Book) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Index of copy-writing entries by key, filled once in init. If two entries share a key, the
     * later one in `list` wins. A key that is absent yields null, and the holders then leave their
     * views untouched.
     */
    val copyWritingMap=HashMap<String,CopyWriting>()

    init {
        list.forEach {
            copyWritingMap[it.key]=it
        }
    }

    /**
     * A single item means only position 0 is ever bound.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Every position has the same type, and `onCreateViewHolder` ignores `viewType`.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderTwo.createViewHolder(parent)
    }

    /**
     * For a `ViewHolderOne`, position 0 shows `book.recommend_word` and position n > 0 shows
     * `share_poster_copy[n-1]`, so position 2 reads index 1. If `share_poster_copy` is null, that
     * item is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ViewHolderOne){
            if(position==0){
                holder.bindPoster(book,book.recommend_word,copyWritingMap["share_posters_one"])
            }else{
                book.share_poster_copy?.let {
                    holder.bindPoster(book,it.get(position-1),copyWritingMap["share_posters_one"])
                }
            }
        }else if(holder is ViewHolderTwo){
            holder.bindPoster(book,copyWritingMap["share_posters_tiko"])
        }
    }

    class ViewHolderOne(val binding:ViewBookPosterOneBinding):RecyclerView.ViewHolder(binding.root){

        /**
         * The whole fill runs inside one try block. Bad JSON or any other exception is printed,
         * and every field after the failing step keeps whatever it showed before.
         */
        fun bindPoster(book:Book,recommendWord: String,copyWriting: CopyWriting?){
            copyWriting?.let {
                try {
                    val jsonObject=JSONObject(copyWriting.main)
                    val context=binding.root.context
                    // A logged-in user sees their own name and avatar. An empty avatar URL falls
                    // back to a resource chosen from `lastUserGuid`. Otherwise the name comes from
                    // JSON "first" and the avatar is the default drawable.
                    if(AppCommonUtils.isLoggedIn()){
                        val avatar= UserSettings.getInstance().avatar
                        if(TextUtils.isEmpty(avatar)){
                            Glide.with(context)
                                .load(AppCommonUtils.getAvatarResId(UserSettings.getInstance().lastUserGuid))
                                .into(binding.userAvatar)
                        }else{
                            GlideUtil.loadCirclePic(context,avatar,binding.userAvatar,DensityUtil.dpToPx(20f))
                        }
                        binding.userName.text= UserSettings.getInstance().userName
                    } else {
                        binding.userName.text = jsonObject.optString("first")
                        Glide.with(context).load(R.drawable.avatar_zero).into(binding.userAvatar)
                    }
                    binding.shareWord.text=jsonObject.optString("second")
                    binding.bookRecommendWord.text=recommendWord
                    GlideUtil.loadPic(context,book.getVerticalImgUrl(),binding.bookCoverImage)
                    binding.bookName.text=book.title
                    val appendText=SpannableStringBuilder()
                    // The author name and signature are joined by one space.
                    appendText.append(book.author_name)
                    appendText.append(" ")
                    appendText.append(book.author_signature)
                    binding.bookAuthor.text=appendText
                    binding.writingOne.text=jsonObject.optString("third")
                    binding.writingTwo.text=jsonObject.optString("fourth")
                    // `optString` returns an empty string for a missing key, so an absent "fifth"
                    // falls through to the book's own share link.
                    var qrShareLink=jsonObject.optString("fifth")
                    if(TextUtils.isEmpty(qrShareLink)){
                        qrShareLink=book.shareLink
                    }
                    // The QR bitmap is sized 80dp in pixels.
                    binding.qrCode.setImageBitmap(QRCode.createQRCode(qrShareLink,DensityUtil.dpToPx(80f),1))
                }catch (e :Exception){
                    e.printStackTrace()
                }
            }
        }

        companion object{
            /**
             * The view is inflated with attachToRoot false because RecyclerView attaches item
             * views itself.
             */
            fun createViewHolder(parent: ViewGroup): ViewHolderOne {
                val binding= ViewBookPosterOneBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_book_poster_one, parent, false)
                )
                return ViewHolderOne(binding)
            }
        }
    }

    class ViewHolderTwo(val binding: ViewBookPosterTwoBinding):RecyclerView.ViewHolder(binding.root){

        /**
         * Does nothing when `copyWriting` is null. Any exception is caught and printed the same
         * way as in `ViewHolderOne`.
         */
        fun bindPoster(book:Book,copyWriting: CopyWriting?){
            val context=binding.root.context
            copyWriting?.let {
                try {
                    val jsonObject=JSONObject(copyWriting.main)
                    // The cover is fetched asynchronously as a bitmap. The blurred background is
                    // set only when the load completes, which can be after the rest of this method
                    // has run.
                    Glide.with(context).asBitmap().load(book.getVerticalImgUrl()).into(object:
                        MySimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            binding.bgImage.setImageBitmap(StockBlurUtil.blurDownscaled(resource,12))
                        }
                    })
                    // The same cover URL is also shown unblurred with rounded corners.
                    GlideUtil.loadRoundedRectanglePic(context,book.getVerticalImgUrl(),binding.bookCoverImage,DensityUtil.dpToPxInt(9))
                    val spannableStringBuilder=SpannableStringBuilder()
                    spannableStringBuilder.append(book.title)
                    spannableStringBuilder.append("丨")
                    spannableStringBuilder.append(book.author_name)
                    spannableStringBuilder.append(" ")
                    spannableStringBuilder.append(book.author_signature)
                    binding.bookInfo.text=spannableStringBuilder
                    // JSON "second" is treated as an image URL and loaded as a circular speaker
                    // avatar.
                    GlideUtil.loadCirclePic(context,jsonObject.optString("second"),binding.speakerAvatar)
                    binding.speakerName.text="讲书人："+jsonObject.optString("third")
                    binding.speakerDes.text=jsonObject.optString("fourth")
                    binding.writingOne.text=jsonObject.optString("fifth")
                    // The key here is "six", so the JSON must use that exact spelling for the text
                    // to appear.
                    binding.writingTwo.text=jsonObject.optString("six")
                    // "seventh" falls back to `book.shareLink` when empty, as in `ViewHolderOne`.
                    var qrShareLink=jsonObject.optString("seventh")
                    if(TextUtils.isEmpty(qrShareLink)){
                        qrShareLink=book.shareLink
                    }
                    // This QR code is sized 200dp in pixels.
                    binding.qrCode.setImageBitmap(QRCode.createQRCode(qrShareLink,DensityUtil.dpToPx(200f),0))
                }catch (e :Exception){
                    e.printStackTrace()
                }
            }
        }

        companion object{
            /**
             * Inflates `view_book_poster_two` without attaching it, then binds the generated class
             * to that view.
             */
            fun createViewHolder(parent: ViewGroup): ViewHolderTwo {
                val binding= ViewBookPosterTwoBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_book_poster_two, parent, false)
                )
                return ViewHolderTwo(binding)
            }
        }
    }
}
