/*
 * Fetches one page of a given user's videos. It builds a query map from the caller's offset and
 * the constructor's limit, then requests it through MineService.getUserVideo. Each page that
 * arrives goes to loadFun.next, and the subscriber's end-of-data signal goes to loadFun.loadAll.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.ScreenSizeUtil

class LoadAuthorVideo(
        override var context: Context,
        override var limit: Int,
        override var loadFun: ILoadFun
) : IVideoLoad {

    /**
     * Keeps no paging state of its own: the caller must advance offset between calls, for example
     * by limit each time.
     */
    fun getVideoList(offset: Int, userGuid: String) {
        val map: HashMap<String, String> = HashMap()
        map["limit"] = limit.toString() + ""
        map["offset"] = offset.toString() + ""
        // A semicolon-separated list of the Video fields to return, without video_classify.
        map["fields"] = "original_type;user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
        // The banner size comes from ScreenSizeUtil's big full-size preset, not from dp values.
        map["banner_image_size"] = ScreenSizeUtil.getBigFullImageSize()
        Api.createRX(MineService::class.java).getUserVideo(userGuid, map)
                .subscribe(object : BaseSubscriber<TResultList<Video>>() {
                    public override fun onNext(t: TResultList<Video>) {
                        super.onNext(t)
                        // resultData is cast to MutableList<Video> before it is passed on.
                        loadFun.next(t.resultData as MutableList<Video>)
                    }

                    // Calls super first so the base subscriber's own end handling still runs.
                    public override fun onLoadAll() {
                        super.onLoadAll()
                        loadFun.loadAll()
                    }
                })
    }
}
