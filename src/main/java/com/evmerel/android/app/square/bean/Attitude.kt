/*
 * Holds one post as it comes from JSON, and turns its text into styled text in which each
 * hyperlink URL shows as a clickable icon. getContentHtml runs first: it escapes the content,
 * swaps each URL for an img tag naming a drawable resource id, and parses it with
 * AttitudeImageGetter, which sizes that drawable. getLinkImageSpanSB then takes the resulting
 * ImageSpans and lays a VerticalAlignImageSpan and an AttitudeLinkSpan over each one's range. The
 * companion also derives image widths from the screen once, along with the size keys that the
 * image URL helpers pass to JsonUtil.
 */
package com.evmerel.android.app.square.bean

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.widget.TextView

import androidx.annotation.Keep

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.IAttitudeEntity
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.base.IUser
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.google.gson.JsonArray

import java.io.Serializable

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

import com.evmerel.android.app.widget.textview.span.VerticalAlignImageSpan

/**
 * 微态度的数据结构
 */
@Keep
data class Attitude(val guid: String?,
                    val content: String?,
                    val number_of_forwards: Int,
                    val is_forward: Boolean = false,
                    val weitaidu_content_image: List<Any>?,
                    val forward_image: Any? = null,
                    val user: List<User>? = null,
                    val oringin_weitaidu: List<Attitude>? = null,
                    val oringin_is_delete: Boolean = false,
                    val entity_is_delete: Boolean = false,
                    val time_published: Long = 0L,
                    val time_created: Long = 0L,
                    val comments: List<Comment>? = null,
                    val weitaidu_topic_list: List<Tag>? = null,
                    val stock_list: List<Stock>? = null,
                    val content_process: List<Any>? = null,
                    var recommend_comment: Comment? = null,
                    val number_of_weitaidus: Int = 0,
                    var if_current_user_upvoted: Boolean = false,
                    val status: String,
                    val reject_msg: String,
                    val reject_time: Long = 0L,
                    val entity_data: List<Any>? = null,
                    var if_current_user_bookmarked: Boolean = false,
                    var time_collected: Long = 0L,
                    var disclaimer: String? = null,
                    var from_copywriter: String? = null,
                    var hyperlink_data: List<LinkData>?,
                    var big_concept_plate: BigConceptPlate? = null,
                    var share_big_concept_plate: BigConceptPlate? = null) : RecommendData(), Serializable, IUser, IAttitudeEntity {
    companion object {
        private const val serialVersionUID = -54L

        /**
         * Semicolon-joined field names, each list ending in a semicolon; the feed list holds every
         * name in DETAIL_FIELDS plus oringin_weitaidu and recommend_comment.
         */
        @JvmField val LIST_FEED_FIELDS = "oringin_weitaidu;hyperlink_data;recommend_comment;" +
                "if_current_user_upvoted;if_current_user_bookmarked;share_link;entity_data;" +
                "number_of_upvotes;number_of_comments;share_link;share_title;share_description;share_image;" +
                "number_of_bookmarks;disclaimer;big_concept_plate;"

        @JvmField val LIST_ORIGIN_WEITAIDU_FIELDS = "hyperlink_data"

        @JvmField val DETAIL_FIELDS = "hyperlink_data;if_current_user_upvoted;if_current_user_bookmarked;share_link;" +
                "number_of_upvotes;number_of_bookmarks;entity_data;number_of_comments;share_link;share_title;share_description;share_image;" +
                "disclaimer;big_concept_plate;"

        @JvmField val STATUS_PUBLISHED = "published"
        @JvmField val STATUS_PENDING = "pending"
        @JvmField val STATUS_REJECTED = "rejected"

        /**
         * These are set once, when the companion is first loaded, from the screen width at that
         * moment, and are not recomputed later.
         */
        private val GRID_IMAGE_SIZE: String
        private val GRID_IMAGE_WIDTH: Int
        private val SINGLE_IMAGE_WIDTH: Int

        init {
            SINGLE_IMAGE_WIDTH = ScreenUtils2.dpToPx(225f)

            // Three cells share the screen width minus 36 dp: on a 1080 px screen where 36 dp is
            // 108 px, each cell is (1080 - 108) / 3 = 324 px, truncated to Int.
            GRID_IMAGE_WIDTH = ((ScreenUtils2.SCREEN_WIDTH - ScreenUtils2.dpToPx(36f)) / 3.0f).toInt()
            // Width and height are the same value, so grid cells are square.
            GRID_IMAGE_SIZE = ScreenUtils2.buildPairSpecOf(GRID_IMAGE_WIDTH, GRID_IMAGE_WIDTH)
        }

        @JvmField val zhugeAttitudeHome = "微钛度信息流"
        @JvmField val zhugeHomePage = "首页"

        /**
         * 获取微态度的content的Html，包括解析过的超链的内容
         *
         * @param isInDetail 详情页面特殊处理
         */
        @JvmStatic
        fun getContentHtml(context: Context, attitude: Attitude?, textView: TextView, isInDetail: Boolean): SpannableStringBuilder {
            // A null attitude yields an empty builder rather than an error.
            return if (attitude != null) {
                var content = attitude.content
                // Spaces become &nbsp; before any img tags are inserted, because Html.fromHtml
                // collapses runs of spaces and the inserted tags rely on a real space inside them.
                content = content?.let { TextUtils.htmlEncode(it) }?.replace(" ", "&nbsp;")
                val data: List<LinkData>? = attitude.hyperlink_data
                // Without link data the content is wrapped as plain text with no HTML parsing, so
                // newlines stay as they are and getLinkImageSpanSB finds no ImageSpans to convert.
                if (data != null && data.size > 0) {
                    // The sort runs on a copy, so the post's own hyperlink_data order, which
                    // AttitudeLinkSpan indexes into, is left unchanged.
                    val list = ArrayList<LinkData>()
                    list.addAll(data)
                    // 按url长度从长到短排序，先替换较长的链接
                    list.sort()
                    val size = list.size
                    // Longer URLs go first so that a URL which is a prefix of a longer one cannot
                    // rewrite part of it before the longer one is matched.
                    for (index in 0 until size) {
                        val linkData = list[index]
                        // Each URL is escaped the same way as the content so that it still
                        // matches. It becomes an img tag whose src is the drawable resource id as
                        // a decimal number, which AttitudeImageGetter parses back, followed by a
                        // space.
                        content = content?.replace(TextUtils.htmlEncode(linkData.url).replace(" ", "&nbsp;"), "<img src='${R.drawable.ic_link_18px}'/> ").toString()
                    }
                    // Newlines become br tags only after the URL swaps, since Html.fromHtml would
                    // otherwise treat them as plain whitespace.
                    content = content?.replace("\n", "<br/>").toString()
                    // Html.fromHtml asks AttitudeImageGetter for each img tag and puts an
                    // ImageSpan over one replacement character where the tag stood.
                    SpannableStringBuilder(Html.fromHtml(content, AttitudeImageGetter(context, isInDetail), null))
                } else {
                    if (attitude.content != null) SpannableStringBuilder(attitude.content) else SpannableStringBuilder()
                }
            } else
                SpannableStringBuilder()
        }

        fun getGridImageSize(): String = GRID_IMAGE_SIZE

        fun getGridImageWidth(): Int = GRID_IMAGE_WIDTH

        /**
         * The grid, single-image and original getters each pass one size key to JsonUtil.getUrl;
         * getContentImageSize lists those same three keys.
         */
        fun getGridImageUrl(any: Any): String? =
            JsonUtil.getUrl(any, ScreenUtils2.buildJoinedPair(getGridImageWidth(), getGridImageWidth()))

        /**
         * 增加微态度内超链的内容
         * 替换图片用以自定义处理热区
         */
        @JvmStatic
        fun getLinkImageSpanSB(it1: SpannableStringBuilder, context: Context, attitude: Attitude?): SpannableStringBuilder {
            // Every ImageSpan in the builder is treated as a link icon, so this is meant for the
            // builder that getContentHtml returned.
            val array = it1.getSpans(0, it1.length, ImageSpan::class.java)
            val length = array.size
            for (index in 0 until length) {
                val imageSpan = array[index]
                val start = it1.getSpanStart(imageSpan)
                val end = it1.getSpanEnd(imageSpan)
                val drawable = imageSpan.drawable
                // The ImageSpan's drawable moves to a VerticalAlignImageSpan over the same range, so
                // the icon is still drawn. A click span then covers that range.
                it1.setSpan(VerticalAlignImageSpan(drawable), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it1.removeSpan(imageSpan)
                // index is the span's position in the getSpans array, and AttitudeLinkSpan uses it
                // to pick the hyperlink_data entry to open.
                it1.setSpan(AttitudeLinkSpan(context, attitude, index), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return it1
        }

        fun getOriginalImageUrl(any: Any): String? =
            JsonUtil.getUrl(any, "original")

        fun getSingleImageWidth(): Int = SINGLE_IMAGE_WIDTH

        fun getSingleImageUrl(any: Any): String? =
            JsonUtil.getUrl(any, ScreenUtils2.buildTrailingUnderscore(getSingleImageWidth()))

        /**
         * Returns a JSON array string holding the single-image key, the grid key and original, in
         * the same forms the URL getters use.
         */
        fun getContentImageSize(): String {
            return JsonArray().apply {
                add(ScreenUtils2.buildTrailingUnderscore(getSingleImageWidth()))
                add(ScreenUtils2.buildJoinedPair(getGridImageWidth(), getGridImageWidth()))
                add("original")
            }.toString()
        }
    }

    // zhugeFrom and weitaidu_content_image_url are declared in the body, so the data class leaves
    // them out of equals, hashCode, toString and copy.
    @RuntimeMarker
    var zhugeFrom: String? = null

    var weitaidu_content_image_url: List<String>? = ArrayList()

    // The annotation is kept at runtime so that reflection can see it on zhugeFrom; being private,
    // it can only be applied inside this class.
    @Retention(AnnotationRetention.RUNTIME)
    private annotation class RuntimeMarker

    data class LinkData(var start_position: Int, var end_position: Int, var url: String, var icon: String, var name: String, var type: String) : Serializable, Comparable<LinkData> {
        /**
         * Longer URLs sort first: with this URL 20 long and the other 12, the result is 12 - 20 =
         * -8, so this one comes first; equal lengths compare as 0.
         */
        override fun compareTo(other: LinkData): Int {
            return other.url.length - this.url.length
        }
    }

    // The first origin post is read through null-safe calls, so null is printed when there is
    // none.
    fun simplePrint(): String {
        return "Attitude(guid=$guid," +
                "content=$content)," +
                "origin_weitaidu_guid=${this.getFirstOriginWeitaiduData()?.guid}," +
                "origin_weitaidu_content:${this.getFirstOriginWeitaiduData()?.content}"
    }

    // Only a status equal to STATUS_REJECTED counts; pending and any other value give false.
    fun isRejected(): Boolean {
        return STATUS_REJECTED == this.status
    }

    // True when oringin_weitaidu has at least one element; any further elements are ignored.
    fun hasOriginWeitaidu(): Boolean {
        return this.getFirstOriginWeitaiduData() != null
    }

    // Both title members give the raw content, not the HTML form built by getContentHtml.
    override val itemEntityTitle: String? get() {
        return this.content
    }

    override fun getAttitudeEntityTitle(): String? {
        return this.content
    }

    // Uses the same first-element rule as firstUser: null for a null or empty list.
    override val authorUser: User? get() {
        return this.user?.takeIf { it.isNotEmpty() }?.get(0)
    }

    override val itemId: String? get() {
        return this.guid
    }

    override val itemTypeName: String get() {
        return "微钛度"
    }

    override fun getAttitudeEntityImageStr(): String? {
        return this.firstUser?.getAvatarStr()
    }

    // Only the first element is used; null when entity_data is null or empty.
    val firstEntityData: Any? get() {
        return this.entity_data?.takeIf { it.isNotEmpty() }?.get(0)
    }

    fun getFirstOriginWeitaiduData(): Attitude? {
        return this.oringin_weitaidu?.takeIf { it.isNotEmpty() }?.get(0)
    }

    val firstUser: User? get() {
        return this.user?.takeIf { it.isNotEmpty() }?.get(0)
    }

    // Returns the icon of the first link only, and an empty string rather than null when there is
    // no link data.
    fun getHyperLinkIconUrl(): String {
        return this.hyperlink_data?.takeIf { it.isNotEmpty() }?.let {
            it[0].icon
        } ?: ""
    }
}
