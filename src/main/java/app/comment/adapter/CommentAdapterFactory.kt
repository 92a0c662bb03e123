/*
 * Picks the comment adapter to build for an API version string. Every input, whether v1, v2, v4 or
 * an unknown value, yields a V4CommentListAdapter wrapping the given base adapter.
 */
package app.comment.adapter

import android.content.Context

import com.evmerel.android.app.comment.base.AbsCommentListAdapter
import com.evmerel.android.app.comment.base.CommentAdapterInterface
import com.evmerel.android.app.comment.v4.V4CommentListAdapter

/**
 * 评论adapter工厂
 */
class CommentAdapterFactory {

    companion object {
        val VERSION_1 = "v1"
        val VERSION_2 = "v2"
        val VERSION_4 = "v4"

        @JvmStatic
        fun create(api_version: String, context: Context?, baseAdapter: AbsCommentListAdapter): CommentAdapterInterface {
            // Both branches build the same adapter, so api_version does not change the result.
            return if (api_version == VERSION_4) {
                V4CommentListAdapter(context, baseAdapter)
            } else {
                // 默认
                V4CommentListAdapter(context, baseAdapter)
            }
        }
    }
}
