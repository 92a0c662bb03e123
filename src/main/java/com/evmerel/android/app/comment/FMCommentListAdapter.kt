/*
 * Comment list adapter built from the v4 factory variant. Opening its dialog starts comment
 * creation through CommentUtil for this entity.
 */
package com.evmerel.android.app.comment

import android.content.Context
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.comment.base.AbsCommentListAdapter
import com.evmerel.android.app.comment.base.CommentAdapterFactory
import com.evmerel.android.app.comment.util.CommentUtil

class FMCommentListAdapter(
    context: Context?,
    entityGuid: String,
    from: String? = null,
    entity: RecommendData?
) : AbsCommentListAdapter(CommentAdapterFactory.v4, context, entityGuid, from,entity) {
    override fun showCommentListDialog() {
        // The create call runs only when entityGuid is non-null; the block's true and the takeIf
        // result are both discarded.
        entityGuid?.takeIf {
            CommentUtil.createComment(
                context,
                entityGuid,
                from,
                entity = entity
            )
            true
        }
    }
}
