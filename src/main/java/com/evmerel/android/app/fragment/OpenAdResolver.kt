/*
 * Turns an open ad response into a cached local copy and then into the request for app jump rules,
 * so both loads run in one RxJava chain. Video ads start an ExoPlayer download for the first video
 * URL, and image ads download the image into the external cache directory. The ad is then saved
 * through DBManager with its video URL or cached file path. The returned Observable has the same
 * TResult<AppJumpRule> type that AppJumpRuleSubscriber consumes.
 */
package com.evmerel.android.app.fragment

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.evmerel.android.app.bean.ad.AppJumpRule
import com.evmerel.android.app.bean.ad.OpenAd
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.AdService
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.ExoPlayerDownUtil
import com.evmerel.android.app.util.ExoDownloadTracker
import com.evmerel.android.app.util.FileDownloader
import com.google.android.exoplayer2.RenderersFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.io.File

// 处理开屏广告数据并加载app跳转规则
class OpenAdResolver(private val cachedVideoUrl: String?, private val context: Context) : Function<TResult<OpenAd>, Observable<TResult<AppJumpRule>>> {
    override fun apply(openAdResult: TResult<OpenAd>): Observable<TResult<AppJumpRule>> {
        val openAd = openAdResult.resultData
        // 缓存广告数据
        val type = openAd.ad_type
        if ("video" == type) {
            // 缓存视频下载，仅处理第一条视频地址
            val url = openAd.getVideoUrl(0)
            // A download starts only for a non-empty URL that differs from cachedVideoUrl, so the
            // same URL as the cached one skips the download but is still saved below.
            if (!TextUtils.isEmpty(url) && url != cachedVideoUrl) {
                // 缓存广告视频
                val renderersFactory: RenderersFactory = ExoPlayerDownUtil.buildRendererdFactory()
                val downTracker: ExoDownloadTracker = ExoPlayerDownUtil.getDownloadTracker()
                val videoUri = Uri.parse(url)
                downTracker.toggleDownload("video", videoUri, "", renderersFactory)
            }
            // 保存广告内容
            DBManager.getInstance(context).saveOpenAd(openAd, url)
        } else if ("image" == type) {
            val imgSrc = openAd.adImgUrl
            // The !! throws if the external cache directory is unavailable.
            val cacheFilePath = context.externalCacheDir?.absolutePath!!
            val fileInUri = Uri.parse(imgSrc)
            FileDownloader.downloadFile(imgSrc, cacheFilePath, fileInUri.lastPathSegment)
            // This rebuilds the download target path, so an image at .../img/a.jpg is stored as
            // <cacheDir>/a.jpg.
            val cacheFilePathOkFile = StringBuilder(cacheFilePath)
                    .append(File.separator)
                    .append(Uri.parse(imgSrc).lastPathSegment)
                    .toString()
            DBManager.getInstance(context).saveOpenAd(openAd, cacheFilePathOkFile)
        }
        // 加载app跳转规则
        return Api.createApi(AdService::class.java).getAppJumpRule()
    }

}
