/*
 * Mutable model of one comment, holding vote counts, reply links, author details and hot replies,
 * with Gson @Expose marks on most fields. It can pass between Android components as a Parcel,
 * where the write order in writeToParcel must match the read order in the Parcel constructor. It
 * also supports Java serialization, shallow cloning and ordering by comment_id. upvote and
 * cancelUpvote change the current user's vote state, and set is_author_vote when the stored last
 * user guid equals the guid given.
 */
package com.evmerel.android.app.bean.comment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.LogUtils
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
class Comment : Parcelable, Serializable, Comparable<Comment>, Cloneable {

    @Expose
    var comment_id: Int = 0
    @Expose
    var device_type: String? = null
    @Expose
    var time_created: Long = 0
    @Expose
    var comment_father_id: Int = 0
    @Expose
    var father_commentator_id: Int = 0
    @Expose
    var father_commentator_username: String? = null
    /**
     * The setter is private, so outside code can read this value but cannot assign it, and no
     * method here assigns it.
     */
    @Expose
    var father_commentator_user_group_id: String? = null
        private set
    @Expose
    var comment: String? = null
    @Expose
    var user: User? = null
    @Expose
    var is_comment_stared: Boolean = false
    @Expose
    var number_of_upvotes: Int = 0
    @Expose
    var number_of_downvotes: Int = 0
    @Expose
    var if_current_user_upvoted: Boolean = false
    @Expose
    var if_current_user_downvotes: Boolean = false
    @Expose
    var attitude: String? = null
    @Expose
    var is_del: Boolean = false
    @Expose
    var build_level: Int = 0
    @Expose
    var is_entity_author: Boolean? = null
    @Expose
    var is_author_vote: Boolean? = null
    @Expose
    var reply_count = 0
    @Expose
    var subtype_id: Int = 0
    @Expose
    var comment_root_id: Int = 0
    /**
     * Starts as an empty list rather than null, and a comment rebuilt from a Parcel keeps that
     * empty list because replies are not parceled.
     */
    @Expose
    var hot_replies: MutableList<Comment>? = ArrayList()

    var data: Any? = null

    @Expose
    var comment_author_ipcity: String = ""
    @Expose
    var comment_post_guid: String = ""
    @Expose
    var comment_pre_userid: String = ""

    /**
     * 评论类型
     */
    var comment_type: String? = null
    var entity: CommentMessageEntity? = null

    /**
     * Builds the location label from the fixed prefix, the city and a trailing space, so
     * "Shanghai" gives "·来自Shanghai " and an empty city gives "·来自 ".
     */
    val ipCity: String
        get() {

            val sb = StringBuilder()
            sb.append("·来自")
            sb.append(comment_author_ipcity)
            sb.append(" ")

            return sb.toString()
        }

    /**
     * Empty string when user is null.
     */
    val userName: String
        get() = user?.username ?: ""

    /**
     * Orders comments by ascending comment_id through subtraction: ids 3 and 7 give -4, so comment
     * 3 sorts first.
     */
    override fun compareTo(other: Comment): Int {
        return this.comment_id - other.comment_id
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares its user object and hot_replies list
     * with the original.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Call only after an upvote, because the count drops unconditionally (5 becomes 4).
     * is_author_vote is reset only when the saved last user guid equals authorGuid.
     */
    fun cancelUpvote(authorGuid: String?) {
        if_current_user_upvoted = false
        number_of_upvotes--
        LogUtils.logError("comment", "item.is_author_vote:SharedPMananger.getInstance().userGuid :" + AppPreferences.getInstance().lastUserGuid)
        LogUtils.logError("comment", "item.is_author_vote:authorGuid :$authorGuid")
        if (AppPreferences.getInstance().lastUserGuid == authorGuid) {
            is_author_vote = false
        }
    }

    /**
     * Sets the flag and raises the count (4 becomes 5). It marks is_author_vote true only when the
     * saved last user guid equals authorGuid.
     */
    fun upvote(authorGuid: String?) {
        if_current_user_upvoted = true
        number_of_upvotes++
        if (AppPreferences.getInstance().lastUserGuid == authorGuid) {
            is_author_vote = true
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcel constructor reads these back one for one, so adding or reordering a field must
     * change both. Booleans go as bytes 1 or 0, and nullable Booleans use writeValue so null
     * survives. user, hot_replies, father_commentator_user_group_id, data, comment_type and entity
     * are not written.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(this.comment_id)
        parcel.writeString(this.device_type)
        parcel.writeLong(this.time_created)
        parcel.writeInt(this.comment_father_id)
        parcel.writeInt(this.father_commentator_id)
        parcel.writeString(this.father_commentator_username)
        parcel.writeString(this.comment)
        parcel.writeByte((if (this.is_comment_stared) 1 else 0).toByte())
        parcel.writeInt(this.number_of_upvotes)
        parcel.writeInt(this.number_of_downvotes)
        parcel.writeByte((if (this.if_current_user_upvoted) 1 else 0).toByte())
        parcel.writeByte((if (this.if_current_user_downvotes) 1 else 0).toByte())
        parcel.writeString(this.attitude)
        parcel.writeByte((if (this.is_del) 1 else 0).toByte())
        parcel.writeInt(this.build_level)
        parcel.writeValue(this.is_entity_author)
        parcel.writeValue(this.is_author_vote)
        parcel.writeInt(this.reply_count)
        parcel.writeString(this.comment_author_ipcity)
        parcel.writeString(this.comment_post_guid)
        parcel.writeString(this.comment_pre_userid)
        parcel.writeInt(this.subtype_id)
        parcel.writeInt(this.comment_root_id)
    }

    /**
     * Fields absent from the parcel keep their initial values, such as null for user and entity.
     */
    constructor(parcel: Parcel) {
        this.comment_id = parcel.readInt()
        this.device_type = parcel.readString()
        this.time_created = parcel.readLong()
        this.comment_father_id = parcel.readInt()
        this.father_commentator_id = parcel.readInt()
        this.father_commentator_username = parcel.readString()
        this.comment = parcel.readString()
        this.is_comment_stared = parcel.readByte().toInt() != 0
        this.number_of_upvotes = parcel.readInt()
        this.number_of_downvotes = parcel.readInt()
        this.if_current_user_upvoted = parcel.readByte().toInt() != 0
        this.if_current_user_downvotes = parcel.readByte().toInt() != 0
        this.attitude = parcel.readString()
        this.is_del = parcel.readByte().toInt() != 0
        this.build_level = parcel.readInt()
        // as? keeps a null written by writeValue as null instead of throwing.
        this.is_entity_author = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        this.is_author_vote = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        this.reply_count = parcel.readInt()
        this.comment_author_ipcity = "" + parcel.readString()
        this.comment_post_guid = "" + parcel.readString()
        this.comment_pre_userid = "" + parcel.readString()
        this.subtype_id = parcel.readInt()
        this.comment_root_id = parcel.readInt()
    }

    companion object {

        private val serialVersionUID = 6625049036173955730L

        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = object : Parcelable.Creator<Comment> {
            override fun createFromParcel(source: Parcel): Comment {
                return Comment(source)
            }

            override fun newArray(size: Int): Array<Comment?> {
                return arrayOfNulls(size)
            }
        }
    }

}
