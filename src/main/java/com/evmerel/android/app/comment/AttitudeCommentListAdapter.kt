/*
 * Comment list adapter fixed to CommentAdapterFactory.VERSION_4. When asked to show the comment
 * list dialog, it instead calls CommentUtil.createComment with the context, guid, source and
 * entity.
 */
package com.evmerel.android.app.comment

import android.content.Context
import app.comment.adapter.CommentAdapterFactory
import com.evmerel.android.app.comment.base.AbsCommentListAdapter
import com.evmerel.android.app.comment.util.CommentUtil
import java.io.Serializable

class AttitudeCommentListAdapter(
    context: Context?, entityGuid: String, from: String? = null,
    entity: Serializable?
) :
    AbsCommentListAdapter(CommentAdapterFactory.VERSION_4, context, entityGuid, from, entity) {
    override fun showCommentListDialog() {
        // When entityGuid is null, the call is skipped and nothing happens.
        entityGuid?.let {
            CommentUtil.createComment(
                context,
                it,
                from,
                entity = entity
            )
        }
    }
}
