/*
 * Converts a list of raw feed items into typed beans with Gson, choosing the class from each
 * item's "item_type" value. Each item is read as a JSON object to get its type. The matching
 * branch then converts the item again and deserializes the resulting string. Output keeps input
 * order. Items with other types, or whose type lookup throws JSONException, are left out.
 */
package com.evmerel.android.app.fragment.mine.author

import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.fm.FmAudio
import com.evmerel.android.app.util.JsonUtil
import com.google.gson.Gson
import org.json.JSONException

class FeedItemParser {
    companion object Holder {
        /** Converts raw feed items into typed beans according to their "item_type"; unknown types are skipped. */
        fun  parseItems(arrayList: List<Any>) : MutableList<Any>{
            // An empty input returns this new empty list.
            val list : MutableList<Any> = ArrayList<Any>()
            if(!arrayList.isEmpty()){
                val gson = Gson()
                for(o in arrayList){
                    val jsonObject = JsonUtil.toJsonObject(o)
                    try {
                        // The when has no else branch, so unmatched types add nothing.
                        when(jsonObject.getString("item_type")){
                            "post"-> list.add(gson.fromJson(JsonUtil.toJsonObject(o).toString(),Article::class.java))
                            "word"->list.add(gson.fromJson(JsonUtil.toJsonObject(o).toString(),Word::class.java))
                            "fm_audios"->list.add(gson.fromJson(JsonUtil.toJsonObject(o).toString(),FmAudio::class.java))
                            "video_article"->list.add(gson.fromJson(JsonUtil.toJsonObject(o).toString(),Video::class.java))
                            "atlas"->list.add(gson.fromJson(JsonUtil.toJsonObject(o).toString(),Atlas::class.java))
                        }
                    } catch (e: JSONException) {
                        // Only this item is dropped; the loop continues with the rest.
                        e.printStackTrace()
                    }
                }
            }
            return list
        }
    }
}
