/*
 * Holds the details of one book as a data class whose image fields are loosely typed and turned
 * into URL strings by JsonUtil.getFirstUrl. The same guid, as a string, serves as the audio parent
 * id and the item id, so audio and list code refer to the same book. The companion object keeps
 * field-name lists and type constants, and opens DrGuoDetailFragment either for a Book or for a
 * guid string. A blank or non-numeric guid string opens nothing.
 * getReadPercentSpannableStringBuilder builds the coloured reading-progress label from
 * reading_progress_percentage.
 */
package com.evmerel.android.app.book.bean

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.annotation.Keep

import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.book.audioservice.AudioParent
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment
import com.evmerel.android.app.util.JsonUtil

/**
 * 一本讲书的详情
 */
@Keep
data class Book(val classic_reading_cover_image: Any?,//: 竖版封面
                val classic_reading_horizontal_image: Any?,//: 封面横版
                val guid: Int,
                val recommend_word: String,//: 推荐语
                val share_poster_copy: Array<String>? = null,
                val time_published: String,
                val title: String,
                val description: String, //: 简介
                val author_name: String,//: 作者名
                val author_signature: String,//: 作者头衔
                val type: String,
                var classic_reading_section_list: List<BookSection>?,
                val section_num: Int,// 总共几章
                val recommend_comment: List<Comment>, //: 精彩点评
                val is_buy: Boolean,
                val is_free: Boolean,
                val available: Boolean,
                val last_read_section_id: Int?,
                val paper_book_url: String?,//购买纸书的链接
                val courseware: String?,//课件
                val is_courseware: Boolean?,//是否有课件
                val classic_reading_qrcode_image: Any?, //二维码地址
                var is_single_buy: Boolean, //是否单独购买
                var content_type: Array<String>,
                var reading_progress_percentage: String?, // 阅读进度
                var classic_reading_all_section_list: List<BookSection>?,
                var duration_format: String, // 音频播放时长
                var next_book_guid: Int?, // 下一讲的GUID
                var classic_reading_column: MileLinColumn?
                ) : CouponData(), AudioParent {
    // An empty signature gives only the name; otherwise author "A" with signature "B" gives "A |
    // B".
    fun getAuthorAndSignature(): String {
        return if (TextUtils.isEmpty(author_signature)) {
            author_name
        } else "$author_name | $author_signature"
    }


    // Prefers the vertical cover; only when no URL comes from it does it fall back to the
    // horizontal image, which may also give null.
    fun getMileLinCoverImageStr(): String? {
        val coverUrl = JsonUtil.getFirstUrl(classic_reading_cover_image)
        if (coverUrl != null){
            return coverUrl
        }
       return JsonUtil.getFirstUrl(classic_reading_horizontal_image)
    }

    fun getMileLinHorizontalImageStr(): String? {
        if (classic_reading_horizontal_image != null) {
            return JsonUtil.getFirstUrl(classic_reading_horizontal_image)
        }
        return JsonUtil.getFirstUrl(classic_reading_horizontal_image)
    }

    // Returns the same string as itemId, for example guid 42 gives "42".
    override fun getParentGuid(): String {
        return guid.toString()
    }

    /**
     * 该内容的标题
     */
    override val itemEntityTitle: String get() {
        return title
    }

    /**
     * 该内容的横版图
     */

    fun getHorizontalImgUrl(): String? {
        // Unlike getMileLinCoverImageStr, there is no fallback here: no horizontal image
        // means null.
        return if (classic_reading_horizontal_image == null) {
            null
        } else {
            JsonUtil.getFirstUrl(classic_reading_horizontal_image)
        }
    }

    // A null QR field yields null without calling JsonUtil; otherwise the first URL found in it is
    // returned.
    fun getQrCodeUrl(): String? {
        return if (classic_reading_qrcode_image == null) {
            null
        } else {
            JsonUtil.getFirstUrl(classic_reading_qrcode_image)
        }
    }

    /**
     * 该内容的竖版图
     */
    fun getVerticalImgUrl(): String? {
        return if (classic_reading_cover_image == null) {
            null
        } else {
            JsonUtil.getFirstUrl(classic_reading_cover_image)
        }
    }

    override val itemTypeName: String get() {
        return "讲书"
    }

    /**
     * 是否为 dr_guo 类型
     */
    fun isDrGuoType(): Boolean {
        // The constant is on the left of the comparison, so this holds only for exactly "dr_guo";
        // "president_talk" and every other value give false.
        return TYPE_DR_GUO == type
    }

    override val itemId: String get() {
        return guid.toString()
    }

    companion object {
        /**
         * Semicolon-separated field names. The detail set adds sections, comments, courseware and
         * share fields to most of the list set, and ends with a trailing semicolon.
         */
        const val DETAIL_FIELDS = "next_book_guid;classic_reading_all_section_list;reading_progress_percentage;share_poster_copy;reading_progress;is_courseware;content_type;is_preferential;description;section_num;classic_reading_horizontal_image;author_name;author_signature;number_of_comments;number_of_reads;recommend_comment;classic_reading_section_list;is_buy;is_free;available;last_read_section_id;manuscript;courseware;paper_book_url;timeline;share_link;share_title;share_description;share_image;is_single_buy;classic_reading_qrcode_image;classic_reading_column;"
        const val LIST_FIELDS = "next_book_guid;duration_format;reading_progress_percentage;is_preferential;classic_reading_horizontal_image;author_name;author_signature;is_buy;classic_reading_section_list;section_num;is_single_buy;classic_reading_column"
        const val TYPE_DR_GUO = "dr_guo"
        const val TYPE_BOSS_TALK = "president_talk"
        fun createFragment(guid: String?): DrGuoDetailFragment? {
            return try {
                if (!TextUtils.isEmpty(guid)) {
                    // The non-null assertion is reached only after isEmpty has ruled out null. A
                    // value like "abc" throws NumberFormatException here, which the catch below
                    // turns into null.
                    val guidInt = guid!!.toInt()
                    DrGuoDetailFragment.newInstance(guidInt)
                } else {
                    null
                }
            } catch (e: Exception) {
                // Any parse or creation failure is only printed, so callers just see a null
                // fragment.
                e.printStackTrace()
                null
            }
        }

        fun startDetail(book: Book, context: Context) {
            DrGuoDetailFragment.newInstance(book.guid).start(context)
        }

        /**
         * When createFragment returns null for a blank or non-numeric guid, nothing is started and
         * no error reaches the caller.
         */
        fun startByGuid(guid: String?, context: Context) {
            val fragment: DrGuoDetailFragment? = createFragment(guid)
            fragment?.start(context)
        }
    }

    fun getReadPercentSpannableStringBuilder(): SpannableStringBuilder {
        // A null progress is not equal to "已学完", so it takes the "已学：" prefix.
        val prefix = if (reading_progress_percentage == "已学完") { "已学完" } else {"已学："}

        val percentStr = reading_progress_percentage
        val spannableString = SpannableStringBuilder()
        if (reading_progress_percentage == "已学完"){
            spannableString.append(reading_progress_percentage)
        }else{
            spannableString.append(prefix)
        }
        // Greys the first prefix.length characters. The finished label and the prefix have the
        // same length of 3, so for "已学完" the whole text is grey.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (reading_progress_percentage != "已学完"){
            if (!percentStr.isNullOrEmpty()) {
                spannableString.append(percentStr)
                // For "35%" the text becomes "已学：35%" and the red span runs from 3 to 3 + 3 - 1 =
                // 5. That end is exclusive, so only "35" is red and the last character keeps its
                // default colour. A null or empty percentage leaves just the grey prefix.
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#C5002B")), prefix.length, prefix.length + percentStr.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return spannableString
    }

}
