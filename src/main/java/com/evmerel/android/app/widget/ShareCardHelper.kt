/*
 * Caches remote share-card settings and background ad images in AppPreferences, then opens share
 * popups whose model depends on those cached values. preloadAds requests an ad for a position
 * type, and OpenAdSubscriber stores the first two image URLs under that type plus "0" and "1".
 * loadCardStyle fetches a JSON copywriting entry, checks its colors and stores six style values.
 * shareArticleWithMode and shareWord pick an ad-backed model only when the matching type + "0" key
 * is non-empty. preloadAds must therefore have finished for postShareAdKey or wordShareAdKey
 * before a share, or the plain model is used.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.text.TextUtils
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
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategyWithForwardToAttitude
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.LinkConfigStrategyWithForwardToAttitude
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.PaySpecialArticleConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.ArticleAdShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.ArticleShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.WordShareAdModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.WordShareModel
import org.json.JSONObject

class ShareCardHelper {
    companion object {
        /**
         * Copywriting key whose JSON holds the card colors and image URLs that applyCardStyle
         * reads.
         */
        const val shareCardStyleKey = "tmt_app_news_share_card_style"
        /**
         * Ad position types, which are also the prefixes of the preference keys that preloadAds
         * fills and the share methods check.
         */
        const val postShareAdKey = "android_post-share-background-ad"
        const val wordShareAdKey = "android_word-share-background-ad"

        /**
         * Stores ad image URLs 0 and 1 under type + "0" and type + "1". For example,
         * postShareAdKey gives android_post-share-background-ad0. It also downloads both images
         * through GlideUtil. A null result passes null to both the store and the download.
         */
        class OpenAdSubscriber(private val type: String, private val context: Context?) : BaseSubscriber<TResult<OpenAd>>() {
            override fun onNext(t: TResult<OpenAd>?) {
                super.onNext(t)
                AppPreferences.getInstance().putStringByKey(type + "0", t?.resultData?.getAdImgsUrl(0))
                AppPreferences.getInstance().putStringByKey(type + "1", t?.resultData?.getAdImgsUrl(1))
                GlideUtil.downloadImage(context, t?.resultData?.getAdImgsUrl(0))
                GlideUtil.downloadImage(context, t?.resultData?.getAdImgsUrl(1))
            }

            /**
             * Failure writes empty strings to both keys, so URLs from an earlier load are not
             * reused and the share methods fall back to the plain model.
             */
            override fun onError(e: Throwable?) {
                AppPreferences.getInstance().putStringByKey(type + "0", "")
                AppPreferences.getInstance().putStringByKey(type + "1", "")
            }
        }

        @JvmStatic
        fun preloadAds(type: String, context: Context?) {
            val query: MutableMap<String, String> = HashMap(2)
            query["position_type"] = type

            // Results are handled only through OpenAdSubscriber; nothing comes back to the caller.
            Api.createRX(AdService::class.java).getAd(query).subscribe(OpenAdSubscriber(type, context))
        }

        @JvmStatic
        fun loadCardStyle(context: Context?) {
            // The callback's CopyWriting may be null, and applyCardStyle then stores only
            // defaults.
            NetworkUtil.getCopyWriting(shareCardStyleKey) {
                applyCardStyle(context, it)
            }
        }

        /**
         * Every value starts at a default and is overwritten only for a CopyWriting of type
         * "json". A color is kept only if it has 7 characters and starts with '#': "#1A2B3C"
         * stays, while "#FFF", "red" or a missing key (optString gives "") fall back. Image URLs
         * are not checked, so a missing key stores "" instead of null, and each URL is prefetched.
         * If parsing throws, values read before the failure stay, later ones keep their defaults,
         * and all six are still written.
         */
        private fun applyCardStyle(context: Context?, copyWriting: CopyWriting?) {
            var right_bar_color = "#C5002B"
            var right_bar_slogan_image: String? = null
            var disclaimer_text_color_value = "#cccccc"
            var tag_background_color_value = "#F2F3F7"
            var right_bar_logo_image: String? = null
            var content_background_image: String? = null
            try {
                if (copyWriting != null && "json" == copyWriting.type) {
                    right_bar_color = JSONObject(copyWriting.main).optString("right_bar_color")
                    if (!right_bar_color.startsWith("#") || right_bar_color.length != 7) {
                        right_bar_color = "#C5002B"
                    }

                    right_bar_logo_image = JSONObject(copyWriting.main).optString("right_bar_logo_image")
                    GlideUtil.downloadImage(context, right_bar_logo_image)

                    right_bar_slogan_image = JSONObject(copyWriting.main).optString("right_bar_slogan_image")
                    GlideUtil.downloadImage(context, right_bar_slogan_image)

                    disclaimer_text_color_value = JSONObject(copyWriting.main).optString("disclaimer_text_color")
                    if (!disclaimer_text_color_value.startsWith("#") || disclaimer_text_color_value.length != 7) {
                        disclaimer_text_color_value = "#cccccc"
                    }

                    content_background_image = JSONObject(copyWriting.main).optString("content_background_image")
                    GlideUtil.downloadImage(context, content_background_image)

                    tag_background_color_value = JSONObject(copyWriting.main).optString("tag_background_color")
                    if (!tag_background_color_value.startsWith("#") || tag_background_color_value.length != 7) {
                        tag_background_color_value = "#F2F3F7"
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Stored names differ from the JSON fields: right_bar_logo_image goes to
            // right_top_image and right_bar_slogan_image to right_bottom_image.
            AppPreferences.getInstance().putStringByKey("right_bar_color", right_bar_color)
            AppPreferences.getInstance().putStringByKey("right_top_image", right_bar_logo_image)
            AppPreferences.getInstance().putStringByKey("right_bottom_image", right_bar_slogan_image)
            AppPreferences.getInstance().putStringByKey("word_disclaimer_text_color", disclaimer_text_color_value)
            AppPreferences.getInstance().putStringByKey("content_bg_image", content_background_image)
            AppPreferences.getInstance().putStringByKey("tag_bg_color", tag_background_color_value)
        }

        /**
         * Picks ArticleAdShareModel when postShareAdKey + "0" holds a non-empty URL, and always
         * uses "article_detail" as the source. Paid special column posts always get
         * PaySpecialArticleConfigStrategy, whatever isFromCommentList is. Other posts get the
         * image config when opened from the comment list and the link config otherwise.
         * isFromCommentList is still passed to the popup in every case.
         */
        @JvmOverloads
        @JvmStatic
        fun shareArticleWithMode(context: Context, anchorView: View, article: Article, isFromCommentList: Boolean = false) {
            val popWindow = BtNewShareLinkImagePopWindow(context, isFromCommentList)
            val model = if (!TextUtils.isEmpty(AppPreferences.getInstance().getStringByKey(postShareAdKey + "0"))) {
                ArticleAdShareModel(article, context, "article_detail")
            } else {
                ArticleShareModel(article, context, "article_detail")
            }
            if (article.isPaidSpecialColumnPost) {
                popWindow.applyBuilder(ShareLinkImageBuilder(context).withConfig(PaySpecialArticleConfigStrategy(context, popWindow, model))).showAtBottom(anchorView)
            } else {
                if (isFromCommentList) {
                    popWindow.applyBuilder(ShareLinkImageBuilder(context).withConfig(ImageConfigStrategyWithForwardToAttitude(context, popWindow, model))).showAtBottom(anchorView)
                } else {
                    popWindow.applyBuilder(ShareLinkImageBuilder(context).withConfig(LinkConfigStrategyWithForwardToAttitude(context, popWindow, model))).showAtBottom(anchorView)
                }
            }
        }

        /**
         * Same ad check as articles, but keyed on wordShareAdKey, and zhugeSource goes to the
         * model. Words always use ImageConfigStrategyWithForwardToAttitude. Without JvmOverloads,
         * Java callers must pass isFromCommentList themselves.
         */
        @JvmStatic
        fun shareWord(context: Context, anchorView: View, word: Word, zhugeSource: String, isFromCommentList: Boolean = false) {
            val popWindow = BtNewShareLinkImagePopWindow(context, isFromCommentList)
            val model = if (!TextUtils.isEmpty(AppPreferences.getInstance().getStringByKey(wordShareAdKey + "0"))) {
                WordShareAdModel(word, context, zhugeSource)
            } else {
                WordShareModel(word, context, zhugeSource)
            }
            popWindow.applyBuilder(ShareLinkImageBuilder(context).withConfig(ImageConfigStrategyWithForwardToAttitude(context, popWindow, model))).showAtBottom(anchorView)
        }
    }
}
