/*
 * Requests one page of videos from the column named by columnGuid and passes the result to the
 * ILoadFun callback. The caller supplies the offset, and limit comes from the constructor, so each
 * call asks for at most limit videos starting at that offset. The subscriber then either hands the
 * page to next or signals loadAll.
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
 * 加载更多
 * 一个类别的视频列表
 * load.user classify videos
 * offset:从上一条Video，即旧的videoList的最后一条在list中的positio索引位置，如{offset：2}表示已加载前2条，下一次从第三条开始加载
 * limit:: 每页最多项目数
 * columnGuid:视频分类的guid 不能为空
 */
class ClassifyVideoLoader(override var context: Context, override var limit: Int, override var loadFun: ILoadFun)
    : IVideoLoad {

    fun loadClassifyVideos(offset: Int, columnGuid: String) {
        val params = HashMap<String, String>()
        params["offset"] = offset.toString()
        params["limit"] = limit.toString()
        // This is a semicolon-separated list of video properties for the server to include. Of
        // these loaders, only this one requests video_classify.
        params["fields"] = "user;address;first_frame_image;first_frame_image_with_size;" + "number_of_upvotes;number_of_plays;number_of_reads;" + "number_of_comments;number_of_bookmarks;if_current_user_voted;" + "if_current_user_bookmarked;banner;duration;share_title;" + "share_description;share_image;share_link;reject_msg;" + "time_created;video_link;status;timing_publish_time;authors;" + "main;title;link_url;link_title;video_classify"
        params["banner_image_size"] = DensityUtil.build16x9Spec()
        Api.createRX(VideoService::class.java).getClassifyVideoList(columnGuid, params)
                .subscribe(object : BaseSubscriber<TResultList<Video>>() {
                    override fun onNext(t: TResultList<Video>) {
                        super.onNext(t)
                        // The page's videos go to the callback as received, with no filtering or
                        // conversion.
                        loadFun.next(t.resultData)
                    }

                    override fun onLoadAll() {
                        super.onLoadAll()
                        loadFun.loadAll()
                    }
                })
    }
}
