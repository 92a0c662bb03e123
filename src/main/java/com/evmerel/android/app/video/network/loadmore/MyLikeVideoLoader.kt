/*
 * Loads one page of videos the current user has liked and delivers them to ILoadFun. The response
 * is requested as an untyped list, serialised back to JSON text with JsonUtil, and re-parsed item
 * by item into Video with Gson. Each element is therefore expected to be a JSON object in the
 * Video shape. Unlike the collect loader, this one filters no entries and has no empty-object
 * check.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.DensityUtil

import java.util.ArrayList
import java.util.HashMap

import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONObject

/**
 * 喜欢页面
 */
class MyLikeVideoLoader(
        override var context: Context, override var limit: Int,
        override var loadFun: ILoadFun) : IVideoLoad {
    fun loadMyLikeVideos(offset: Int) {
        val params = HashMap<String, String>()
        params.put("offset", offset.toString()) // offset
        params.put("limit", limit.toString()) // limit
        params.put("subtype", "video_article")
        // The banner size is 95 by 75 dp, converted to pixels via the context. This matches the
        // thumbnail spec used for collected videos.
        params.put("banner_image_size", DensityUtil.buildPairSpecOf(
                DensityUtil.dpToPxWithContext(context, 95f),
                DensityUtil.dpToPxWithContext(context, 75f)))

        params.put("video_article_fields", "user;address;first_frame_image;first_frame_image_with_size;" + "number_of_upvotes;number_of_plays;number_of_reads;" + "number_of_comments;number_of_bookmarks;if_current_user_voted;" + "if_current_user_bookmarked;banner;duration;share_title;" + "share_description;share_image;share_link;reject_msg;" + "time_created;video_link;status;timing_publish_time;authors;" + "main;title;link_url;link_title")

        Api.createRX(MineService::class.java).getMyLikeList(params)
                .subscribe(object : BaseSubscriber<TResultList<Any>>() {
                    override fun onNext(t: TResultList<Any>) {
                        super.onNext(t)
                        val videos = ArrayList<Video>()
                        val gson = Gson()
                        val rs = JsonUtil.toJson(t.resultData)

                        val arr = JSONArray(rs)
                        val count = arr.length()
                        // The range 0..count - 1 covers every index. When count is 0 the range is
                        // empty, and next receives an empty list.
                        for (i in 0..count - 1) {
                            val video = gson.fromJson((arr.get(i) as JSONObject).toString(),
                                    Video::class.java)
                            videos.add(video)
                        }
                        loadFun.next(videos)
                    }

                    // Tells the callback that no more liked videos remain once the base subscriber
                    // signals the end.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        loadFun.loadAll()
                    }
                })
    }

}
