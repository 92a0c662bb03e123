/*
 * Loads one page of the videos in a video topic, identified by videoTopicGuid, and forwards the
 * typed results to loadFun. The banner size is worked out from the screen width less side margins,
 * so the thumbnails fill a 16:9 frame.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.video.network.VideoService
import java.util.HashMap

class LoadVideoSpecialTagVideo(override var context: Context, override var limit: Int, override var loadFun: ILoadFun) : IVideoLoad {

    /**
     * videoTopicGuid is passed to the service separately from the query map. offset and limit
     * control paging.
     */
    fun getVideoList(offset: Int, videoTopicGuid: String) {

        // Two DP_15 margins are taken from the screen width, one for each side.
        val imageWidth = ScreenSizeUtil.getScreenWidth() - ScreenSizeUtil.DP_15 * 2
        // The height is computed in float and then truncated. For example, a 1035 px width gives
        // 582.1875, which becomes 582.
        val imageHeight = (imageWidth * 9f / 16).toInt()

        val imageSize = ScreenSizeUtil.getImageSize(imageWidth, imageHeight)

        val params = HashMap<String, String>()
        params["offset"] = offset.toString()
        params["limit"] = limit.toString()
        params["fields"] = "main;authors;number_of_upvotes;number_of_bookmarks;if_current_user_bookmarked;" +
                "if_current_user_voted;banner;duration;share_link;video_classify;video_link"
        // A null size throws here before the request is sent.
        params["banner_image_size"] = imageSize!!

        Api.createRX(VideoService::class.java)
                .getVideoTopicVideoList(videoTopicGuid, params)
                .subscribe(object : BaseSubscriber<TResultList<Video>>() {

                    override fun onNext(t: TResultList<Video>?) {
                        super.onNext(t)

                        // Both the response and its resultData must be non-null. Otherwise
                        // loadFun.next is not called for this page.
                        if (t != null) {
                            val resultData = t.resultData
                            if (resultData != null) {
                                loadFun.next(resultData)
                            }
                        }
                    }

                    // The superclass handler runs first, then the listener learns that paging has
                    // ended.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        loadFun.loadAll()
                    }
                })
    }
}
