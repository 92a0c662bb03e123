/*
 * Loads one page of the current user's liked video articles and hands the parsed videos to
 * loadFun. getVideoList builds the query from offset and the inherited limit, sends it through
 * MineService, and converts each returned item into a Video inside the subscriber. The end-of-data
 * signal from BaseSubscriber is passed on as loadFun.loadAll.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

class LoadLikeVideo(override var context: Context, override var limit: Int, override var loadFun: ILoadFun) : IVideoLoad {

    /**
     * offset is the number of items already loaded. Repeated calls page through the list in steps
     * of limit.
     */
    fun getVideoList(offset: Int) {
        val params = HashMap<String, String>()
        params["offset"] = offset.toString()
        params["limit"] = limit.toString()
        params["subtype"] = "video_article"

        // The banner thumbnail is requested at 95×75 dp, converted to pixels for this context's
        // screen.
        val imageSize = ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 95f),
                ScreenSizeUtil.Dp2Px(context, 75f))
        params["banner_image_size"] = imageSize
        params["video_article_fields"] = "original_type;user;address;first_frame_image;first_frame_image_with_size;" +
                "number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;" +
                "if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;" +
                "share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;" +
                "authors;main;title;link_url;link_title"

        Api.createRX(MineService::class.java)
                .getMyLikeList(params)
                .subscribe(object : BaseSubscriber<TResultList<Any>>() {
                    // resultData is typed as Any, so each item is round-tripped through a JSON
                    // string: the whole list is serialized, read back as a JSONArray, and each
                    // element is parsed into a Video. Every element must be a JSON object for the
                    // cast to JSONObject to succeed.
                    override fun onNext(t: TResultList<Any>) {
                        super.onNext(t)
                        val list = ArrayList<Video>()
                        val gson = Gson()
                        val json = GsonUtil.Object2JsonString(t.resultData)
                        val jsonArray = JSONArray(json)
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val obj = jsonArray.get(i)
                            val video = gson.fromJson((obj as JSONObject).toString(), Video::class.java)
                            list.add(video)
                        }
                        // The page is forwarded even when it is empty.
                        loadFun.next(list)
                    }

                    // The superclass handler runs first, then the listener is told that no more
                    // pages remain.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        loadFun.loadAll()
                    }
                })
    }
}
