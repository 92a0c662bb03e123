/*
 * Loads videos related to a tag and converts the untyped list response into Video objects for
 * ILoadFun. The tag guid is read from the static TagRelatedSingleDataFragment.guid, so that field
 * must be set before loadTagVideos is called. When it is empty, no request is made and no callback
 * fires. parseVideos keeps only entries whose item_type is video_article, and it can be called on
 * its own with any list of JSON-convertible items.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context
import android.text.TextUtils

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.fragment.tag.TagRelatedSingleDataFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.DensityUtil

import java.util.ArrayList
import java.util.HashMap

import com.google.gson.Gson

import org.json.JSONException

/**
 * 标签相关的视频列表
 */
class TagVideoLoader(
        override var context: Context,
        override var limit: Int,
        override var loadFun: ILoadFun
) : IVideoLoad {

    /**
     * parse videoarticle to list
     */
    public fun parseVideos(list: List<*>?): List<Video> {
        var videos = ArrayList<Video>()

        // A null or empty list returns an empty result rather than raising an error.
        if (list != null && !list.isEmpty()) {
            val gson = Gson()
            list.forEach { data ->
                val srcJsonObject = JsonUtil.toJsonObject(data)
                // A JSON error, such as a missing item_type, skips only that entry; the rest of
                // the list is still parsed.
                try {
                    val type = srcJsonObject.getString("item_type")
                    if ("video_article" == type) {
                        val video = gson.fromJson(JsonUtil.toJsonObject(data).toString(), Video::class.java)
                        videos!!.add(video)
                    }
                }  catch (exp: JSONException) {
                    exp.printStackTrace()
                }
            }
        }
        return videos
    }

    /**
     * 加载标签相关的视频
     */
    fun loadTagVideos(offset: Int) {
        if (TextUtils.isEmpty(TagRelatedSingleDataFragment.guid)) {
            return
        }
        val params = HashMap<String, String>()

        // The non-null assertion relies on the isEmpty check above, which also returns early when
        // guid is null.
        params.put("guid", TagRelatedSingleDataFragment.guid!!)
        params.put("offset", offset.toString())
        params.put("limit",  "10")
        params.put("orderby", "time_published")
        params.put("subtype", "video_article")
        params.put("video_article_fields", "user;address;first_frame_image;" + "first_frame_image_with_size;number_of_upvotes;number_of_plays;" + "number_of_reads;number_of_comments;number_of_bookmarks;" + "if_current_user_voted;if_current_user_bookmarked;banner;" + "duration;share_title;share_description;share_image;share_link;" + "reject_msg;time_created;video_link;status;timing_publish_time;" + "authors;main;title;link_url;link_title")
        // 按屏幕宽度计算 16:9 的横幅尺寸
        val screenWidth = DensityUtil.screenWidth()
        // Multiplying before dividing keeps precision. For a 1080 px width, 9 * 1080 / 16 gives
        // 607, whereas 1080 / 16 * 9 would give 603.
        val size = DensityUtil.buildPairSpecOf(screenWidth, 9* screenWidth / 16)
        params.put("banner_image_size", size)
        LogUtils.logTrace("VideoListLoader", "LoadSpecialTagVideo")

        val rx = Api.createRX(MineService::class.java) .getTagRelateVideo(params)

        rx.subscribe(object : BaseSubscriber<TResultList<Any>>() {
                    override fun onNext(list: TResultList<Any>?) {
                        super.onNext(list)
                        // A null response is ignored, so neither next nor loadAll reaches the
                        // callback for it.
                        if (list != null) {
                            loadFun.next(parseVideos(list.resultData))
                        }
                    }

                    override fun onLoadAll() {
                        super.onLoadAll()
                        loadFun.loadAll()
                    }
                })
    }

}
