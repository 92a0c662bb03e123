/*
 * Turns a mixed list of raw feed items into typed beans, choosing the bean class from each item's
 * item_type string. Each item is converted to a JSON object by JsonUtil and its type is read, then
 * Gson deserializes the object's text into the matching class. parseItems covers article-like
 * content types and parseLiveItems covers the two live stream kinds. Items of any other type are
 * dropped, and the result keeps the input order.
 */
package app.parse.item

import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.util.JsonUtil
import com.google.gson.Gson
import org.json.JSONException

class ItemParser {

    companion object {
        /**
         * Returns a new list, and an empty input gives an empty list; for example, items typed
         * word, unknown and post yield a Word followed by an Article.
         */
        fun parseItems(items: List<Any>): List<Any> {
            val contentList = ArrayList<Any>()
            if (!items.isEmpty()) {
                val size = items.size
                val gson = Gson()
                for (i in 0 until size) {
                    val o = items[i]
                    val jsonObject = JsonUtil.toJsonObject(o)
                    val item_type: String?
                    try {
                        // getString throws JSONException when item_type is absent; the catch then
                        // skips only this item and the loop carries on with the next.
                        item_type = jsonObject.getString("item_type")
                        when (item_type) {
                            "video_article" -> contentList.add(gson.fromJson(JsonUtil.toJsonObject(o).toString(), Video::class.java))
                            "word" -> contentList.add(gson.fromJson(JsonUtil.toJsonObject(o).toString(), Word::class.java))
                            "post" -> contentList.add(gson.fromJson(JsonUtil.toJsonObject(o).toString(), Article::class.java))
                            "fm_audios" -> contentList.add(gson.fromJson(JsonUtil.toJsonObject(o).toString(), FmAudio::class.java))
                            "atlas" -> contentList.add(gson.fromJson(JsonUtil.toJsonObject(o).toString(), Atlas::class.java))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
            return contentList
        }


        /**
         * Same loop as parseItems, but it matches only live_stream, which becomes OfficialLive,
         * and personal_live_stream, which becomes PersonalLive.
         */
        fun parseLiveItems(items: List<Any>): List<Any> {
            val contentList = ArrayList<Any>()
            if (!items.isEmpty()) {
                val size = items.size
                val gson = Gson()
                for (i in 0 until size) {
                    val o = items[i]
                    val jsonObject = JsonUtil.toJsonObject(o)
                    val item_type: String?
                    try {
                        item_type = jsonObject.getString("item_type")
                        if (item_type == "live_stream") {
                            contentList.add(gson.fromJson(JsonUtil.toJsonObject(o).toString(), OfficialLive::class.java))
                        } else if (item_type == "personal_live_stream") {
                            contentList.add(gson.fromJson(JsonUtil.toJsonObject(o).toString(), PersonalLive::class.java))
                        }


                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
            return contentList
        }

    }
}
