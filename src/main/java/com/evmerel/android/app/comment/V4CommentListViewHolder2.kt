/*
 * View holder that shows a comment list with a header inside its own RecyclerView. Each bind
 * builds a fresh CommonCommentListAdapter, sets the total count and author-bar display, fills in
 * the comments, and attaches it.
 */
package com.evmerel.android.app.comment

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.comment.base.CommonCommentListAdapter
import com.evmerel.android.app.databinding.LayoutCommentListWithHeaderBinding
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class V4CommentListViewHolder2(val binding: LayoutCommentListWithHeaderBinding): RecyclerView.ViewHolder(binding.root) {
    var commentListAdapter: CommonCommentListAdapter? = null
    init {
        // Set once per holder. Later binds replace only the adapter, not the layout manager.
        binding.recyclerview.layoutManager = MyLinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
    }

    /**
     * Creates a new adapter on every call rather than reusing the previous one, so no state
     * carries over between binds.
     */
    fun bind(commentList: List<Comment>?,entityGuid: String,totalCommentNumber:String,from: String?) {
        commentListAdapter =
            CommonCommentListAdapter(itemView.context, entityGuid,from)
        commentListAdapter?.totalNumberOfComments = totalCommentNumber
        commentListAdapter?.firstItemShowAuthorBar = true
        commentListAdapter?.emptyViewLayoutId = R.layout.item_empty_comment_with_author_bar
        commentListAdapter?.emptyViewHolderShowAuthorBar =true
        // A null list leaves the adapter's data as it was built, so the configured empty view with
        // author bar is shown.
        commentList?.let {commentList ->
            commentListAdapter?.data = commentList
        }
        commentListAdapter?.notifyDataSetChanged()
        binding.recyclerview.adapter = commentListAdapter
    }

}
