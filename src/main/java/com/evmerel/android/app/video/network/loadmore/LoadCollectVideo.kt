/*
 * Fetches one page of the current user's bookmarked items, narrowed to video articles. The request
 * goes through MineService.getCollect with subtype "video_article". The result arrives as an
 * untyped value, so it is turned back into a JSON string and parsed as a JSONArray. Each element
 * whose subtype is video_article is mapped to Video by Gson and collected, and the list goes to
 * loadFun.next. A result that serializes to "{}" counts as no data and ends up in loadFun.loadAll.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TLog
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LoadCollectVideo(
        override var context: Context,
        override var limit: Int,
        override var loadFun: ILoadFun
) : IVideoLoad {

    fun getVideoList(offset: Int) {
        val map: HashMap<String, String> = HashMap(6)
        map["offset"] = offset.toString()
        map["limit"] = limit.toString()
        // The banner size is 95 by 75 dp, converted to pixels for the current screen.
        val imageSize: String = ScreenSizeUtil.getImageSize(
                ScreenSizeUtil.Dp2Px(context, 95f),
                ScreenSizeUtil.Dp2Px(context, 75f)
        )
        map["banner_image_size"] = imageSize
        // This loader sends the field list under video_article_fields, not under fields as the
        // other loaders do.
        map["video_article_fields"] = "original_type;user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
        map["subtype"] = "video_article"
        Api.createRX(MineService::class.java).getCollect(map)
                .subscribe(object : BaseSubscriber<TResult<Any>>() {
                    override fun onNext(t: TResult<Any>?) {
                        super.onNext(t)
                        val videos: MutableList<Video> = ArrayList()
                        val gson = Gson()
                        val strArray = GsonUtil.Object2JsonString(t?.resultData)
                        // An empty object instead of an array means nothing is left: onLoadAll is
                        // called directly, so loadFun.loadAll runs and loadFun.next does not.
                        if ("{}" == strArray) { //无数据
                            onLoadAll()
                            TLog.d("VideoListLoader", "onNext()：{}")
                        } else {
                            try { //有数据
                                // Throws JSONException if the string is not an array; the catch
                                // below then drops the whole page without calling loadFun.next.
                                val jsonarray = JSONArray(strArray)
                                val size = jsonarray.length()
                                for (i in 0 until size) {
                                    val collect = jsonarray[i] as JSONObject
                                    // getString throws if an element has no subtype. That aborts
                                    // the whole page, so with three items, one of them lacking
                                    // subtype, nothing is delivered.
                                    if ("video_article" == collect.getString("subtype")) {
                                        val v = gson.fromJson(collect.toString(), Video::class.java)
                                        videos.add(v!!)
                                    }
                                }
                                // Runs even when every element was filtered out, so an empty list
                                // reaches next instead of a loadAll.
                                loadFun.next(videos)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                TLog.d("VideoListLoader", "JSONException")
                            }
                        }
                        TLog.d("VideoListLoader", "onNext()")
                    }

                    // Used both by the base subscriber and by the "{}" branch above.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        TLog.d("VideoListLoader", "onLoadAll()")
                        loadFun.loadAll()
                    }
                })
    }


}
