/*
 * Builds an article share poster that adds two advertising images and a tagged QR code. It reuses
 * ArticleShareModel's article binding, then draws its own QR code and can switch the result to a
 * gray theme.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.databinding.ShareArticleAdBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.GrayThemeUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.SharedPMananger
import java.io.Serializable

class ArticleAdShareModel(
    override val article: Article,
    override val context: Context,
    @ArticleShareModel.ZhugeSource override val zhugeSource: String
) : ArticleShareModel(article, context, zhugeSource) {

    override fun getEntity(): Serializable {
        return article
    }

    /**
     * The gray theme is applied last, so it also covers the ad images and the QR code set before
     * it.
     */
    override fun getShareContentView(viewGroup: ViewGroup): View {
        val viewBinding = ShareArticleAdBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        val view = viewBinding.root
        // bindArticleView calls showQrCode, which here resolves to the override below.
        bindArticleView(view, article)
        setAdImage(viewBinding)
        showQrCode(viewBinding.root)
        if (article.is_grey_theme) {
            GrayThemeUtil.changeToGrayTheme(viewBinding.root)
        }
        return viewBinding.root
    }

    /**
     * Both image URLs come from stored preferences. An ad exposure is reported each time the
     * poster view is built.
     */
    fun setAdImage(binding : ShareArticleAdBinding){
        val adTopPic = SharedPMananger.getInstance().getString("android_post-share-background-ad0")
        GlideUtil.loadPic(context, adTopPic, binding.bgAdTop)
        val adBottomString = SharedPMananger.getInstance().getString("android_post-share-background-ad1")
        GlideUtil.loadPic(context, adBottomString, binding.bgAdBottom)

        AdToDetail.syncAdExposure(SharedPMananger.getInstance().getPostShareBgAdGuid(),SharedPMananger.getInstance().getPostShareAdExposureLink())
    }

  override fun showQrCode(view: View){
      // Without a share link the QR code is left as it is. The source parameter is joined with "&"
      // if a query already exists: "a?id=1" becomes "a?id=1&source=app_poster_entity", and "a"
      // becomes "a?source=app_poster_entity".
      val link = shareLink ?: return
      view.findViewById<ImageView>(R.id.qr_code).setImageBitmap(QRCode.createQRCode(link + (if (link.contains("?")) "&" else "?") + "source=app_poster_entity", ScreenSizeUtil.Dp2Px(60),0, Color.parseColor("#ff000000"),Color.parseColor("#ffffffff")))
    }
}
