/*
 * Builds the comment adapter for an API version string, wrapping the given list adapter and
 * context.
 */
package com.evmerel.android.app.comment.base

import android.content.Context

import com.evmerel.android.app.comment.v4.V4CommentListAdapter

/**
 * 根据 api_version 创建 对应评论适配器
 */
class CommentAdapterFactory {

    companion object {
        val v1 = "v1"
        val v2 = "v2"
        val v4 = "v4"


        /**
         * Lets Java call this as a static method on CommentAdapterFactory.
         */
        @JvmStatic
        fun createCommentAdapter(api_version:String, context: Context?, baseAdapter: AbsCommentListAdapter):CommentAdapterInterface {
            // Both branches build a V4CommentListAdapter, so every version string gets that type.
            return if (api_version == v4) {
                V4CommentListAdapter(context,baseAdapter)
            } else {
                V4CommentListAdapter(context,baseAdapter)
            }

        }

    }
}
