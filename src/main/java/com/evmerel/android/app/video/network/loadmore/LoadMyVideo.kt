/*
 * Fetches one page of the user's own published videos, newest by creation time per orderby, and
 * passes the typed Video list straight to loadFun. Because the response is already typed as Video,
 * no manual JSON conversion is needed.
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

class LoadMyVideo(override var context: Context, override var limit: Int, override var loadFun: ILoadFun) : IVideoLoad {

    fun getVideoList(offset: Int) {
        val params = HashMap<String, String>()
        // Only published items are requested, so drafts and rejected videos are not listed here.
        params["status"] = "published"
        params["orderby"] = "time_created"
        params["limit"] = limit.toString()
        params["offset"] = offset.toString()
        params["fields"] = "address;number_of_upvotes;number_of_reads;number_of_comments;number_of_bookmarks;" +
                "if_current_user_voted;if_current_user_bookmarked;banner;duration;share_link;reject_msg;time_created;" +
                "video_link;status;timing_publish_time;authors;main;title"

        // This Dp2Px overload takes no context. The banner is sized at 143×80 dp.
        val bannerImageSize = ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(143f), ScreenSizeUtil.Dp2Px(80f))
        params["banner_image_size"] = bannerImageSize

        Api.createRX(VideoService::class.java)
                .getMyVideo(params)
                .subscribe(object : BaseSubscriber<TResultList<Video>>() {
                    override fun onNext(t: TResultList<Video>) {
                        super.onNext(t)
                        // A null resultData throws here.
                        loadFun.next(t.resultData!!)
                    }

                    // This forwards straight to loadFun.loadAll without calling the superclass
                    // onLoadAll.
                    override fun onLoadAll() {
                        loadFun.loadAll()
                    }
                })
    }
}
