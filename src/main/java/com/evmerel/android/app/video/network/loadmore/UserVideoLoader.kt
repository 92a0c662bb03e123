/*
 * Loads one page of videos published by the user identified by userGuid and hands the typed result
 * to ILoadFun. Each call asks for at most limit videos from the given offset. It uses the full
 * field set, including user and first-frame data, and a 16:9 banner spec from DensityUtil.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.DensityUtil

import java.util.HashMap

/**
 * load.user videos
 * offset:从上一条Video，即旧的videoList的最后一条在list中的positio索引位置，如{offset：2}表示已加载前2条，下一次从第三条开始加载
 * limit:: 每页最多项目数
 * userGuid:用户guid
 * 这里多了一个userGuid的参数
 */
class UserVideoLoader(
        override var context: Context,override var limit: Int,
        override var loadFun: ILoadFun
) : IVideoLoad {
    fun loadUserVideos(offset: Int, userGuid: String) {
        val params = HashMap<String, String>()
        // For example, a caller already showing 20 videos passes offset 20 to fetch the next limit
        // items.
        params.put("limit", limit.toString())
        params.put("offset", offset.toString())
        params.put("fields", "user;address;first_frame_image;first_frame_image_with_size;" + "number_of_upvotes;number_of_plays;number_of_reads;" + "number_of_comments;number_of_bookmarks;if_current_user_voted;" + "if_current_user_bookmarked;banner;duration;share_title;" + "share_description;share_image;share_link;reject_msg;" + "time_created;video_link;status;timing_publish_time;authors;" + "main;title;link_url;link_title")
        // The banner uses the same 16:9 spec as the column loader.
        params.put("banner_image_size", DensityUtil.build16x9Spec())
        Api.createRX(MineService::class.java).getUserVideo(userGuid, params).subscribe(object : BaseSubscriber<TResultList<Video>>() {
            override fun onNext(t: TResultList<Video>) {
                super.onNext(t)
                loadFun.next(t.resultData as MutableList<Video>)
            }

            override fun onLoadAll() {
                super.onLoadAll()
                // Forwards the end-of-list signal from the base subscriber to the callback after
                // the base handling runs.
                loadFun.loadAll()
            }
        })
    }
}
