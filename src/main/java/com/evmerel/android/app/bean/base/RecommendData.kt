/*
 * Base model for feed items that can also be shared, since it extends ShareEntity and returns
 * itself as the share entity. Raw feed fields such as item_type and item_style arrive as strings,
 * and the companion's constants and lazy map turn type strings into integer type codes. Subclasses
 * can supply their own values through open members such as itemId, itemTypeName, itemEntityTitle
 * and the counters. item_title falls back to itemEntityTitle when its own value is empty.
 */
package com.evmerel.android.app.bean.base

import androidx.annotation.Keep
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import java.io.Serializable

@Keep
open class RecommendData : ShareEntity() {

    companion object {
        const val HOT_SEARCH = ""
        const val AD = "ad"
        const val TAG_SPECIAL = "tag-special"
        const val EVENT = "event"
        const val FOCUS_POST = "focus-post"
        const val VIDEO_ARTICLE = "video_article"
        const val VIDEO_TOPIC_LIST = "video_topic_video_list"
        const val LIVE_STREAM = "live_stream"
        const val WORD = "word"
        const val VIDEO_AD = "video_ad"
        /**
         * Integer codes paired with the string types above; TYPE_PROGRESS_BAR and TYPE_NONSUPPORT
         * have no string key in map.
         */
        const val TYPE_AD = 0
        const val TYPE_TAG_SPECIAL = 1
        const val TYPE_EVENT = 2
        const val TYPE_FOCUS_POST = 3
        const val TYPE_VIDEO_ARTICLE = 4
        const val TYPE_VIDEO_TOPIC_LIST = 5
        const val TYPE_LIVE_STREAM = 6
        const val TYPE_WORD = 7
        const val TYPE_VIDEO_AD = 8
        const val TYPE_PROGRESS_BAR = 9
        const val TYPE_HOT_SEARCH = 10
        const val TYPE_NONSUPPORT = -1
        const val ARTICLE = "post"

        const val POLICY_LIST = "policy_list"//政策
        const val ANNOUNCEMENT_LIST = "announcement_list"//通知公告
        const val BIG_CONCEPT_PLATE = "big_concept_plate"//概念板块
        const val CLASSIFY_WORD_LIST = "classify_word_list"


        /**
         *栏目名
         */
        const val KEGU_IMPROTANT_NEWS_HEADLINES = "kegu_important_news_index_headlines"
        const val KEGU_IMPORTANT_NEWS_POSTS = "kegu_important_news_index_posts"

        /**
         * Built on first access and maps each listed type string to its TYPE_ code, so looking up
         * any other string, such as ARTICLE or POLICY_LIST, returns null.
         */
        val map: HashMap<String, Int> by lazy {
            hashMapOf<String, Int>().also {
                it[AD] = 0
                it[TAG_SPECIAL] = 1
                it[EVENT] = 2
                it[FOCUS_POST] = 3
                it[VIDEO_ARTICLE] = 4
                it[VIDEO_TOPIC_LIST] = 5
                it[LIVE_STREAM] = 6
                it[WORD] = 7
                it[VIDEO_AD] = 8
                it[HOT_SEARCH] = 10
            }
        }
    }


    /**************流信息*****************/
    var item_id: String? = null
    var item_style: String? = null
    var item_type: String? = null
    var group_title: String? = null
    var items: List<*>? = null
    var item_data: Any? = null
    var is_recommend_type: Boolean = false
    get
    /**
     * The getter returns the stored value unless it is null or empty; in that case it returns
     * itemEntityTitle, which is null here unless a subclass overrides it.
     */
    var item_title: String? = null
    get() = if (field.isNullOrEmpty().not()) {
        field
    } else {
        itemEntityTitle
    }

    var is_flow_type: Boolean? = null

    var superscrip:String? = null//角标


    open var number_of_bookmarks: Int = 0
    open var number_of_reads: Int = 0
    open var number_of_comments: Int = 0
    open var number_of_upvotes: Int = 0
    open var number_of_shares: Int = 0
    open var number_of_followers: Int = 0
    open var number_of_plays: Int = 0
    /**
     * Null in this class; subclasses override it to give item_title a fallback.
     */
    open val itemEntityTitle: String?get() = null
    open val itemId: String? get() = item_id
    open val itemTypeName: String?get() = item_type
    var outside_link:String? = null
    var is_hidd_superscrip:Boolean? = false//是否隐藏角标
    var item_is_refresh:Boolean? =false//是否强制刷新,默认条目不强制刷新

    /**
     * 是否宫格类型
     * */
    fun isGridStyle(): Boolean = "reverse7_style" != item_style

    /**
     * Returns the object itself as the share payload.
     */
    override fun getEntity(): Serializable? = this

    /**
     * item_title is read through its getter, so the printed title may come from itemEntityTitle.
     */
    override fun toString(): String {
        return "item_id:$item_id, item_type:$item_type, item_title:$item_title"
    }
}
