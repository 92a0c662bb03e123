/*
 * Holds one item record deserialized into nullable, defaulted constructor fields, and exposes it
 * through the audio, push, attitude and item interfaces it implements. Image fields are typed Any
 * and become URL strings or pixel sizes through JsonUtil only when a getter is read. Audio data
 * lives in a separate Audio object that generateAudioObject must build before the audio getters
 * return anything but 0, null or false. The vote and bookmark setters change a user flag and its
 * counter together, and the companion holds semicolon-separated field-name lists.
 */
package com.evmerel.android.app.bean

import androidx.annotation.Keep

import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.audioservice.AudioInterface
import com.evmerel.android.app.bean.ad.WordAd
import com.evmerel.android.app.bean.base.IPush
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.bean.question.Audio
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.glance.bean.GlanceClassify
import com.evmerel.android.app.util.JsonUtil
import com.google.gson.annotations.Expose

import java.io.Serializable

/**
 * Only constructor parameters take part in the generated equals, hashCode, copy and componentN, so
 * body properties such as context, audioObject and feed_state are ignored when two Words are
 * compared.
 */
@Keep
data class Word(
    val guid:String? = "0",
    val main: String? = null,
    val type: String? = null,
    val author_name:String? = null,

    val related_guid: String? = null,
    val related_url: String? = null,
    var time_published:Long =0,
    var if_current_user_voted:Boolean =false,
    var if_current_user_bookmarked: Boolean =false,
    var subtype: String? = null,
    var title: String? = null,
    var relevance: Float = 0.toFloat(),
    var audio: String ?=null,
    var duration: Long = 0L,
    var detail: String? = null,
    var word_image:Any? = null,
    var word_cover_image:Any? = null,
    var word_thumbnail_image:Any? = null,
    var word_comments:List<Comment>? = null,
    var is_stick: Boolean =false,
    var ad:WordAd? = null,
    var ad_top:WordAd? = null,
    var ad_poster_bot:WordAd? = null,
    var word_classify:List<Category>? = null,
    var special_report:List<TagSpecial>? = null,
    var disclaimer:String? = null,
    var important_word_image:Any?=null,
    var stock_list:List<Stock>? = null,
    var stock_match:StockMatch? = null,
    var share_miniapp_path:String? = null,
    var is_important:Boolean = false,
    val push_type: String = "",
    val push_time:Long = 0L,
    val address: String? = "",
    val words_column_list: List<WordCategory>? = null, // 快报分类
    val is_grey_theme: Boolean = false,
    val word_list_tag: WordListTag? = null,
    val glance_list: List<Glance>? = null,

    var glance_classify: GlanceClassify? = null
) : RecommendData(), Serializable, AudioInterface, IPush, IAttitudeEntity {
    companion object {
        /**
         * Each constant is one string of field names joined by semicolons; several names, such as
         * number_of_comments and share_title, are not declared as properties of this class.
         */
        const val WORD_LIST_FIELDS = "word_thumbnail_image;words_column_list;glance_list;special_report;number_of_comments;is_grey_theme;" +
                "word_comments;stock_list;is_important;audio;duration;stock_match;ad;big_plate_guid;share_title;share_link;share_description;share_image;important_word_image;disclaimer;share_miniapp_path;word_list_tag"
        const val WORD_FEED_LIST_FIELDS = "stock_list;" +
                "number_of_reads;" +
                "word_cover_image;" +
                "share_miniapp_path"
        const val WORD_DETAIL_FIELDS = "address;ad;stock_match;is_grey_theme;words_column_list;glance_list;" +
                "stock_list;special_report;word_thumbnail_image;word_cover_image;share_title;share_link;" +
                "share_description;share_image;disclaimer;important_word_image;is_important;share_miniapp_path"
        /**
         * Same shape as WORD_LIST_FIELDS but without glance_list, special_report, is_grey_theme,
         * is_important and word_list_tag.
         */
        const val WORD_LIST_FIELDS_WITHOUT_IMPORTANT = "word_thumbnail_image;number_of_comments;" +
                "word_comments;words_column_list;stock_list;audio;duration;stock_match;ad;big_plate_guid;share_title;share_link;share_description;share_image;important_word_image;disclaimer;share_miniapp_path"

        private const val serialVersionUID = -30L
    }

    // Gson's Expose only filters when the Gson instance is built with
    // excludeFieldsWithoutExposeAnnotation; in that mode this is the only property in the class
    // marked for serialization.
    @Expose
    var context: String? = null
    // Stays null until generateAudioObject runs; every AudioInterface getter below reads through
    // it.
    var audioObject: Audio? = null

    var feed_state = -1

    // Returns the first element, or null when stock_list is null or empty; getFirstClassify and
    // firstWordCategory below apply the same rule to their lists.
    val firstStock: Stock?
        get() {
            return if (stock_list?.isNotEmpty() == true) {
                stock_list!![0]
            } else null
        }

    fun getFirstClassify(): Category? {
        return if (word_classify?.isNotEmpty() == true) {
            word_classify!![0]
        } else null
    }

    val firstWordCategory: WordCategory?
        get() = if (words_column_list?.isNotEmpty() == true) {
            words_column_list!![0]
        } else null

    // Copies guid, audio URL, title and duration into a new Audio with a fixed image resource,
    // replacing any earlier audioObject, so later field changes reach the audio getters only after
    // calling this again.
    fun generateAudioObject() {
        audioObject = Audio().apply {
            setGuid(this@Word.guid)
            setAudio_url(this@Word.audio)
            setAudioImageRes(R.drawable.word_default_img)
            setTitle(this@Word.title)
            setAudio_time(this@Word.duration)
        }
    }

    // Goes through wordCoverImage, so a missing cover gives an empty string rather than null.
    override fun getAttitudeEntityImageStr(): String ?{
        return wordCoverImage
    }



    override fun getAttitudeEntityTitle(): String ? {
        return title
    }

    // Unlike the getters further down, this passes important_word_image to JsonUtil even when it
    // is null.
    val importantWordImageUrl: String?
        get() = JsonUtil.getFirstUrl(important_word_image)


    // Each override returns audioObject's value, or a fixed fallback (0, null or false) when
    // generateAudioObject has not run; getAudioName maps to the Audio title.
    override fun getAudioDuration(): Long {
        return if (audioObject != null) audioObject!!.getAudioDuration() else 0
    }

    override fun getAudioId(): Int {
        return if (audioObject != null) audioObject!!.getAudioId() else 0
    }

    override fun getAudioImageRes(): Int {
        return if (audioObject != null) audioObject!!.getAudioImageRes() else 0
    }

    override fun getAudioImageUrl(): String ?{
        return if (audioObject != null) audioObject!!.getAudioImageUrl() else null
    }

    override fun getAudioName(): String? {
        return if (audioObject != null) audioObject!!.getTitle() else null
    }

    override fun getAudioParentId(): Int {
        return if (audioObject != null) audioObject!!.getAudioParentId() else 0
    }

    override fun getAudioParentTitle(): String?{
        return if (audioObject != null) audioObject!!.getAudioParentTitle() else null
    }

    override fun getAudioType(): String?{
        return if (audioObject != null) audioObject!!.getAudioType() else null
    }

    override fun getAudioUrl(): String?{
        return if (audioObject != null) audioObject!!.getAudio_url() else null
    }

    override fun isAudioAvaliable(): Boolean {
        return if (audioObject != null) audioObject!!.isAudioAvaliable() else false
    }

    override val itemEntityTitle: String? get() {
        return title
    }
    // Fixed label returned for every Word, whatever its type or subtype.
    override val itemTypeName: String get() {
        return "快报"
    }

    // Defaults to "0" when no guid is passed to the constructor.
    override val itemId: String? get() {
        return guid
    }

    // When the field is null this returns "" without calling JsonUtil; otherwise it returns the
    // first URL JsonUtil extracts from the raw Any value.
    val wordCoverImage: String?
        get() = if(word_cover_image!=null)JsonUtil.getFirstUrl(word_cover_image) else ""

    val wordImage: String?
        get() = if(word_image!=null)JsonUtil.getFirstUrl(word_image) else ""

    val wordThumbImage: String?
        get() = if(word_thumbnail_image!=null)JsonUtil.getFirstUrl(word_thumbnail_image) else ""


    // Width and height fall back to 0 when word_image is null, while the thumbnail versions below
    // always call JsonUtil.
    val wordImageWidth: Int
        get() = if(word_image!=null)JsonUtil.getImageWidth(word_image) else 0

    val wordImageHeight: Int
        get() = if(word_image!=null)JsonUtil.getImageHeight(word_image) else 0

    fun getWordThumbImageWidth(): Int {
        return JsonUtil.getImageWidth(word_thumbnail_image)
    }

    fun getWordThumbImageHeight(): Int {
        return JsonUtil.getImageHeight(word_thumbnail_image)
    }

    override val pushType: String get() {
        return push_type
    }

    override val pushTime: Long get() {
        return push_time
    }

    // Sets the flag and moves number_of_bookmarks by one, clamped at 0: from 0,
    // setCollectState(false) gives max(0, -1) = 0. The count follows the number of calls, not the
    // flag, so calling with true twice adds 2.
    fun setCollectState(isCollected: Boolean) {
        if_current_user_bookmarked = isCollected
        number_of_bookmarks = Math.max(0, if (isCollected) number_of_bookmarks + 1 else number_of_bookmarks - 1)
    }

    // Same rule for upvotes: from 5, setUpvoteState(true) gives 6 and a later
    // setUpvoteState(false) gives 5 again.
    fun setUpvoteState(isUpCollected: Boolean) {
        if_current_user_voted = isUpCollected
        number_of_upvotes = Math.max(0, if (isUpCollected) number_of_upvotes + 1 else number_of_upvotes - 1)
    }

    // Prints only identity and display fields, leaving out the text, image and list fields the
    // generated toString would include.
    override fun toString(): String {
        return "Word(guid=$guid, type=$type, author_name=$author_name, time_published=$time_published, subtype=$subtype, title=$title, is_stick=$is_stick, is_important=$is_important)"
    }

    // The tag's kind is chosen by exact, case-sensitive comparison of subtype; a null or unknown
    // subtype makes isWordColumn, isGlance and isSpecialTag all false.
    class WordListTag : Serializable {
        val guid:String? = null
        val subtype:String? = null
        val title:String? = null
        val isWordColumn: Boolean
            get() = "words_column" == subtype
        fun isGlance(): Boolean {
            return "glance" == subtype
        }

        fun isSpecialTag(): Boolean {
            return "special_report" == subtype
        }

        private val serialVersionUID = -915L
    }

    // Pairs two stock lists; as a data class, two matches are equal when both lists are equal
    // element by element.
    data class StockMatch(
        val detail_stock_match: List<Stock>,
        val main_stock_match: List<Stock>
    ) : Serializable
}
