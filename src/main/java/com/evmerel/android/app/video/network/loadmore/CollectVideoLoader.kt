/*
 * Fetches one page of the current user's collected items, limited to the video_article subtype,
 * and turns the untyped response into Video objects for ILoadFun. The response data is serialised
 * back to JSON text and walked as a JSONArray. Each entry whose subtype is video_article is mapped
 * with Gson. A response that serialises to an empty JSON object is treated as the end of the list,
 * not as an empty page.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.DensityUtil

import java.util.ArrayList
import java.util.HashMap

import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CollectVideoLoader(override var context: Context, override var limit: Int, override var loadFun: ILoadFun) : IVideoLoad {
    fun loadCollectVideos(offset: Int) {
        val params = HashMap<String, String>(6)
        params.put("offset", offset.toString())
        params.put("limit", limit.toString())
        // Banner images are requested at a 95 by 75 dp thumbnail size, converted to pixels for
        // this device's density through the context.
        params.put("banner_image_size", DensityUtil.buildPairSpecOf(
                DensityUtil.dpToPxWithContext(context, 95f),
                DensityUtil.dpToPxWithContext(context, 75f)))
        params.put("video_article_fields", "user;address;first_frame_image;first_frame_image_with_size;" + "number_of_upvotes;number_of_plays;number_of_reads;" + "number_of_comments;number_of_bookmarks;if_current_user_voted;" + "if_current_user_bookmarked;banner;duration;share_title;" + "share_description;share_image;share_link;reject_msg;" + "time_created;video_link;status;timing_publish_time;authors;" + "main;title;link_url;link_title")
        params.put("subtype", "video_article")
        Api.createRX(MineService::class.java).getCollect(params)
                .subscribe(object : BaseSubscriber<TResult<Any>>() {
                    override fun onNext(result: TResult<Any>?) {
                        super.onNext(result)
                        val videos = ArrayList<Video>()
                        val gson = Gson()
                        val rs = JsonUtil.toJson(result?.resultData)
                        // An empty JSON object is handled as "no more data": this calls the
                        // overridden onLoadAll below, which reports loadAll to the callback, and
                        // next is not called for this response.
                        if ("{}" == rs) {
                            onLoadAll()
                            LogUtils.logTrace("VideoListLoader", "onNext()：{}")
                        } else {
                            try {
                                val array = JSONArray(rs)
                                val count = array.length()
                                for (i in 0 until count) {
                                    val src = array.get(i) as JSONObject
                                    // Entries of other subtypes are dropped, so a delivered page
                                    // can hold fewer than limit videos, or none at all.
                                    if ("video_article" == src.getString("subtype")) {
                                        val video = gson.fromJson(src.toString(),
                                                Video::class.java)
                                        videos.add(video)
                                    }
                                }
                                loadFun.next(videos)
                            } catch (exp: JSONException) {
                                exp.printStackTrace()
                                LogUtils.logTrace("VideoListLoader", "JSONException")
                            }
                        }
                        LogUtils.logTrace("VideoListLoader", "onNext()")
                    }

                    override fun onLoadAll() {
                        super.onLoadAll()
                        LogUtils.logTrace("VideoListLoader", "onLoadAll()")
                        loadFun.loadAll()
                    }
                })
    }
}
