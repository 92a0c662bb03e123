/*
 * Stores the source page, author and entity identifiers and a context for comment adapters; the
 * setters only assign fields for subclasses to read.
 */
package com.evmerel.android.app.comment.base

import android.content.Context

//评论列表基类
abstract class AbsCommentAdapterImp(context: Context?) : CommentAdapterInterface {

    var mFrom: String? = null

    var mAuthorGuid: String? = null

    var mEntityGuid: String? = null

    /**
     * Taken from the constructor argument, which may be null.
     */
    var mContext: Context? = context

    override fun setAuthorGuid(authorGuid: String) {
        this.mAuthorGuid = authorGuid
    }

    override fun setEntityGuid(entityGuid: String?) {
        this.mEntityGuid = entityGuid
    }

    override fun setFromPage(from: String) {
        this.mFrom = from
    }
}
