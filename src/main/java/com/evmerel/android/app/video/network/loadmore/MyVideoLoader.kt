/*
 * Loads one page of the signed-in user's own published videos, ordered by time_created, and
 * forwards them to ILoadFun. It requests a narrower field set than the other loaders, leaving out
 * the user and first-frame fields. Its banner is 143 by 80 dp, converted with dpToPx, which takes
 * no context.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.video.network.VideoService

import java.util.HashMap

/**
 * 自己的已发布视频列表
 */
class MyVideoLoader(override var context: Context,
                    override var limit: Int,
                    override var loadFun: ILoadFun
) : IVideoLoad {
    fun loadMyVideos(offset: Int) {
        val params = HashMap<String, String>()
        // Only videos with the published status are requested; videos with any other status value
        // are not part of this list.
        params.put("status", "published")
        params.put("orderby", "time_created")
        params.put("limit", limit.toString())
        params.put("offset", offset.toString())
        params.put("fields", "address;number_of_upvotes;number_of_reads;number_of_comments;number_of_bookmarks;" + "if_current_user_voted;if_current_user_bookmarked;banner;" + "duration;share_link;reject_msg;time_created;video_link;" + "status;timing_publish_time;authors;main;title")
        params.put("banner_image_size", DensityUtil.buildPairSpecOf(DensityUtil.dpToPx(143f),
                DensityUtil.dpToPx(80f)))
        Api.createRX(VideoService::class.java).getMyVideo(params).
                subscribe(object : BaseSubscriber<TResultList<Video>>() {
            override fun onNext(t: TResultList<Video>) {
                super.onNext(t)
                // The typed response is passed straight to the callback without filtering or
                // per-item conversion.
                loadFun.next(t.resultData)
            }

            override fun onLoadAll() {
                loadFun.loadAll()
            }
        })
    }
}
