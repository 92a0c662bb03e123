/*
 * Fetches one page of videos in a classify, given by columnGuid, through
 * VideoService.getClassifyVideoList. The query map holds the caller's offset, the constructor's
 * limit, a field list and a banner size. Pages go to loadFun.next, and the end-of-data signal goes
 * to loadFun.loadAll.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.video.network.VideoService

class LoadColumnVideo(
        override var context: Context,
        override var limit: Int,
        override var loadFun: ILoadFun
) : IVideoLoad {

    /**
     * The caller tracks offset; each call sends one independent request.
     */
    fun getVideoList(offset: Int, columnGuid: String) {
        val map: HashMap<String, String> = HashMap()
        map["offset"] = offset.toString() + ""
        map["limit"] = limit.toString() + ""
        // The same field list as LoadAuthorVideo, with video_classify added at the end.
        map["fields"] = "original_type;user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title;video_classify"
        map["banner_image_size"] = ScreenSizeUtil.getBigFullImageSize()
        Api.createRX(VideoService::class.java).getClassifyVideoList(columnGuid, map)
                .subscribe(object : BaseSubscriber<TResultList<Video>>() {
                    public override fun onNext(t: TResultList<Video>) {
                        super.onNext(t)
                        // Unlike LoadAuthorVideo, passes resultData on without a cast.
                        loadFun.next(t.resultData)
                    }

                    public override fun onLoadAll() {
                        super.onLoadAll()
                        loadFun.loadAll()
                    }
                })
    }
}
