/*
 * Turns loosely typed feed entries (maps, beans or JSONObjects, normalised with
 * JsonUtil.toJsonObject) into typed beans, choosing each bean class from the entry's "item_type"
 * string, either through JsonUtil.classByType or through the fixed table in parseByType.
 * parseHomeItems is the widest entry point: it sends grouped section types to parseRecommendGroup
 * or parseGroupItems, which wrap their decoded children in a RecommendData filled by
 * buildRecommendData, and sends every other type to parseByType. In all of these paths, entries
 * whose type maps to no class are dropped from the result instead of raising an error. The
 * remaining functions lay text into a TextView: setEllipsizedText cuts text to a line count and
 * appends an ellipsis and a coloured suffix, and setHashTitle wraps a title in "#" marks through
 * it.
 */
package com.evmerel.android.app.read

import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.fm.FmAlbum
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.pro.Report
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.bean.video.VideoTopic
import com.evmerel.android.app.bean.video.VideoTopicProduct
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.bean.OriginalImage
import com.evmerel.android.app.book.bean.ReadingRecommendData
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.network.factory.GsonFactory
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LogUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses one list entry into the bean its item_type names, or as defaultType when it names none;
 * null when the type maps to no class.
 */
fun parseItemWithDefaultType(defaultType: String = "post", data: Any?): Any? {
    val obj = JsonUtil.toJsonObject(data)
    // optString yields "" when the key is absent, so ifEmpty swaps in defaultType; an entry
    // without item_type is decoded as "post" under the default.
    val type = obj.optString("item_type").ifEmpty { defaultType }
    // Null when classByType has no class for the type; the JSON text of obj, not the raw input, is
    // what fromJson decodes.
    return JsonUtil.classByType[type]?.let { JsonUtil.fromJson(obj.toString(), it) }
}

object HomeDataParser {

    @JvmStatic
    fun parseItems(list: List<Any>): List<Any> {
        return list.mapNotNull {
            JsonUtil.toJsonObject(it).let { obj ->
                JsonUtil.classByType[obj.optString("item_type")]?.let { type ->
                    JsonUtil.fromJson(obj.toString(), type)
                }
            }
        }
    }


    @JvmStatic
    fun parseRecommendsByType(list: List<RecommendData>, recommendType: String): List<RecommendData> {
        return list.flatMap {
            JsonUtil.toJsonObject(it).let { obj ->
                if (obj.getString("item_type") == recommendType) {
                    // A matching group without an "items" array contributes an empty list instead
                    // of failing.
                    val jsonArray = obj.optJSONArray("items") ?: return@let emptyList<RecommendData>()
                    (0 until jsonArray.length()).mapNotNull { index ->
                        jsonArray[index].let { jsonObject ->
                            val data = jsonObject as JSONObject
                            // Each element of items must be a JSON object for the cast above;
                            // children that decode to a class other than RecommendData are dropped
                            // by the as? cast.
                            JsonUtil.classByType[data.getString("item_type")]?.let { clazz ->
                                JsonUtil.fromJson(data.toString(), clazz)
                            } as? RecommendData
                        }
                    }
                } else emptyList()
            }
        }
    }

    @JvmStatic
    fun parseItemsByTypes(list: List<Any>, vararg recommendTypes: String): List<Any> {
        return list.mapNotNull {
            JsonUtil.toJsonObject(it).let { obj ->
                if (recommendTypes.contains(obj.getString("item_type")))
                    JsonUtil.classByType[obj.get("item_type")]?.let { clazz ->
                        JsonUtil.fromJson(obj.toString(), clazz)
                    }
                else null
            }
        }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun parseJsonArrayByTypes(list: JSONArray, vararg recommendTypes: String): List<Any> {
        val result = mutableListOf<Any>()
        for (i in 0 until list.length()) {
            val obj = list.optJSONObject(i)
            if (recommendTypes.contains(JsonUtil.toJsonObject(obj).getString("item_type")))
                JsonUtil.classByType[obj.get("item_type")]?.let { clazz ->
                    JsonUtil.fromJson(obj.toString(), clazz)?.let {
                        result.add(it)
                    }
                }
        }
        return result
    }

    /**
     * Removes each trailing "\n" one at a time while keeping spans on the rest, so "abc\n\n"
     * becomes "abc"; the plain string copy is used only for the endsWith check and is shortened in
     * step with the builder.
     */
    private fun trimTrailingNewlines(text: CharSequence): SpannableStringBuilder {
        var s = SpannableStringBuilder(text)
        var str = text.toString()
        while (str.endsWith("\n")) {
            str = str.substring(0, str.length - 1)
            s = s.replace(s.length - 1, s.length, "")
        }
        return s
    }

    @JvmStatic
    fun <T> convertTo(any: Any, clazz: Class<T>): T {
        return JsonUtil.fromJson(JsonUtil.toJson(any), clazz)
    }

    @JvmStatic
    @JvmOverloads
    fun parseByType(typeString: String = "item_type", data: Any): Any? {
        val obj = JsonUtil.toJsonObject(data)
        // A JSONObject already holds its JSON, so its own text is used; any other input is
        // serialised with JsonUtil.toJson.
        val json = if (data is JSONObject) data.toString() else JsonUtil.toJson(data)
        val type: String = if (obj.has(typeString)) {
            obj.getString(typeString)
        } else {
            obj.getString("subtype")
        }
        // Several wire types share one class: "video_article" and "video_article_pay" both give
        // Video, "fm_audio" and "fm_audios" give FmAudio, and "ad" and "video_ad" give Ad. Any
        // other type gives null.
        val clazz = when (type) {
            "video_article" -> Video::class.java
            "video_article_pay" -> Video::class.java
            "word" -> Word::class.java
            "tag-special" -> TagSpecial::class.java
            "tmtpro_report" -> Report::class.java
            "new_product" -> VideoTopicProduct::class.java
            "big_concept_plate" -> BigConceptPlate::class.java
            //fm
            "fm_audio" -> FmAudio::class.java
            "fm_albums" -> FmAlbum::class.java
            "fm_audios" -> FmAudio::class.java
            //ad
            "ad" -> Ad::class.java
            "video_ad" -> Ad::class.java
            //live
            "live_stream" -> OfficialLive::class.java
            "personal_live_stream" -> PersonalLive::class.java
            "video_topic" -> VideoTopic::class.java
            "weitaidu" -> Attitude::class.java
            "atlas" ->  Atlas::class.java
           //reading
            "classic_reading" -> Book::class.java
            "video_course" -> VideoCourse::class.java
            "classic_reading_original_image_display" -> OriginalImage::class.java
            "classic_reading_column" -> MileLinColumn::class.java
            "glance" ->  Glance::class.java
            "post" ->  Article::class.java
            else -> null
        }
        return clazz?.let { GsonFactory.getSingletonGson().fromJson(json, it) }
    }

    /***
     * 按指定行数截断一段文本，并且在末尾追加一个后缀
     */
    @JvmOverloads
    fun setEllipsizedText(
        s: String?,
        textView: TextView,
        numLines: Int,
        tailString: String,
        endColor: Int = R.color.colorAccent
    ) {
        // A null string clears the view at once, without waiting for layout.
        if (s == null) {
            textView.text = s
            return
        }
        // Posted so that the view has been measured; measuredWidth is the wrap width for both the
        // layout and the fit checks below.
        textView.post {
            var sourceText = s
            // From API 28 the builder is used, otherwise the constructor is used; both use spacing
            // multiplier 1, extra spacing 0 and no font padding, so the lines match.
            val staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                StaticLayout.Builder.obtain(
                    sourceText,
                    0,
                    sourceText.length,
                    textView.paint,
                    textView.measuredWidth
                )
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(false)
                    .build()
            } else StaticLayout(
                sourceText,
                textView.paint,
                textView.measuredWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1F,
                0F,
                false
            )
            // Only text longer than numLines lines is cut; shorter text is shown whole.
            if (staticLayout.lineCount > numLines) {
                val lineStartNum = numLines - 1
                val lineStart = staticLayout.getLineStart(lineStartNum)
                var lineEnd = staticLayout.getLineEnd(lineStartNum)
                val endString = "\u2026$tailString"
                // First guess pulls the cut back by the suffix's character count, for example from
                // 80 to 78 for "…#"; the guess is kept only if it stays past the start of the
                // line.
                val temp = lineEnd - endString.length
                if (temp > lineStart) {
                    lineEnd = temp
                }
                // Pixels still free on the last line after the kept text, measured with the view's
                // own paint.
                val itemWidthAreWidthSpace = (textView.measuredWidth
                        - textView.paint.measureText(sourceText.substring(lineStart, lineEnd)))
                val endStringWidth = textView.paint.measureText(endString)
                val end: Int
                // With spare room the cut moves right one character at a time; otherwise it moves
                // left until the suffix fits.
                if (itemWidthAreWidthSpace > endStringWidth) {
                    // grow the cut point while the suffix still fits
                    var index = 0
                    var width = 0
                    // Grows while the extra characters plus the suffix fit in the free space, with
                    // widths rounded by +0.5. The loop exits one character too far, which the
                    // --index below takes back; it also stops at the end of the text.
                    while (itemWidthAreWidthSpace > width + endStringWidth) {
                        index++
                        if (lineEnd + index > sourceText.length) break
                        width = (textView.paint.measureText(
                            sourceText.subSequence(lineEnd, lineEnd + index).toString()
                        ) + 0.5).toInt()
                    }
                    end = lineEnd + --index
                } else {
                    // shrink the cut point until the suffix fits
                    var index = 0
                    var width = 0
                    // Example: with 10 px free, a 30 px suffix and 12 px characters, removing two
                    // characters gives 24 + 10 ≥ 30, so the cut is lineEnd - 2. The loop stops
                    // once the cut reaches lineStart.
                    while (width + itemWidthAreWidthSpace < endStringWidth) {
                        index--
                        if (lineEnd + index <= lineStart) break
                        width = (textView.paint.measureText(
                            sourceText.subSequence(lineEnd + index, lineEnd).toString()
                        ) + 0.5).toInt()
                    }
                    end = lineEnd + index
                }
                val builder = SpannableStringBuilder()
                sourceText = sourceText.substring(0, end)
                // Trailing newlines are removed so the ellipsis joins the last kept line rather
                // than sitting alone on a blank one.
                builder.append(trimTrailingNewlines(sourceText))
                builder.append("\u2026")
                // Marks where tailString begins, so only the suffix is coloured and the ellipsis
                // keeps the text colour.
                val start = builder.length
                builder.append(tailString)
                // endColor is a colour resource id resolved against the view's context, not a
                // colour int.
                val span = ForegroundColorSpan(
                    ContextCompat.getColor(
                        textView.context,
                        endColor
                    )
                )
                // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the suffix does
                // not take on the colour.
                builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = builder
            } else textView.text = sourceText
        }
    }


    /**
     * Example: "news" shows as "#news#" when it fits on one line; a longer title shows as "#ne…#",
     * with the last "#" in black.
     */
    fun setHashTitle(title: String, textView: TextView, numLines: Int = 1) {
        // The title is cut to numLines lines. "#" is passed as the suffix so the closing mark stays
        // visible when the title is truncated.
        setEllipsizedText("#$title#", textView, numLines, "#", R.color.black)
    }

    @Throws(JSONException::class)
    private fun buildRecommendData(
        dataJson: JSONObject,
        items: List<*>
    ) = RecommendData().apply {
        this.items = items
        item_type = dataJson.getString("item_type")
        item_title = dataJson.getString("item_title")
        item_style = dataJson.getString("item_style")
        item_id = dataJson.getString("item_id")
        group_title = dataJson.optString("group_title")
        if (dataJson.has("item_data"))
            item_data = dataJson.optJSONObject("item_data")
    }

    /**
     * Like parseItems, but it also drops any decoded bean that is not a RecommendData.
     */
    fun parseRecommendList(list: List<Any>): List<RecommendData> {
        return list.mapNotNull {
            JsonUtil.toJsonObject(it).let { obj ->
                JsonUtil.classByType[obj.optString("item_type")]?.let { clazz ->
                    JsonUtil.fromJson(obj.toString(), clazz) as? RecommendData?
                }
            }
        }
    }


    /**
     * Children are decoded through parseByType, and unknown types are skipped. A missing or empty
     * array gives null, so parseHomeItems leaves the section out; each element must be a JSON
     * object.
     */
    fun parseRecommendGroup(dataJson: JSONObject): RecommendData? {
        val jsonArray = dataJson.optJSONArray("items")
        if (jsonArray != null && jsonArray.length() > 0) {
            val items = mutableListOf<Any>()
            for (i in 0 until jsonArray.length()) {
                parseByType(data = jsonArray.get(i) as JSONObject)?.let { item -> items.add(item) }
            }
            return buildRecommendData(dataJson, items)
        }
        return null
    }

    /**
     * Dispatches on item_type, and getString throws when it is missing. Sections that come back
     * null are skipped, and the rest keep input order.
     */
    fun parseHomeItems(list: List<Any>): List<Any> {
        val result = mutableListOf<Any>()
        val size = list.size
        for (i in 0 until size) {
            val item = list[i]
            val obj = JsonUtil.toJsonObject(item)
            val itemType: String = obj.getString("item_type")
            val data = when (itemType) {
                "classic_reading_index_top_group" -> parseRecommendGroup(obj)

                "classic_reading_dr_guo_list" -> parseGroupItems(obj, classType = Book::class.java)

                "classic_reading_general_list"  -> parseGroupItems(obj, classType = Book::class.java)

                "classic_reading_president_talk_list"  -> parseGroupItems(obj, classType = Book::class.java)

                "video_course_list" -> parseGroupItems(obj, classType = VideoCourse::class.java)

                "video_article_pay_list"  -> parseGroupItems(obj, classType = Video::class.java)

                "video_topic_video_list" -> parseGroupItems(obj, classType = Video::class.java)

                "classic_reading_viewing_list" -> {
                    // Only this branch catches failures: a malformed viewing section is logged and
                    // dropped while the other sections still parse, whereas errors in other
                    // branches reach the caller.
                    try {
                        val itemsObj = obj.optJSONObject("items")
                        // Here "items" is an object holding two named arrays rather than an array;
                        // a missing array leaves its list empty.
                        if (itemsObj != null) {
                            val drGuoJsonArray = itemsObj.optJSONArray("dr_guo")
                            val drGuoItems = mutableListOf<Book>()
                            if (drGuoJsonArray != null && drGuoJsonArray.length() > 0) {
                                for (i in 0 until drGuoJsonArray.length()) {
                                    drGuoItems.add(
                                        GsonFactory.getSingletonGson().fromJson(
                                            (drGuoJsonArray.get(i) as JSONObject).toString(),
                                            Book::class.java
                                        )
                                    )
                                }
                            }
                            val presidentTalkItems = mutableListOf<Book>()
                            val presidentTalkJsonArray =
                                itemsObj.optJSONArray("president_talk")
                            if (presidentTalkJsonArray != null && presidentTalkJsonArray.length() > 0) {
                                for (i in 0 until presidentTalkJsonArray.length()) {
                                    presidentTalkItems.add(
                                        GsonFactory.getSingletonGson().fromJson(
                                            (presidentTalkJsonArray.get(i) as JSONObject).toString(),
                                            Book::class.java
                                        )
                                    )
                                }
                            }
                            ReadingRecommendData().apply {
                                items2 = ReadingRecommendData.ReadingItems()
                                items2?.updateFirstItems(drGuoItems)
                                items2?.updateSecondItems(presidentTalkItems)
                                // Header fields are read with optString here, so a missing field
                                // becomes "" instead of throwing as it does in buildRecommendData.
                                item_type = obj.optString("item_type")
                                item_title = obj.optString("item_title")
                                item_style = obj.optString("item_style")
                                item_id = obj.optString("item_id")
                                if (obj.has("item_data"))
                                    item_data = obj.optJSONObject("item_data")
                            }
                        } else null
                    } catch (e: Exception) {
                        LogUtils.logError("HomeDataUtil", e.message)
                        null
                    }
                }
                else -> parseByType(data = item)
            }
            // Null results, from unknown types or empty groups, add nothing.
            data?.let { result.add(it) }

        }
        return result
    }

    /**
     * Every element is decoded straight to classType with no item_type lookup, so this path does
     * not filter out mixed types. A missing or empty array gives null; otherwise the header comes
     * from buildRecommendData.
     */
    fun <T> parseGroupItems(dataJson: JSONObject, classType: Class<T>): RecommendData? {
        val jsonArray = dataJson.optJSONArray("items")
        if (jsonArray != null && jsonArray.length() > 0) {
            val items = mutableListOf<Any?>()
            for (i in 0 until jsonArray.length()) {
                val item = GsonFactory.getSingletonGson().fromJson<T>(
                    (jsonArray.get(i) as JSONObject).toString(),
                    classType
                )
                items.add(item)
            }
            return buildRecommendData(dataJson, items)
        }
        return null
    }

}
