/*
 * Collects relative paths for comment endpoints as compile-time string constants; segments in
 * braces are URL template placeholders to be replaced per request.
 */
package com.evmerel.android.app.comment.network

object CommentConstants {

    const val COMMENTS =  "comments"
    const val COMMENT_DOWNVOTES =  "comments/{comment_id}/downvotes"
    const val COMMENTS_STAR =  "comments/{comment_id}/stars"
    const val COMMENT_VOTES =  "comments/{comment_id}/votes"
    /**
     * Keyed by the entity's guid rather than a comment id, so the value fills {entity_guid}.
     */
    const val COMMENTS_LIST =  "comments/list/{entity_guid}"
    const val COMMENT_REPLY_LIST =  "comments/reply/{comment_id}/list"
    const val COMMENT_RECOMMEND_KEYWORDS =  "comments/recommend_keyword/list"
    const val V1_COMMENT_FORBIDDEN =  "comments/prohibition/{guid}"
    const val COMMENTS_CONVERSATION =  "comments/conversations"
    const val COMMENT_RELATED_ENTITY =  "comments/{comment_id}/detail"

}
