/*
 * Requests one page of videos for a single video topic and hands the result to `loadFun`. Pages go
 * to next(), and the end-of-data signal goes to loadAll(). The banner size is sent with the
 * request so the server can return covers sized to the screen.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.video.network.VideoService

class VideoTopicLoader(override var context: Context, override var limit: Int, override var loadFun: ILoadFun) :
    IVideoLoad {
    fun loadTopicVideos(offset: Int, videoTopicGuid: String) {
        // The cover is the screen width minus 15dp on each side, with a 16:9 height. For example,
        // a width of 1050 gives 1050 × 9 / 16 = 590.625, which is truncated to 590.
        val coverWidth = (ScreenUtils2.screenWidth() - ScreenUtils2.FIFTEEN_DP * 2)
        val coverHeight = (coverWidth * 9.0f / 16).toInt()
        val size = ScreenUtils2.buildPairSpecOf(coverWidth, coverHeight)

        val map = hashMapOf<String, String>()
        map["offset"] = offset.toString()
        map["limit"] = limit.toString()
        map["fields"] =
            "main;authors;number_of_upvotes;number_of_bookmarks;if_current_user_bookmarked;if_current_user_voted;banner;duration;share_link;video_classify;video_link"
        map["banner_image_size"] = size

        Api.createRX(VideoService::class.java)
            .getVideoTopicVideoList(videoTopicGuid, map)
            .subscribe(object : BaseSubscriber<TResultList<Video>>() {
                override fun onNext(t: TResultList<Video>?) {
                    super.onNext(t)
                    // A null response or null `resultData` is dropped without calling `loadFun`.
                    t?.resultData?.let {
                        loadFun.next(it)
                    }
                }

                // Reaching the end of the topic is handed to `loadFun`; in VideoListLoader that
                // starts the recommend feed.
                override fun onLoadAll() {
                    super.onLoadAll()
                    loadFun.loadAll()
                }
            })
    }
}
