/*
 * Models one fm audio track and adapts it to AudioInterface, so audio code can get its id from
 * guid, its name from title and its URL from audio. Parent album data comes from the first entry
 * of fm_albums, and author data from the first entry of authors. The collect and upvote setters
 * keep each flag in step with its counter. compareTo orders tracks by time_created.
 */
package com.evmerel.android.app.fm

import com.evmerel.android.app.audioservice.AudioInterface
import com.evmerel.android.app.bean.Categories
import com.evmerel.android.app.bean.Original
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.util.GsonUtil
import java.io.Serializable

class FmAudio : AudioInterface, Serializable, Comparable<FmAudio> {
  var number_of_bookmarks: Int = 0
  var time_published: Long = 0
  var number_of_followers: Int = 0
  var number_of_comments: Int = 0

  var title: String? = null

  var main: String? = null
  var time_created: Long = 0
  var if_current_user_voted: Boolean = false

  var tags: List<Tag>? = null

  var number_of_shares: Int = 0
  var number_of_reads: Int = 0
  var description: String? = null
  var featured_image: Any? = null

  var show_tag_following: Boolean = false
  private var images: List<Original>? = null

  var duration: Long = 0

  var full_size_images: Array<String>? = null

  var if_current_user_bookmarked: Boolean = false

  var number_of_plays: Int = 0
  var image: Any? = null

  var audio: String? = null



  var guid: String? = null
  var number_of_upvotes: Int = 0

  var authors: List<User>? = null

  var fm_albums: List<FmAlbum>? = null
  var share_link: String? = null

  var categories: List<Categories>? = null

  /**
   * A null or empty authors list yields null.
   */
  fun getAuthor(): User? = authors?.firstOrNull()

  val authorAvatar: String?
    get() = authors?.firstOrNull()?.avatarStr

  val authorName: String?
    get() = authors?.firstOrNull()?.username

  fun getFeaturedImageUrl(): String? = GsonUtil.getImageUrl(featured_image)


  fun getImageUrl(): String? = GsonUtil.getImageUrl(image)

  /**
   * Moves the counter by one in the direction of the flag and clamps it at 0, so un-collecting at
   * 0 stays 0. The current flag is not checked, so two calls with true add two.
   */
  fun setCollectState(isCollected: Boolean) {
    if_current_user_bookmarked = isCollected
    number_of_bookmarks = if (isCollected) {
       Math.max(0, number_of_bookmarks + 1)
    } else {
      Math.max(0, number_of_bookmarks - 1)
    }
  }

  /**
   * Same rule as setCollectState, applied to if_current_user_voted and number_of_upvotes.
   */
  fun setUpvoteState(isUpvote: Boolean) {
    if_current_user_voted = isUpvote

    number_of_upvotes = if (isUpvote) {
      Math.max(0, number_of_upvotes + 1)
    } else {
      Math.max(0, number_of_upvotes - 1)
    }
  }

  /**
   * Ascending by time_created: a track created at 100 sorts before one at 200, and equal times
   * compare as 0.
   */
  override fun compareTo(other: FmAudio): Int {
    if (time_created > other.time_created) {
      return 1
    } else if (time_created == other.time_created) {
      return 0
    }
    return -1
  }


  /* audio interface */
  override fun getAudioId(): Int {
    // A null guid fails at !! and a non-numeric one fails in toInt; both end in the catch and give
    // 0. For example, "42" gives 42 and "abc" gives 0.
    return try {
      guid!!.toInt()
    } catch (e: Exception) {
      0
    }
  }

  override fun getAudioType(): String? {
    return null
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

  override fun isAudioAvaliable(): Boolean {
    return true
  }



  override fun getAudioImageUrl(): String? {
    return GsonUtil.getImageUrl(image)
  }

  override fun getAudioImageRes(): Int {
    return 0
  }

  val fmAlbum: FmAlbum?
    get() = fm_albums?.firstOrNull()

  /**
   * Null when fm_albums is null or empty, as with fmAlbum and fmAlbumImage.
   */
  val fmAlbumName: String?
    get() = fm_albums?.firstOrNull()?.run { title }

  val fmAlbumImage: String?
    get() = fm_albums?.firstOrNull()?.run { imageUrl }

  override fun getAudioParentId(): Int {
    // Like getAudioId, a non-numeric album guid gives 0, and so does an empty list.
    return fm_albums?.firstOrNull()?.guid?.toIntOrNull()?: 0
  }

  override fun getAudioParentTitle(): String? {
    return fm_albums?.firstOrNull()?.title
  }

}
