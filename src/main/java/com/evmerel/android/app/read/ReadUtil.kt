/*
 * Converts loosely typed recommendation-feed data into typed beans and fits text into a TextView
 * with a coloured tail. Each parser reads an entry's "item_type" (or "subtype") and looks it up in
 * JsonUtil.classByType to choose the bean class, and entries whose type is not in that map are
 * dropped rather than failing. analysisListData wraps each top-level entry in an Item and stores
 * the parsed payload in Item.item, using the analysisData overloads for nested mixed lists.
 * resolveData does the same for reading-page entries through resolveItems, resolveAnyItems and
 * createRecommendData. The object holds no state of its own; all parsing goes through the shared
 * type map and the singleton Gson from GsonFactory or GsonUtil.
 */
package com.evmerel.android.app.read

import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Agent
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.fm.FmAlbum
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.industry.Industry
import com.evmerel.android.app.bean.recommend.InvestmentCalendar
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.ReadingRecommendData
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.network.factory.GsonFactory
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.TLog
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ReadUtil {

    /**
     * Flattens the "items" arrays of every entry whose item_type equals recommendType into one
     * list, so entries of other types contribute nothing. For example, two "tag" entries with 3
     * and 2 items, filtered by "tag", give up to 5 results. Elements are kept only when their type
     * maps to a class and the parsed object is a RecommendData.
     */
    @JvmStatic
    fun analysisData(list: List<RecommendData>, recommendType: String): List<RecommendData> {
        val list2 = arrayListOf<RecommendData>()
        list.forEach {
            // getString throws a JSONException when an entry has no item_type, which aborts the
            // whole call rather than skipping that entry.
            val jsonObject = GsonUtil.ObjectToJSONObject(it)
            val item_type = jsonObject.getString("item_type")
            if (item_type == recommendType) {
                // An entry without an "items" array is skipped; return@forEach only ends this
                // iteration.
                val items = jsonObject.optJSONArray("items") ?: return@forEach
                val length = items.length()
                for (i in 0 until length) {
                    val jsonObject = items.get(i) as JSONObject
                    // The element's own item_type selects its class, which may differ from the
                    // outer entry's type.
                    val classObj = JsonUtil.classByType[jsonObject.getString("item_type")]
                    classObj?.let {
                        val data = JsonUtil.fromJson(jsonObject.toString(), classObj)
                        (data as? RecommendData)?.apply {
                            list2.add(this)
                        }
                    }
                }
            }
        }
        return list2
    }


    /**
     * Builds feed rows: each raw entry is parsed once as an Item to read itemType and itemStyle,
     * then its payload is parsed into nextData according to that type. A row is added only when
     * nextData ends up non-null, so unknown types, entries missing "items" and the empty cases
     * below never appear in the result. When dbManager is given, article guids are saved under
     * "down_article_guid" as articles are parsed.
     */
    @JvmStatic
    @JvmOverloads
    fun analysisListData(list: List<Any>, dbManager: DBManager? = null): List<Item> {
        val list1 = arrayListOf<Item>()
        list.forEach {
            val data = resolveSingleData(it, Item::class.java)
            val jsonObject = GsonUtil.ObjectToJSONObject(it)
            var nextData: Any? = null
            when (data.itemType) {
                "tag", "special_column", "tag-special" -> {
                    // The tag is kept only when mult_entitys has content, and that list is
                    // replaced by typed objects from the unfiltered analysisData overload; an
                    // empty list leaves nextData null and drops the row.
                    val data = resolveSingleTypeData(data = it)
                    if (data is Tag) {
                        if (!data.mult_entitys.isNullOrEmpty()) {
                            data.mult_entitys = analysisData(data.mult_entitys)
                            nextData = data
                        }
                    }
                }
                "word_list" -> {
                    // List<Word>
                    if (jsonObject.has("items")) {
                        // The items array is parsed directly into List<Word> with the generic Gson
                        // type, with no per-element type lookup.
                        nextData = GsonUtil.getInstance().fromJson(
                            jsonObject.getJSONArray("items").toString(),
                            object : TypeToken<List<Word>>() {}.type
                        )
                    }
                }
                "post", "video_article", "word", "live_stream", "ad", "auction", "weitaidu", "fm_albums",
                "fm_audios", "personal_live_stream", "video_ad", "focus-post", "focus-atlas", "atlas" -> {
                    // Single-object types go through the class map; only Article results get their
                    // timestamp and read count formatted and their guid saved.
                    nextData = resolveSingleTypeData(data = it)
                    if (nextData is Article) {
                        nextData.formedTimestamp()
                        nextData.formedReadCount()
                        //插入文章数据
                        dbManager?.saveArticleGuids("down_article_guid", nextData)
                    }

                }
                "special_column_posts" -> {
                    // List<Article> 专栏下多篇文章
                    if (jsonObject.has("items")) {
                        // The whole list is handed to saveArticleGuids, unlike the single-article
                        // branch above, which passes one Article.
                        nextData = GsonUtil.getInstance().fromJson(
                            jsonObject.getJSONArray("items").toString(),
                            object : TypeToken<List<Article>>() {}.type
                        )

                        //插入文章数据
                        dbManager?.saveArticleGuids("down_article_guid", nextData)
                    }

                }
                "glance" -> {
                    // 快讯
                    nextData = resolveSingleData(it, Glance::class.java)
                    // A glance row survives only when recommend_content_list has entries, and
                    // those entries are retyped through analysisData.
                    if (!nextData.recommend_content_list.isNullOrEmpty()) {
                        nextData.recommend_content_list =
                            analysisData(nextData.recommend_content_list)
                    } else {
                        nextData = null
                    }
                }
                "video_topic_video_list" -> {
                    // List<Video> 视频话题多个视频
                    if (jsonObject.has("items")) {
                        nextData = GsonUtil.getInstance().fromJson(
                            jsonObject.getJSONArray("items").toString(),
                            object : TypeToken<List<Video>>() {}.type
                        )
                    }
                }
                "new_paid_special_column" -> {
                    // 付费专栏
                    nextData = resolveSingleData(it, PaySpecialColumn::class.java)
                    // A paid column with no latest posts is dropped.
                    if (nextData.latest_post_list.isNullOrEmpty()) {
                        nextData = null
                    }
                }
                "new_paid_special_column_list" -> {
                    if (jsonObject.has("items")) {
                        // 付费专栏 多列
                        nextData = GsonUtil.getInstance().fromJson(
                            jsonObject.getJSONArray("items").toString(),
                            object : TypeToken<List<PaySpecialColumn>>() {}.type
                        )
                    }
                }
                "homepage_agent_group" -> {
                    if (jsonObject.has("items")) {
                        nextData = GsonUtil.getInstance().fromJson(
                            jsonObject.getJSONArray("items").toString(),
                            object : TypeToken<List<Agent>>() {}.type
                        )
                    }
                }
                "app_redirect_wxchar" -> {
                    if (jsonObject.has("items")) {
                        nextData = GsonUtil.getInstance().fromJson(
                            jsonObject.getJSONArray("items").toString(),
                            object : TypeToken<List<Ad>>() {}.type
                        )
                    }
                }
                "common_top_group", "homepage_top_group", "homepage_list_top_group", "choice_post_list", "special_report_multi_content_list" -> {
                    // 分组，items 内为多类型数据
                    if (jsonObject.has("items")) {
                        // Group types hold mixed element types, so items are first read as
                        // List<Any> and then retyped one by one by the unfiltered analysisData
                        // overload.
                        val list = GsonUtil.getInstance().fromJson<List<Any>>(
                            jsonObject.getJSONArray("items").toString(),
                            object : TypeToken<List<Any>>() {}.type
                        )
                        list?.apply {
                            nextData = analysisData(this)
                        }
                    }
                }
                "paid_special_column" -> {
                    val column = resolveSingleData(it, PaySpecialColumn::class.java)
                    nextData = column
                    // An empty posts list removes the row only for these two styles; any other
                    // style keeps the column even with no posts.
                    when (data.itemStyle) {
                        "horizontal_scrolling", "aggregate_content" -> {
                            if (column.posts.isNullOrEmpty()) {
                                nextData = null
                            }
                        }
                    }
                }
                "industry" -> {
                    // 行业
                    val industry = resolveSingleData(it, Industry::class.java)
                    nextData = industry
                    // Same rule as glance: an empty or null multi_content_list drops the industry
                    // row, otherwise the list is retyped.
                    if (!industry.multi_content_list.isNullOrEmpty()) {
                        industry.multi_content_list = analysisData(industry.multi_content_list!!)
                    } else {
                        nextData = null
                    }
                }
                "investment_calendar_list" -> {
                    // 投资日历列表
                    if (jsonObject.has("items")) {
                        nextData = GsonUtil.getInstance().fromJson<List<InvestmentCalendar>>(
                            jsonObject.getJSONArray("items").toString(),
                            object : TypeToken<List<InvestmentCalendar>>() {}.type
                        )
                    }
                }
                "big_plate_list" -> {
                    // 大盘列表
                    if (jsonObject.has("items")) {
                        nextData = GsonUtil.getInstance().fromJson<List<BigPlate>>(
                            jsonObject.getJSONArray("items").toString(),
                            object : TypeToken<List<BigPlate>>() {}.type
                        )
                    }
                }
                "concept_plate_list" -> {
                    // 概念板块列表
                    if (jsonObject.has("items")) {
                        nextData = GsonUtil.getInstance().fromJson<List<SmallConceptPlate>>(
                            jsonObject.getJSONArray("items").toString(),
                            object : TypeToken<List<SmallConceptPlate>>() {}.type
                        )
                    }
                }
                "homepage_author_group" -> {
                    // 作者列表
                    if (jsonObject.has("items")) {
                        nextData = GsonUtil.getInstance().fromJson<List<User>>(
                            jsonObject.getJSONArray("items").toString(),
                            object : TypeToken<List<User>>() {}.type
                        )
                    }

                }
                "home_timing_recommend" -> {
                    // 首页专栏排期推荐接口
                    if (jsonObject.has("items")) {
                        val jsonArray = jsonObject.getJSONArray("items")
                        if (jsonArray.length() > 0) {
                            // Only the first element of the items array is used; any further
                            // elements are ignored.
                            val firstItem = jsonArray.get(0)
                            val data = resolveSingleTypeData(data = firstItem)
                            // For a TagSpecial, each entity is re-resolved by its own type and
                            // unknown ones are left out, so 4 entities with one unmapped type give
                            // a list of 3.
                            if (data is TagSpecial) {
                                val dataList = arrayListOf<Any>()
                                data.mult_entitys.forEach {
                                    val onceData = resolveSingleTypeData(data = it)
                                    onceData?.let {
                                        dataList.add(onceData)
                                    }
                                }
                                data.mult_entitys = dataList
                                nextData = data
                            } else {
                                // An album's last_update_fm_audio is converted again into an
                                // FmAudio bean by a JSON round trip.
                                if (data is FmAlbum) {
                                    data.last_update_fm_audio?.let {
                                        data.last_update_fm_audio = resolveSingleData(it, FmAudio::class.java)
                                    }
                                }
                                nextData = data
                            }


                        }
                    }
                }
                "fm_audio_list", "fm_album_audio_list" -> {
                    // 首页随身听
                    if (jsonObject.has("items")) {
                        nextData = GsonUtil.getInstance().fromJson<List<FmAudio>>(
                            jsonObject.getJSONArray("items").toString(),
                            object : TypeToken<List<FmAudio>>() {}.type
                        )
                    }
                }

            }
            // The Item parsed at the start is reused as the row, carrying its own type and style,
            // with the payload attached.
            nextData?.let { it1 ->
                data.item = it1
                list1.add(data)
            }

        }
        return list1
    }

    /**
     * Converts each element to the class mapped to its item_type. With no recommendTypes every
     * element with a known type is kept; otherwise only elements whose type is listed, e.g.
     * analysisData(list, "post", "word") keeps posts and words only.
     */
    @JvmStatic
    fun analysisData(list: List<Any>, vararg recommendTypes: String): List<Any> {
        val list2 = arrayListOf<Any>()
        list.forEach {
            val jsonObject = GsonUtil.ObjectToJSONObject(it)
            // The unfiltered path reads the type with optString, so a missing item_type finds no
            // class and the element is skipped.
            if (recommendTypes.isEmpty()) {
                val classObj = JsonUtil.classByType[jsonObject.optString("item_type")]
                classObj?.let {
                    val data =
                            JsonUtil.fromJson(jsonObject.toString(), classObj)
                    data?.apply {
                        list2.add(this)
                    }

                }
            } else {
                // The filtered path uses getString, which throws JSONException when item_type is
                // missing.
                if (recommendTypes.contains(jsonObject.getString("item_type"))) {
                    val classObj = JsonUtil.classByType[jsonObject.optString("item_type")]
                    classObj?.let {
                        val data =
                                JsonUtil.fromJson(jsonObject.toString(), classObj)

                        data?.apply {
                            list2.add(this)
                        }
                    }
                }
            }
        }
        return list2
    }

    /**
     * JSONArray variant that always filters: with no recommendTypes, contains never matches and
     * the result is empty.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun analysisData(list: JSONArray, vararg recommendTypes: String): List<Any> {
        val list2 = arrayListOf<Any>()
        for (i in 0 until list.length()) {
            val jsonObject = list.optJSONObject(i)
            // The type is read from the converted object for the filter check, and then again from
            // the raw element to choose the class.
            if (recommendTypes.contains(
                    GsonUtil.ObjectToJSONObject(jsonObject).getString("item_type")
                )
            ) {
                val classObj = JsonUtil.classByType[jsonObject.getString("item_type")]
                classObj?.let {
                    val data = JsonUtil.fromJson(jsonObject.toString(), classObj)
                    data?.apply {
                        list2.add(this)
                    }

                }
            }
        }
        return list2
    }

    /**
     * 去掉末尾的换行符
     */
    private fun trimTrailingNewlines(s: CharSequence): SpannableStringBuilder {
        // The String copy is only used to test for a trailing newline, while the builder is cut
        // one character at a time, so "ab\n\n" becomes "ab".
        var ss = SpannableStringBuilder(s)
        var ns = s.toString()
        while (ns.endsWith("\n")) {
            ns = ns.substring(0, ns.length - 1)
            ss = ss.replace(ss.length - 1, ss.length, "")
        }
        return ss
    }


    /**
     * Wraps the title in '#' and passes "#" as the tail, so a truncated title ends with "…#" in
     * black.
     */
    fun setTitleWithWellNumber(title: String, textView: TextView, maxLines: Int = 1) {
        setContentWithTail("#$title#", textView, maxLines, "#", R.color.black)
    }

    /**
     * @param content 显示内容
     * @param textView view对象
     * @param maxLines 最大显示行数
     * @param tailString 尾部显示字段
     * @param tailColor 尾部字段颜色
     */
    @JvmOverloads
    fun setContentWithTail(
        content: String?,
        textView: TextView,
        maxLines: Int,
        tailString: String,
        tailColor: Int = R.color.colorAccent
    ) {
        // A null content clears the text immediately, without measuring.
        if (content == null) {
            textView.text = content
            return
        }
        // Deferred with post so the measurement runs on a later pass of the UI thread, once the
        // view normally has a measured width.
        textView.post {
            // 超出最大行数时截断内容，末尾加省略号和带颜色的尾部字段
            val tempWidth = textView.measuredWidth

            // Lays out the full content at the view's width with the view's paint, no extra line
            // spacing and no font padding, only to count lines and find where each line starts and
            // ends.
            val tempLayout = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                StaticLayout.Builder.obtain(
                        content,
                        0,
                        content.length,
                        textView.paint,
                        tempWidth
                )
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0f, 1f)
                        .setIncludePad(false)
                        .build()
            } else {
                StaticLayout(
                        content,
                        textView.paint,
                        tempWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        1f,
                        0f,
                        false
                )
            })

            val tempSb: CharSequence

            // Only text longer than maxLines is cut; shorter text is set unchanged with no tail.
            if (tempLayout.lineCount > maxLines) {
                val lastLineStart = tempLayout.getLineStart(maxLines - 1)
                var lastLineEnd = tempLayout.getLineEnd(maxLines - 1)
                // First guess for the cut: the end of the last allowed line, less as many
                // characters as "…" plus the tail has. With tail "#" and a line ending at 20, the
                // guess is 18, used only if it stays after the line start.
                val tempEnd = lastLineEnd - "…$tailString".length


                // 防止意外
                if (tempEnd > lastLineStart) {
                    lastLineEnd = tempEnd
                }

                // 计算隐藏部分的宽度
                val tempWidth1 = textView.measuredWidth - textView.paint.measureText(content.substring(lastLineStart, lastLineEnd))
                // 文字部分带标注符的宽度
                val width = textView.paint.measureText("…$tailString")

                // tempWidth1 is the space left on the last line after the kept text, and width is
                // the space "…tail" needs. If there is more room than needed, characters are added
                // back; otherwise characters are removed until it fits.
                if (tempWidth1 > width) {
                    // 部分隐藏范围变小
                    var min = 0
                    var index = 0 // 第一个进来+1
                    // Each pass measures the next index characters after the cut; the loop ends at
                    // the first count that no longer fits, or at the end of the content.
                    while (tempWidth1 > min + width) {
                        index++

                        if (lastLineEnd + index > content.length) break

                        val spell =
                                content.subSequence(lastLineEnd, lastLineEnd + index).toString()
                        // Adding 0.5 before toInt rounds the measured width to the nearest pixel.
                        min = (0.5 + textView.paint.measureText(spell)).toInt()
                    }
                    // 循环结束后正好是上次循环的宽度
                    lastLineEnd += (index - 1)
                } else {
                    // 部分隐藏范围变大
                    var min = 0
                    var index = 0
                    // Example: kept text measures 300 of 320 px, so 20 px is left; "…#" needs 24
                    // px. Removing one 12 px character gives 32 ≥ 24, so the loop stops at index
                    // -1 and the cut moves from 18 to 17.
                    while (min + tempWidth1 < width) {
                        index--
                        if (lastLineEnd + index <= lastLineStart) break
                        val spell =
                                content.subSequence(
                                        lastLineEnd + index,
                                        lastLineEnd
                                ).toString()
                        min = (0.5 + textView.paint.measureText(spell)).toInt()
                    }
                    // index is negative here, so this moves the cut back by the number of removed
                    // characters; the loop also stops before reaching the line start.
                    lastLineEnd += index
                }

                // Built as head, "…" and tail, with trailing newlines removed from the head so the
                // ellipsis does not land on an empty line.
                tempSb = SpannableStringBuilder()
                val head = content.substring(0, lastLineEnd)
                tempSb.append(trimTrailingNewlines(head))

                tempSb.append("…")

                // The span covers only the tail, not the ellipsis; tailColor is a colour resource
                // id resolved through the view's context.
                val start = tempSb.length

                tempSb.append(tailString)

                tempSb.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(textView.context, tailColor)),
                        start,
                        tempSb.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                // The original string is used so that text that already fits gets no spans.
                tempSb = content
            }

            textView.text = tempSb
        }
    }


    /**
     * item_type, item_title, item_style and item_id are required, and getString throws
     * JSONException if any is missing. group_title falls back to optString's default, and
     * item_data is set only when the key exists.
     */
    @Throws(JSONException::class)
    private fun createRecommendData(dataJson: JSONObject, items: List<Any>): RecommendData {
        val recommendData = RecommendData()
        recommendData.items = items
        recommendData.item_type = dataJson.getString("item_type")
        recommendData.item_title = dataJson.getString("item_title")
        recommendData.item_style = dataJson.getString("item_style")
        recommendData.item_id = dataJson.getString("item_id")
        recommendData.group_title = dataJson.optString("group_title")
        if (dataJson.has("item_data")) {
            recommendData.item_data = dataJson.optJSONObject("item_data")
        }
        return recommendData
    }

    //单个解析
    @JvmStatic
    fun <T> resolveSingleData(any: Any, clazz: Class<T>): T {
        // Serializes any object to JSON and parses it back as clazz, which turns a generic parsed
        // map into a typed bean.
        return JsonUtil.fromJson(
                GsonUtil.Object2JsonString(any),
                clazz
        )
    }


    /**
     * Keeps only elements whose type maps to a class and whose parsed result is a RecommendData;
     * all others are silently skipped.
     */
    fun analysisRecommendDataList(list: List<Any>): List<RecommendData> {
        val list1 = arrayListOf<RecommendData>()
        list.forEach {
            val data = GsonUtil.ObjectToJSONObject(it)
            // optString means an element without item_type is skipped rather than throwing.
            val classObj = JsonUtil.classByType[data.optString("item_type")]
            classObj?.let {
                val data =
                        JsonUtil.fromJson(data.toString(), classObj)
                if (data != null && data is RecommendData) {
                    list1.add(data)
                }
            }
        }
        return list1
    }

    /**
     * 解析
     */
    fun resolveAnyItems(dataJson: JSONObject): RecommendData? {
        // Returns null when "items" is absent or empty; otherwise every element is typed by its
        // own item_type and unknown ones are left out.
        val itemDataJSONArray = dataJson.optJSONArray("items")

        // 判断是否存在items字段 且数组长度大于0
        if (itemDataJSONArray != null && itemDataJSONArray.length() > 0) {
            val items = arrayListOf<Any>()
            val it = itemDataJSONArray.length()
            for (i in 0 until it) {
                // Each array element must be a JSON object; the cast fails for any other value.
                val jsonObject = itemDataJSONArray.get(i) as JSONObject
                resolveSingleTypeData(data = jsonObject)?.let {
                    items.add(it)
                }

            }
            val recommendData = createRecommendData(dataJson, items)
            return recommendData
        }
        return null
    }


    /**
     * 解析
     */
    fun <T : Any> resolveItems(dataJson: JSONObject, classType: Class<T>): RecommendData? {
        // Unlike resolveAnyItems, every element is parsed to the single classType with no type
        // lookup, so no element is dropped.
        val itemDataJSONArray = dataJson.optJSONArray("items")

        // 判断是否存在items字段 且数组长度大于0
        if (itemDataJSONArray != null && itemDataJSONArray.length() > 0) {
            val items = arrayListOf<Any>()
            val it = itemDataJSONArray.length()
            for (i in 0 until it) {
                val jsonObject = itemDataJSONArray.get(i) as JSONObject
                // Parsed with the singleton Gson from GsonFactory.
                val data = GsonFactory.getSingletonGson()
                        .fromJson(jsonObject.toString(), classType)
                items.add(data)
            }
            val recommendData = createRecommendData(dataJson, items)
            return recommendData
        }
        return null
    }

    //类型解析
    @JvmStatic
    @JvmOverloads
    fun resolveSingleTypeData(
            typeString: String = "item_type",
            data: Any): Any? {
        // A JSONObject input is serialized with its own toString; any other input goes through
        // GsonUtil.
        val dataJsonObject = GsonUtil.ObjectToJSONObject(data)
        val jsonString = if (data is JSONObject) {
            data.toString()
        } else {
            GsonUtil.Object2JsonString(data)
        }
        // typeString defaults to "item_type"; when that key is absent, the "subtype" field names
        // the class instead. A type with no mapped class returns null.
        var dataType = if (dataJsonObject.has(typeString)) {
            dataJsonObject.optString(typeString)
        } else {
            dataJsonObject.optString("subtype") // 没有typeString字段时取subtype
        }
        // The class map lookup is the only thing that decides the result type; nothing here checks
        // it against the caller's expectation.
        val classObj = JsonUtil.classByType[dataType]
        classObj?.let {
            return GsonFactory.getSingletonGson().fromJson(jsonString, classObj)
        }
        return null
    }

    //多类型解析
    fun  resolveData(list: List<Any>): List<Any> {
        // Dispatches each reading-page entry by item_type to a list parser, a composite builder or
        // the generic single-type parser, and drops entries whose result is null.
        val list1 = arrayListOf<Any>()
        for (i in 0 until list.size) {
            val data = list[i]

            val jsonObject = GsonUtil.ObjectToJSONObject(data)
            // getString throws when an entry has no item_type, which ends the whole call.
            val result: Any? = when (jsonObject.getString("item_type")) {
                "video_topic_video_list" -> {
                    // 合辑视频  => 字段 item
                    resolveItems(jsonObject, Video::class.java)
                }
                "classic_reading_dr_guo_list" -> {
                    // 字段 items
                    resolveItems(jsonObject, Book::class.java)
                }
                "classic_reading_general_list" -> {
                    // 精选听书 => 字段 items
                    resolveItems(jsonObject, Book::class.java)
                }
                "video_article_pay_list" -> {
                    // 付费视频 => 字段 items
                    resolveItems(jsonObject, Video::class.java)
                }
                "video_course_list" -> {
                    // 成长课程 => 字段 items
                    resolveItems(jsonObject, VideoCourse::class.java)
                }
                "classic_reading_index_top_group" -> {
                    resolveAnyItems(jsonObject)
                }
                "classic_reading_president_talk_list" -> {
                    // 董事长说 => 字段 items
                    resolveItems(jsonObject, Book::class.java)
                }
                "classic_reading_viewing_list" -> {
                    // 合辑列表 => 字段 items
                    try {

                        // For this type, "items" is an object holding two arrays, "dr_guo" and
                        // "president_talk", not an array; if it is missing, the entry resolves to
                        // null.
                        val items = jsonObject.optJSONObject("items")
                        items?.run {
                            // 从items中获取dr_guo列表
                            val bookArray = optJSONArray("dr_guo")
                            // Both arrays are parsed as Book and missing or empty arrays give
                            // empty lists, so the result always has two lists, possibly empty.
                            val bookList = arrayListOf<Book>()
                            // 判断是否存在items字段 且数组长度大于0
                            if (bookArray != null && bookArray.length() > 0) {
                                val it = bookArray.length()
                                for (i in 0 until it) {
                                    val jsonObject = bookArray.get(i) as JSONObject
                                    val book: Book = GsonFactory.getSingletonGson()
                                            .fromJson(jsonObject.toString(), Book::class.java)
                                    bookList.add(book)
                                }
                            }
                            // 从items中获取president_talk列表
                            val presidentTalks = optJSONArray("president_talk")
                            val presidentTalkList = arrayListOf<Book>()
                            // 判断是否存在items字段 且数组长度大于0
                            if (presidentTalks != null && presidentTalks.length() > 0) {
                                val it = presidentTalks.length()
                                for (i in 0 until it) {
                                    val jsonObject = presidentTalks.get(i) as JSONObject
                                    val book: Book = GsonFactory.getSingletonGson()
                                            .fromJson(jsonObject.toString(), Book::class.java)
                                    presidentTalkList.add(book)
                                }
                            }
                            // The two lists fill the first and second slots of items2 through
                            // updateFirstItems and updateSecondItems.
                            val readingRecommendData = ReadingRecommendData()
                            readingRecommendData.items2 = ReadingRecommendData.ReadingItems()
                            readingRecommendData.items2?.updateFirstItems(bookList)
                            readingRecommendData.items2?.updateSecondItems(presidentTalkList)

                            // jsonObject here is the outer entry, since the loop variable of the
                            // same name is out of scope. optString gives defaults for missing
                            // header fields, unlike createRecommendData, which throws.
                            readingRecommendData.item_type = jsonObject.optString("item_type")
                            readingRecommendData.item_title = jsonObject.optString("item_title")
                            readingRecommendData.item_style = jsonObject.optString("item_style")
                            readingRecommendData.item_id = jsonObject.optString("item_id")
                            if (jsonObject.has("item_data")) {
                                readingRecommendData.item_data = jsonObject.optJSONObject("item_data")
                            }
                            readingRecommendData
                        }
                    } catch (e: Exception) {
                        // Any failure while building this entry is logged and the entry is
                        // dropped, while the other entries are still processed.
                        TLog.e("HomeDataUtil", e.message)
                        null
                    }
                }
                else -> {
                    resolveSingleTypeData(data = data)
                }
            }

            // Null results, from unknown types, empty item lists or caught errors, are not added.
            result?.apply {
                list1.add(this)
            }
        }
        return list1
    }


}
