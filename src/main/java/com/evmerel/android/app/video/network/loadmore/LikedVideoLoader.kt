/*
 * Requests one page of the user's liked video articles and hands them to loadFun. loadLikedVideos
 * builds query parameters from the given offset and the limit property and calls getMyLikeList.
 * Its subscriber turns the untyped result into a list of Video objects for loadFun.next and passes
 * onLoadAll on to loadFun.loadAll.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.ResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.ScreenUtils
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

class LikedVideoLoader(override var context: Context, override var limit: Int, override var loadFun: ILoadFun) : IVideoLoad {
    /**
     * 加载我的喜欢的视频
     */
    fun loadLikedVideos(offset: Int) {
        val params: MutableMap<String, String> = HashMap<String, String>().apply {
            this["offset"] = offset.toString() + ""
            this["limit"] = limit.toString() + ""
            this["subtype"] = "video_article"
            // Banner images are requested at 95 by 75 dp, converted to pixels with the density of
            // context.
            this["banner_image_size"] = ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(context, 95f), ScreenUtils.dpToPxWithContext(context, 75f))
            // Semicolon-separated list of the fields the server should include for each video
            // article.
            this["video_article_fields"] = "first_frame_image;number_of_upvotes;number_of_reads;number_of_comments;number_of_bookmarks;" +
                    "if_current_user_voted;if_current_user_bookmarked;banner;duration;share_link;reject_msg;time_created;video_link;status;" +
                    "timing_publish_time;authors;main;title"
        }

        Api.createRX(MineService::class.java).getMyLikeList(params)
                .subscribe(object : BaseSubscriber<ResultList<Any>>() {
                    override fun onLoadAll() {
                        super.onLoadAll()
                        loadFun.loadAll()
                    }

                    override fun onNext(t: ResultList<Any>) {
                        super.onNext(t)
                        val videoList: MutableList<Video> = ArrayList()
                        val gson = Gson()
                        // resultData is typed as Any, so it is written back to JSON text and read
                        // as an array; each element must be a JSON object, or the cast below
                        // throws.
                        val json = JsonUtil.toJson(t.resultData)
                        val jsonArray = JSONArray(json)
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val itemObject = jsonArray[i] as JSONObject
                            // Gson maps each item onto Video by field name, one item at a time.
                            val video = gson.fromJson(itemObject.toString(), Video::class.java)
                            videoList.add(video)
                        }
                        // An empty array still calls next, with an empty list.
                        loadFun.next(videoList)
                    }
                })
    }
}
