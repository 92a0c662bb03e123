/*
 * Fetches share-card ad images and a share theme from the network, caches them in SharedPMananger,
 * and picks share popup configurations for articles and words from that cache. requestShareBgAd
 * stores two image URLs under keys made of the position type plus 0 or 1. The show methods read
 * the key ending in 0 to choose between an ad-bearing model and a plain one, so ad models appear
 * only after a successful request has stored a non-empty first image. requestWordShareTheme turns
 * a JSON copywriting payload into colours and images stored under fixed keys, with defaults for
 * anything missing or invalid.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.view.View
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.OpenAd
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.AdService
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.SharePopBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ArticleImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ArticleLinkConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategyWithForwardToAttitude
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyImageWeitaiduConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.PaySpecialArticleConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.ArticleAdShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.ArticleShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.ArticleWordShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.WordShareAdModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.WordShareModel
import org.json.JSONObject

/**
 * 分享广告配置
 */
class ShareAdUtil {
    companion object {
        /**
         * Each ad constant serves both as the position_type sent to the server and, with a 0 or 1
         * suffix, as a cache key for the two ad image URLs, such as
         * android_post-share-background-ad0.
         */
        const val POST_SHARE_BG_AD = "android_post-share-background-ad"
        const val WORD_SHARE_BG_AD = "android_word-share-background-ad"
        const val WORD_SHARE_THEME = "tmt_app_news_share_card_style"

        @JvmStatic
        @JvmOverloads
        fun showArticleSharePopWindow(
                context: Context, view: View, article: Article, isImageShare: Boolean = false) {
            // Inside apply, this is the pop window, and it is handed to each strategy along with
            // the model.
            BtNewShareLinkImagePopWindow(context, isImageShare).apply {
                // The ad model is used only when the first cached ad image URL is present and
                // non-empty; after a failed ad request that entry is cleared, so the plain model
                // is chosen.
                val model = if (!SharedPMananger.getInstance().getString("${POST_SHARE_BG_AD}0").isNullOrEmpty()) {
                    ArticleAdShareModel(article, context, "article_detail")
                } else {
                    ArticleShareModel(article, context, "article_detail")
                }
                // The paid-column check comes before isImageShare, so a paid post gets the paid
                // strategy even when an image share was asked for.
                if (article.isPaidSpecialColumnPost) {//付费专栏
                    setBuilder(
                            SharePopBuilder(
                                    context
                            ).setConfigMap(
                                    PaySpecialArticleConfigStrategy(context, this, model)
                            )
                    ).show(view)
                } else if (isImageShare) {//属于卡片配置
                    setBuilder(
                            SharePopBuilder(
                                    context
                            ).setConfigMap(
                                    ArticleImageConfigStrategy(context, this, model)
                            )
                    ).show(view)
                } else {//默认，连接分享配置
                    setBuilder(
                            SharePopBuilder(
                                    context
                            ).setConfigMap(
                                    ArticleLinkConfigStrategy(context, this, model)
                            )
                    ).show(view)
                }
            }
        }

        /**
         * Builds the word share theme from defaults, overriding them only when the writing's type
         * is "json". Each colour is accepted only if it starts with # and is exactly 7 characters:
         * "#1A2B3C" replaces the default, while "#FFF" or "red" keeps it. Each image URL is
         * prefetched with GlideUtil before it is stored.
         */
        private fun applyCopyWritingTheme(context: Context?, writing: CopyWriting?) {
            //默认配色
            var rightBarColor = "#C5002B"
            var rightTopImage: String? = null
            var disclaimerTextColor = "#cccccc"
            var tagBgColor = "#F2F3F7"
            var rightBottomImage: String? = null
            var contentBgImage: String? = null
            if (writing != null) {
                if ("json" == writing.type) {
                    // If parsing throws partway through, fields read before the failure keep their
                    // new values and later ones keep defaults. The values are still saved after
                    // the catch.
                    try {
                        // The main payload is parsed again for every field, so each read works on
                        // its own fresh object.
                        val color = JSONObject(writing.main).optString("right_bar_color")
                        if (color.startsWith("#") && color.length == 7) {
                            rightBarColor = color
                        }
                        // optString returns an empty string for a missing key, so an absent image
                        // becomes empty rather than staying null.
                        rightTopImage = JSONObject(writing.main).optString("right_bar_logo_image")
                        GlideUtil.downloadImage(context, rightTopImage)
                        rightBottomImage = JSONObject(writing.main).optString("right_bar_slogan_image")
                        GlideUtil.downloadImage(context, rightBottomImage)
                        val disclaimerTextColorStr = JSONObject(writing.main).optString("disclaimer_text_color")
                        if (disclaimerTextColorStr.startsWith("#") && disclaimerTextColorStr.length == 7) {
                            disclaimerTextColor = disclaimerTextColorStr
                        }
                        contentBgImage = JSONObject(writing.main).optString("content_background_image")
                        GlideUtil.downloadImage(context, contentBgImage)
                        val tagColorStr = JSONObject(writing.main).optString("tag_background_color")
                        if (tagColorStr.startsWith("#") && tagColorStr.length == 7) {
                            tagBgColor = tagColorStr
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            // All six keys are written on every call, so a null or non-JSON writing resets any
            // earlier theme to the defaults.
            SharedPMananger.getInstance().apply {
                putString("right_bar_color", rightBarColor)
                putString("right_top_image", rightTopImage)
                putString("right_bottom_image", rightBottomImage)
                putString("word_disclaimer_text_color", disclaimerTextColor)
                putString("content_bg_image", contentBgImage)
                putString("tag_bg_color", tagBgColor)
            }
        }

        /**
         * 广告请求
         */
        @JvmStatic
        fun requestShareBgAd(type: String, context: Context?) {
            // The map holds only the position_type entry.
            val map: Map<String, String> = HashMap<String, String>(2).apply {
                put("position_type", type)
            }
            Api.createRX(AdService::class.java).getAd(map)
                    .subscribe(object : BaseSubscriber<TResult<OpenAd>>() {
                        override fun onNext(openAdResult: TResult<OpenAd>?) {
                            super.onNext(openAdResult)
                            // Both slots are written from the same result; if resultData is null,
                            // null URLs go to both keys and to both downloads.
                            SharedPMananger.getInstance().putString("${type}0", openAdResult?.resultData?.getAdImgsUrl(0))
                            SharedPMananger.getInstance().putString("${type}1", openAdResult?.resultData?.getAdImgsUrl(1))
                            GlideUtil.downloadImage(context, openAdResult?.resultData?.getAdImgsUrl(0))
                            GlideUtil.downloadImage(context, openAdResult?.resultData?.getAdImgsUrl(1))
                            // The full ad object is stored only for the two known position types;
                            // any other type keeps only its image URLs.
                            if (type == POST_SHARE_BG_AD) {
                                SharedPMananger.getInstance().putPostShareBgAd(openAdResult?.resultData)
                            } else if (type == WORD_SHARE_BG_AD) {
                                SharedPMananger.getInstance().putWordShareBgAd(openAdResult?.resultData)
                            }
                        }

                        // Clearing both slots makes the show methods fall back to their non-ad
                        // models until a later request succeeds.
                        override fun onError(e: Throwable?) {
                            //请求出错，清空广告相关图片信息
                            SharedPMananger.getInstance().putString("${type}0", "")
                            SharedPMananger.getInstance().putString("${type}1", "")
                        }
                    })
        }

        /**
         * 请求分享主题
         */
        @JvmStatic
        fun requestWordShareTheme(context: Context?) {
            // Whatever writing NetworkUtil supplies is passed to applyCopyWritingTheme. If that
            // writing is null, the default colours are stored.
            NetworkUtil.getCopyWriting(WORD_SHARE_THEME) { writing -> applyCopyWritingTheme(context, writing) }
        }


        /**
         * Always opens in image-share mode (true) with a model built from the selected word and
         * the words around it. No ad cache check is made here, unlike the other show methods.
         */
        @JvmStatic
        fun showArticleWordSharePopWindow(
                context: Context, view: View,
                article: Article,
                preWord: String, selectedWord: String, nextWord: String
        ) {
            val popWindowStyle = BtNewShareLinkImagePopWindow(context, true)
            popWindowStyle.setBuilder(
                    SharePopBuilder(
                            context
                    ).setConfigMap(
                            OnlyImageWeitaiduConfigStrategy(
                                    context,
                                    popWindowStyle,
                                    ArticleWordShareModel(
                                            context, article,
                                            preWord, selectedWord, nextWord
                                    )
                            )
                    )
            )
            popWindowStyle.show(view)
        }

        @JvmStatic
        fun showWordSharePopWindow(context: Context, view: View, word: Word,
                                   zhugeSource: String, isClickFromDetail: Boolean = false) {
            val popWindowStyle = BtNewShareLinkImagePopWindow(context, isClickFromDetail)
            // The model is chosen the same way as for articles, but keyed on the word ad slot 0.
            val model = if (!SharedPMananger.getInstance().getString("${WORD_SHARE_BG_AD}0").isNullOrEmpty()) {
                WordShareAdModel(word, context, zhugeSource)
            } else {
                WordShareModel(word, context, zhugeSource)
            }
            popWindowStyle.setBuilder(
                    SharePopBuilder(
                            context
                    ).setConfigMap(
                            ImageConfigStrategyWithForwardToAttitude(context, popWindowStyle, model)
                    )
            ).show(view)
        }

    }
}
