/*
 * Routes a link URL to an in-app screen by substring matching, and fetches or records videos
 * through network services. navigate tests keywords in a fixed order (trendmakers, tag, user,
 * photoset, then .html article paths) and falls back to a web view for anything else; each screen
 * is opened by casting the context to BaseActivity and starting a fragment. loadVideoDetail shows
 * a loading dialog and requests the video with a fixed field list; its subscriber opens a
 * single-video flip screen and dismisses the dialog. The two record calls send requests whose
 * results only reach the base subscriber.
 */
package com.evmerel.android.app.video.util

import android.app.Dialog
import android.content.Context
import android.net.Uri
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Product
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.ProductFragment
import com.evmerel.android.app.fragment.WebViewFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Result
import com.evmerel.android.app.network.service.VideoService
import com.evmerel.android.app.util.LoadingDialogUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import java.util.HashMap

object LinkNavigator {

  fun navigate( context: Context, linkUrl: String, source: String?) {
    val uri = Uri.parse(linkUrl)
    val path = uri.path
    // These are plain substring tests on the whole URL, so branch order decides the screen: a URL
    // such as ".../tag/trendmakers/5" goes to the product branch, and any URL containing "user"
    // anywhere reaches the author branch unless an earlier keyword matched.
    if (linkUrl.contains("trendmakers")) {
      // 品牌或账号
      val guid = linkUrl.substring(linkUrl.lastIndexOf("/") + 1)
      try {
        // A non-numeric last segment, e.g. ".../trendmakers/abc", makes parseInt throw, and the
        // link opens in a web view instead.
        val id = Integer.parseInt(guid)
        val product = Product()
        product.guid = id
        (context as BaseActivity).startFragment(ProductFragment.newInstance(product), ProductFragment::class.java.name)
      } catch (e: NumberFormatException) {
        (context as BaseActivity).startFragment(WebViewFragment.newInstance(linkUrl), "WebViewFragment")
      }

    } else if (linkUrl.contains("tag")) {
      // 标签
      val tag = linkUrl.substring(linkUrl.lastIndexOf("/") + 1)
      try {
        // The last segment is passed on as a string without parsing.
        val tabFragment = AllTagFragment.createForGuid(tag, "", "tag")
        (context as BaseActivity).startFragment(tabFragment, AllTagFragment::class.java.name)
      } catch (e: NumberFormatException) {
        (context as BaseActivity).startFragment(WebViewFragment.newInstance(linkUrl), "WebViewFragment")
      }

    } else if (linkUrl.contains("user")) {
      // 用户
      val authorGuid = linkUrl.substring(linkUrl.lastIndexOf("/") + 1)
      // The guid is taken verbatim after the last '/', so any query string in that segment is
      // included.
      val authorFragment = AuthorFragment.newInstance(authorGuid)
      (context as BaseActivity).startFragment(authorFragment, AuthorFragment::class.java.name)
    } else if (linkUrl.contains("photoset")) {
      // 图册
      // The id lies between the last '/' and the last '.', e.g. ".../photoset/42.html" gives 42.
      // Any failure, including a missing '.', is only printed and opens nothing.
      try {
        val photoSetId = linkUrl.substring(linkUrl.lastIndexOf("/") + 1, linkUrl.lastIndexOf("."))
        val atlasDetailFragment = AtlasDetailParentFragment.newInstance(Integer.parseInt(photoSetId), source)
        (context as BaseActivity).startFragment(atlasDetailFragment, AtlasDetailParentFragment::class.java.name)
      } catch (e: Exception) {
        e.printStackTrace()
      }

    } else {
      if (linkUrl.contains(".html")) {
        // 文章详情
        val strings = path!!.split("/".toRegex()).toTypedArray()
        // Splitting "/123.html" gives ["", "123.html"], so this accepts only a single-segment
        // path; deeper paths such as "/a/123.html" skip to the generic web view. path!! throws if
        // the URI has no path.
        if (strings.size == 2 && strings[0] == "") {
          //普通文章 strings[0] 为空表示正确
          val articleId = linkUrl.substring(linkUrl.lastIndexOf('/') + 1, linkUrl.indexOf(".htm"))
          try {
            val fragment = ArticleContentFragment.newInstance(Integer.parseInt(articleId))
            (context as BaseActivity).startFragment(fragment, ArticleContentFragment::class.java.name)
            // Both returns stop the fall-through to the generic web view at the end.
            return
          } catch (e: NumberFormatException) {
            (context as BaseActivity).startFragment(WebViewFragment.newInstance(linkUrl), "WebViewFragment")
            return
          }
        }
      }
      // 普通链接
      (context as BaseActivity).startFragment(WebViewFragment.newInstance(linkUrl), "WebViewFragment")
    }
  }

  fun loadVideoDetail( guid: String?, context: Context?) {
    if (guid == null) return
    // The dialog stays open until the subscriber's onNext or onError dismisses it.
    val dialog = LoadingDialogUtil.showLoadingDialog(context)
    val params = HashMap<String, String>(1)
    params["fields"] = "first_frame_image;number_of_upvotes;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title"
    params["is_record_read"] = 0.toString()
    Api.createRX(VideoService::class.java)
            .getVideoDetail(guid, params)
            .subscribe(VideoDetailSubscriber(dialog, context))
  }

  fun recordVideo(guid: String?) {
    if (guid == null) return
    // This VideoService is the one in the video.network package, not the network.service one used
    // by loadVideoDetail.
    Api.createRX(com.evmerel.android.app.video.network.VideoService::class.java)
            .recordVideo(guid)
            .subscribe(RecordVideoSubscriber())
  }

  fun recordVideoRead( guid: String?) {
    if (guid == null) return

    Api.createRX(com.evmerel.android.app.video.network.VideoService::class.java)
            .recordVideoRead(guid)
            .subscribe(RecordVideoReadSubscriber())
  }

  /**
   * Keeps the dialog and context alive for the lifetime of one detail request.
   */
  private class VideoDetailSubscriber(private val dialog: Dialog, private val context: Context?) : BaseSubscriber<Result<Video>>() {

    override fun onError(e: Throwable) {
      super.onError(e)
      dialog.dismiss()
    }

    override fun onNext(result: Result<Video>) {
      super.onNext(result)
      // The nullable context is cast to BaseActivity, and resultData is handed over unchecked.
      VideoFlipFragment.createSingle(result.resultData).start(context as BaseActivity?)
      dialog.dismiss()
    }
  }

  /**
   * Declares no overrides, so every callback is handled by BaseSubscriber alone.
   */
  private class RecordVideoSubscriber : BaseSubscriber<com.evmerel.android.app.network.TResult<Any>>()

  private class RecordVideoReadSubscriber : BaseSubscriber<com.evmerel.android.app.network.TResult<Any>>() {

    /**
     * Only delegates to the base class; the result is not used.
     */
    override fun onNext(result: com.evmerel.android.app.network.TResult<Any>?) {
      super.onNext(result)

    }
  }
}
