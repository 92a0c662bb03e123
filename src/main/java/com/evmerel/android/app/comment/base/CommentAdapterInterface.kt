/*
 * Declares what the list adapter delegates to a versioned comment implementation: holding and
 * updating comment data, inserting new comments and replies, and creating and binding comment
 * rows.
 */
package com.evmerel.android.app.comment.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.comment.Comment

interface CommentAdapterInterface {
    val data: List<Comment>
    fun setData(data: List<Comment>)
    fun addData(data: List<Comment>)
    fun addReplyComment(comment: Comment)
    fun addNewComment(comment: Comment)
    fun onCommentCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    fun onCommentBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    /**
     * AbsCommentListAdapter calls this with a one-element list holding its updateStatus.
     */
    fun onCommentBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>)
    fun getItemCount(): Int
    fun setAuthorGuid(guid: String)
    fun setEntityGuid(guid: String?)
    fun setFromPage(from: String)
}
