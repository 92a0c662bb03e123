/*
 * Relative endpoint paths for the comment API. Segments in braces such as {comment_id} are
 * placeholders the caller fills in, and no path starts with a slash.
 */
package app.comment.api

object CommentApiPaths {

    const val LIST_BY_ENTITY = "comments/list/{entity_guid}"
    const val VOTES = "comments/{comment_id}/votes"
    const val DOWNVOTES = "comments/{comment_id}/downvotes"
    const val COMMENTS = "comments"
    const val CONVERSATIONS = "comments/conversations"
    const val STARS = "comments/{comment_id}/stars"

    /**
     * get recommend keywords
     */
    const val RECOMMEND_KEYWORDS = "comments/recommend_keyword/list"

    /**
     * 获取某条评论下的回复列表
     */
    const val REPLY_LIST = "comments/reply/{comment_id}/list"

    /**
     * 查询禁言接口状态
     */
    const val PROHIBITION = "comments/prohibition/{guid}"

}
