/*
 * Immutable record pairing a post's identifiers with the voting user and commenter fields; only
 * thumb_image and vote_user may be null.
 */
package com.evmerel.android.app.bean

data class LikeMessageData(
    val post_guid: String,
    val post_title: String,
    val subtype: String,
    val thumb_image: Any?,
    val type: String,
    val user: User,
    val vote_user_group_id: String,
    val vote_user_guid: String,
    val vote_user_name: String,
    val vote_user: User?,
    val comentator_usename: String,
    val comentator_guid: String,
    val comment: String,
    val comment_id: String,
    val is_deleted: Boolean
)
