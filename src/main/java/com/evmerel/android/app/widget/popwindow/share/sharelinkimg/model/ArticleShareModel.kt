/*
 * Supplies the share popup with an article's share data and a card view built from that article.
 * The getShare* accessors read the article's fields, and getShareContentView inflates the card,
 * fills it through bindArticleView and greys it when the article asks for the grey theme.
 * bindArticleView sets the title, date line, author and images, then calls showQrCode, which
 * subclasses may override. The click callbacks send a tracking event with a label and the article,
 * but only while config is non-null; some also run the base class behaviour first.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.share.style.ScaleStyleShareLinkImg
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.ShareArticleBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.GreyThemeUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.zhuge.trackShareClick
import java.io.Serializable

open class ArticleShareModel(
  open val article: Article,
  open val context: Context,
  @ZhugeSource open val zhugeSource: String
) : ScaleStyleShareLinkImg() , OnClickActionListener{

  companion object{
    const val articleListType = "article_list"
    const val articleDetailType = "article_detail"
  }

  /**
   * Kept at runtime, so reflection can still see this marker on the zhugeSource parameter.
   */
  @Retention(AnnotationRetention.RUNTIME)
  annotation class ZhugeSource

  /**
   * The view must contain TextViews title, time and author and ImageViews avatar, image and
   * qr_code; a missing id makes the non-null access throw.
   */
  fun bindArticleView(v: View, article: Article) {
    v.findViewById<TextView>(R.id.title)
        .text = article.title

    val builder = StringBuilder()
    builder.append(
        DateFormatHelper.formatDateTimeDot(
            article.timePublished * 1000
        )
    )
    // A fixed suffix is added to the date line only when the author's user_group_id equals "7".
    if (article.author.user_group_id == "7") {
      builder.append("丨本文发布于示例平台专栏")
    }
    v.findViewById<TextView>(R.id.time)
        .text = builder.toString()
    v.findViewById<TextView>(R.id.author)
        .text = article.author.username
    val avatarView = v.findViewById<ImageView>(R.id.avatar)
    // With no avatar string, a local resource chosen from user_guid fills the slot instead of a
    // remote image.
    if (!TextUtils.isEmpty(article.author.getAvatarStr())) {
      GlideUtil.loadCirclePic(context, article.author.avatar, avatarView)
    } else {
      avatarView.setImageResource(AppCommonUtils.getAvatarResId(article.author.user_guid))
    }
    // With no thumbnail URL the image view keeps its layout default.
    if (!TextUtils.isEmpty(article.thumbImageUrl)) {
      GlideUtil.loadPic(context, article.thumbImageUrl, v.findViewById(R.id.image))
    }
    showQrCode(v)
  }

  override fun getEntity(): Serializable? {
    return article
  }

  override fun getShareContentGuid(): String? {
    return article.postGuid.toString()
  }

  override fun getShareContentView(viewGroup: ViewGroup): View {
    val mBinding = ShareArticleBinding
        .inflate(LayoutInflater.from(context), viewGroup, false)
    bindArticleView(mBinding.root, article)
    // The grey mode is applied to the root after binding, so it covers the bound content.
    if (article.is_grey_theme) {
      GreyThemeUtil.applyGrayMode(mBinding.root)
    }
    return mBinding.root
  }

  override fun getShareImgUrl(): String? {
    return article.shareImgUrl
  }

  override fun getShareLink(): String? {
    return article.shareLink
  }

  override fun getShareMiniAppUrl(): String? {
    return article.shareMiniAppUrl
  }

  override fun getShareMiniImgUrl(): String? {
    return article.thumbImageUrl
  }

  override fun getShareSummary(): String? {
    return article.shareSummary
  }

  override fun getShareTitle(): String? {
    return article.shareTitle
  }

   /**
    * The logo bitmap is built every time, but the QR code is drawn only when a share link exists:
    * 95dp wide with a 13dp logo.
    */
   open fun showQrCode(v: View) {
    val link = getShareLink()
    val logo = BitmapUtils.drawableToBitmap(context.resources.getDrawable(R.drawable.ic_launcher_round, null))
    if (link != null) {
      v.findViewById<ImageView>(R.id.qr_code).setImageBitmap(QRCode.createQRCodeWithLogo(link, ScreenUtils2.dpToPxInt(95), logo, ScreenUtils2.dpToPxInt(13)))
    }
  }

  override fun onClickBrowserOpen() {
    super.onClickBrowserOpen()
  }

  override fun onClickChannel(clazz: Class<out Platform>, channel: String) {
      // The platform class is ignored; only the channel string is sent as the tracking label.
      config?.let { trackShareClick(channel,it, article) }
  }

  override fun onClickCopyLink() {
      config?.let { trackShareClick("复制链接",it, article) }
  }

  override fun onClickForwardToAttitude() {
    // The base forwarding runs before tracking, so the event is recorded after it returns.
    super.onClickForwardToAttitude()
      config?.let { trackShareClick("转发到广场",it, article) }
  }

  override fun onClickMore() {
      config?.let { trackShareClick("更多",it, article) }
  }

  override fun onClickOther(name: String, view: View) {
    super.onClickOther(name, view)
  }

  override fun onClickRefresh() {
    super.onClickRefresh()
  }

  override fun onClickSaveImg() {
    // The image is saved by the base class first, then the fixed label is tracked.
    super.onClickSaveImg()
      config?.let { trackShareClick("保存图片",it, article) }
  }

}
