/*
 * Turns untyped feed items into typed bean objects by reading each item's "item_type" field. Each
 * item is converted to a JSONObject through GsonUtil, its type string picks a target class, and
 * Gson parses that JSON again into the class. One method handles content items (audio, post,
 * video, atlas, word), the other handles live stream items. Both keep input order and drop items
 * whose type matches no branch.
 */
package com.evmerel.android.app.author.widget

import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.util.GsonUtil
import com.google.gson.Gson

import org.json.JSONException

/**
 * The methods sit in the companion, so callers use DataConverter.analyticalData without an
 * instance.
 */
class DataConverter {
    companion object {

        /**
         * 解析数据
         */
        fun analyticalData(list: List<Any>): MutableList<Any> {
            // Empty input, or input where no item matches, returns an empty list rather than null.
            val mList = mutableListOf<Any>()
            if (list.isNotEmpty()) {
                val gson = Gson()
                for (i in list.indices) {
                    val any = list[i]
                    val jsonObject = GsonUtil.ObjectToJSONObject(any)
                    try {
                        // getString throws JSONException when item_type is missing; the catch
                        // skips that item and the loop goes on. A type with no branch is not
                        // added.
                        when (jsonObject.getString("item_type")) {
                            "fm_audios" -> mList.add(gson.fromJson(GsonUtil.ObjectToJSONObject(any).toString(), FmAudio::class.java))
                            "post" -> mList.add(gson.fromJson(GsonUtil.ObjectToJSONObject(any).toString(), Article::class.java))
                            "video_article" -> mList.add(gson.fromJson(GsonUtil.ObjectToJSONObject(any).toString(), Video::class.java))
                            "atlas" -> mList.add(gson.fromJson(GsonUtil.ObjectToJSONObject(any).toString(), Atlas::class.java))
                            "word" -> mList.add(gson.fromJson(GsonUtil.ObjectToJSONObject(any).toString(), Word::class.java))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            return mList
        }

        /**
         * 解析live stream的数据
         */
        fun analyticalLiveData(list: List<Any>): MutableList<Any> {
            val mList = mutableListOf<Any>()
            if (list.isNotEmpty()) {
                val gson = Gson()
                for (i in list.indices) {
                    val any = list[i]
                    val jsonObject = GsonUtil.ObjectToJSONObject(any)
                    try {
                        // Only two types are kept here, so the input types [live_stream, post,
                        // personal_live_stream] yield [OfficialLive, PersonalLive].
                        when (jsonObject.getString("item_type")) {
                            "live_stream" -> mList.add(gson.fromJson(GsonUtil.ObjectToJSONObject(any).toString(), OfficialLive::class.java))
                            "personal_live_stream" -> mList.add(gson.fromJson(GsonUtil.ObjectToJSONObject(any).toString(), PersonalLive::class.java))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            return mList
        }
    }
}
