/*
 * Represents a single audio track that can be recommended, played through AudioInterface,
 * serialized, and sorted by creation time. The player getters map guid, title, audio and duration,
 * and they take parent details only from the first entry of fm_albums. The author getters likewise
 * read only the first author. setCollectState and setUpvoteState set the current user's flag and
 * move the matching counter by one, never below zero. The untyped image fields are turned into a
 * URL through JsonUtil.getFirstUrl.
 */
package com.evmerel.android.app.bean.fm

import androidx.annotation.Keep
import com.evmerel.android.app.audioservice.AudioInterface
import com.evmerel.android.app.bean.Categories
import com.evmerel.android.app.bean.Original
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.JsonUtil
import java.io.Serializable

/**
 *
 *
 * 音频
 */
@Keep
class FmAudio : RecommendData(), AudioInterface, Serializable, Comparable<FmAudio> {

    /**
     * Sorts ascending by time_created, and equal timestamps compare as 0. For example, 100 against
     * 200 gives -1, so older audios sort first.
     */
    override fun compareTo(other: FmAudio): Int {
        return if (time_created > other.time_created) {
            1
        } else if (time_created == other.time_created) {
            0
        } else {
            -1
        }
    }

    var guid: String? = null
    var title: String? = null
    var description: String? = null
    var if_current_user_bookmarked = false
    var if_current_user_voted = false
    var show_tag_following = false
    var time_created: Long = 0
    var time_published: Long = 0
    var duration: Long = 0
    var audio: String? = null

    var tags: List<Tag>? = null
    var image: Any? = null
    var main: String? = null
    var full_size_images: Array<String>? = null //外链
    private var images: List<Original>? = null //原文插图
    private var featured_image: Any? = null //原文插图,可替代image
    var authors: List<User>? = null
    var categories: List<Categories>? = null
    var fm_albums: List<FmAlbum>? = null

    override val itemTypeName: String get() {
        return "FM音频"
    }

    /**
     * The counter moves in the direction of the new state whatever the old flag was. For example,
     * uncollecting with number_of_bookmarks at 0 gives max(0, -1) = 0.
     */
    fun setCollectState(collectState: Boolean) {
        if_current_user_bookmarked = collectState
        number_of_bookmarks = Math.max(0, if (collectState) number_of_bookmarks + 1 else number_of_bookmarks - 1)
    }

    /**
     * Uses the same one-step, zero-clamped rule as setCollectState, applied to number_of_upvotes.
     */
    fun setUpvoteState(upVoteState: Boolean) {
        if_current_user_voted = upVoteState
        number_of_upvotes = Math.max(0, if (upVoteState) number_of_upvotes + 1 else number_of_upvotes - 1)
    }

    override val itemId: String? get() {
        return guid
    }

    override val itemEntityTitle: String? get() {
        return title
    }

    //AudioInterface接口--------------------
    override fun getAudioParentId(): Int {
        // Only the first album counts as the parent. No albums, or a null or non-numeric guid on
        // the first album, gives 0.
        return if (fm_albums.isNullOrEmpty()) {
            0
        } else {
            (fm_albums?.get(0)?.guid ?: return 0).toIntOrNull() ?: 0
        }
    }

    /**
     * Reads the same first album as getAudioParentId, but gives null rather than 0 when there are
     * no albums.
     */
    override fun getAudioParentTitle(): String? {
        return if (fm_albums.isNullOrEmpty()) {
            null
        } else {
            fm_albums?.get(0)?.title
        }
    }

    override fun isAudioAvaliable(): Boolean {
        return true
    }

    override fun getAudioImageUrl(): String? {
        return getImageUrl()
    }

    /**
     * Always returns 0 rather than a resource id; the player gets the artwork from
     * getAudioImageUrl instead.
     */
    override fun getAudioImageRes(): Int {
        return 0
    }

    /**
     * Parses guid as an Int. "123" gives 123, while a null guid, or one like "abc" or beyond Int
     * range, gives 0.
     */
    override fun getAudioId(): Int {
        return try {
            (guid ?: return 0).toInt()
        } catch (e: Exception) {
            0
        }
    }

    override fun getAudioName(): String? {
        return title
    }

    override fun getAudioUrl(): String? {
        return audio
    }

    override fun getAudioDuration(): Long {
        return duration
    }

    override fun getAudioType(): String? {
        return null
    }

    fun getImageUrl(): String? {
        return JsonUtil.getFirstUrl(image)
    }

    /**
     * Reads featured_image, which is private, so its URL is reachable only through this method.
     */
    fun getFeaturedImageUrl(): String? {
        return JsonUtil.getFirstUrl(featured_image)
    }

    /**
     * getFmAlbumName and getFmAlbumImage rely on this and return null whenever there is no first
     * album.
     */
    fun getFmAlbum(): FmAlbum? {
        return if (fm_albums.isNullOrEmpty()) {
            null
        } else {
            fm_albums?.get(0)
        }
    }

    fun getFmAlbumName(): String? {
        val fmAlbum = getFmAlbum()
        return fmAlbum?.title
    }

    fun getFmAlbumImage(): String? {
        val fmAlbum = getFmAlbum()
        return fmAlbum?.getImageUrl()
    }

    /**
     * Like the two getters below, this ignores every author after index 0 and gives null for a
     * null or empty list.
     */
    fun getAuthor(): User? {
        return if (authors != null && authors!!.size > 0) {
            authors!![0]
        } else {
            null
        }
    }

    fun getAuthorName(): String? {
        return if (authors != null && authors!!.size > 0) {
            authors!![0]?.username
        } else {
            null
        }
    }

    fun getAuthorAvatar(): String? {
        return if (authors != null && authors!!.size > 0) {
            authors!![0]?.avatarStr
        } else {
            null
        }
    }

    companion object {
        /**
         * Holds three field names joined by semicolons in a single string.
         */
        const val FMAUDIO_FEED_FIELDS = "fm_albums;number_of_plays;authors"
        private const val serialVersionUID: Long = -174
    }
}
