/*
 * Pairs a comment prohibition flag with the message to show.
 */
package com.evmerel.android.app.bean.comment

data class CommentForbiddenEntity(val prohibition: Boolean, val message: String)
