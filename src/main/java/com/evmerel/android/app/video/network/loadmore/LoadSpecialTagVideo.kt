/*
 * Loads videos tied to the tag whose guid is held in TagRelatedSingleDataFragment's static field.
 * It keeps only the items that are video articles. getVideoList sends the request through
 * MineService, analyticalData filters and converts the mixed result list, and the videos go to
 * loadFun. If no guid is set, nothing is requested and loadFun receives no callback.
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
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TLog
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONException

class LoadSpecialTagVideo(override var context: Context, override var limit: Int, override var loadFun: ILoadFun) : IVideoLoad {

    fun getVideoList(offset: Int) {
        // Returning here means neither next nor loadAll fires for this call, so a caller waiting
        // on loadFun gets no response.
        if (TextUtils.isEmpty(TagRelatedSingleDataFragment.guid)) return
        val params = HashMap<String, String>()
        params["guid"] = TagRelatedSingleDataFragment.guid!!
        params["offset"] = offset.toString()
        // The page size is fixed at 10, and the limit property is not used.
        params["limit"] = "10"
        params["orderby"] = "time_published"
        params["subtype"] = "video_article"
        params["video_article_fields"] = "original_type;user;address;first_frame_image;first_frame_image_with_size;" +
                "number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;" +
                "if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;" +
                "share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;" +
                "authors;main;title;link_url;link_title"
        val screenWidth = ScreenSizeUtil.getScreenWidth()
        // Integer math gives a 16:9 banner. For example, a 1080 px width gives 1080*9/16 = 607 px
        // height, with the fraction dropped.
        val imageSize = ScreenSizeUtil.getImageSize(screenWidth, screenWidth * 9 / 16)
        // A null size from getImageSize throws here before any request is made.
        params["banner_image_size"] = imageSize!!
        TLog.d("VideoListLoader", "LoadSpecialTagVideo")

        Api.createRX(MineService::class.java)
                .getTagRelateVideo(params)
                .subscribe(object : BaseSubscriber<TResultList<Any>>() {
                    // A null response is skipped, so loadFun is not called for it.
                    override fun onNext(t: TResultList<Any>?) {
                        super.onNext(t)
                        if (t != null) {
                            val list: List<Video> = analyticalData(t.resultData)
                            loadFun.next(list)
                        }
                    }

                    override fun onLoadAll() {
                        super.onLoadAll()
                        loadFun.loadAll()
                    }
                })
    }

    /**
     * Converts the raw result items into Videos, keeping only entries whose item_type is
     * "video_article". A null or empty input returns an empty list.
     */
    fun analyticalData(data: List<Any>?): List<Video> {
        val listVideo = ArrayList<Video>()
        if (data != null && data.isNotEmpty()) {
            val gson = Gson()
            for (item in data.indices) {
                val o = data[item]
                // Each item is turned into a JSONObject so that its item_type can be read before
                // it is parsed into a Video.
                val `object` = GsonUtil.ObjectToJSONObject(o)

                try {
                    if ("video_article" == `object`.getString("item_type")) {
                        val video = gson.fromJson(GsonUtil.ObjectToJSONObject(o).toString(), Video::class.java)
                        listVideo.add(video)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
        return listVideo
    }
}
