/*
 * Loads one page of videos for the video topic with the given guid and forwards them to loadFun.
 * The banner size is derived from the screen width. The returned Subscription lets the caller
 * cancel the request, and onNext and onLoadAll hand results to loadFun.next and loadFun.loadAll.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.ResultList
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.video.network.VideoService
import rx.Subscription

/**
 * 专辑
 */
class TopicVideoLoader(override var context: Context, override var limit: Int, override var loadFun: ILoadFun) : IVideoLoad {
    /**
     * 获取专辑

     * @param offset         offset
     * @param videoTopicGuid guid
     * @return subscription
     */
    fun loadTopicVideos(offset: Int, videoTopicGuid: String): Subscription {
        // Width is the screen width less a 15 dp margin on each side, and height keeps a 16:9
        // ratio; for example, a 1080 px screen with FIFTEEN_DP of 45 gives w = 990 and h = 556,
        // since 556.875 is truncated.
        val w: Int = ScreenUtils.getScreenWidth() - ScreenUtils.FIFTEEN_DP * 2
        val h = (w * 9.0f / 16).toInt()
        val params = HashMap<String, String>().apply {
            this["offset"] = offset.toString() + ""
            this["limit"] = limit.toString() + ""
            this["fields"] = "main;authors;number_of_upvotes;number_of_bookmarks;if_current_user_bookmarked;if_current_user_voted;banner;duration;share_link;video_classify;video_link"
            this["banner_image_size"] = ScreenUtils.buildSizeParam(w, h)
        }
        return Api.createRX(VideoService::class.java)
                .getVideoTopicVideoList(videoTopicGuid, params)
                .subscribe(object : BaseSubscriber<ResultList<Video>>() {
                    override fun onNext(list: ResultList<Video>?) {
                        super.onNext(list)
                        // A null result or a null resultData returns early, so next is not called.
                        val data = list?.resultData ?: return
                        loadFun.next(data)
                    }

                    override fun onLoadAll() {
                        super.onLoadAll()
                        loadFun.loadAll()
                    }
                })
    }
}
