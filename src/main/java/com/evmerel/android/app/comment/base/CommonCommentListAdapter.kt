/*
 * Fixes the comment list adapter to CommentAdapterFactory.VERSION_4, with from and entity optional
 * and null by default.
 */
package com.evmerel.android.app.comment.base

import android.content.Context
import app.comment.adapter.CommentAdapterFactory
import java.io.Serializable

class CommonCommentListAdapter(
    context: Context?,
    entityGuid: String,
    from: String? = null,
    entity: Serializable? = null
) :
    AbsCommentListAdapter(
        CommentAdapterFactory.VERSION_4,
        context,
        entityGuid,
        from,
        entity
    )
