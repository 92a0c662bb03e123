/*
 * View holder that shows comments in a vertical RecyclerView from the bound layout. Each
 * bindComments call builds a new CommonCommentListAdapter and sets its count limit, total, empty
 * layout and footer flags. It fills the adapter with the given list when that list is not null,
 * then attaches it to the RecyclerView, replacing the adapter from any earlier bind.
 */
package com.evmerel.android.app.comment

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.comment.base.CommonCommentListAdapter
import com.evmerel.android.app.databinding.LayoutCommentListWithHeaderBinding
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class V4CommentListViewHolder(val binding: LayoutCommentListWithHeaderBinding) :
    RecyclerView.ViewHolder(
        binding.root
    ) {

    var adapter: CommonCommentListAdapter? = null

    init {
        binding.recyclerview.layoutManager =
            MyLinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
    }

    fun bindComments(
        comments: List<Comment>?,
        entityGuid: String,
        totalCommentNumber: String,
        from: String?
    ) {
        adapter =
            CommonCommentListAdapter(itemView.context, entityGuid, from)
        // maxCount, the total and the flags below are all set before data is added and before
        // notifyDataSetChanged runs.
        adapter?.maxCount = 2
        adapter?.commentCount = totalCommentNumber
        adapter?.emptyLayoutId = R.layout.item_empty_comment_with_author_bar
        adapter?.showEmptyView=true
        adapter?.showFooter=true
        // With a null list, setData is skipped, so the fresh adapter keeps whatever data it starts
        // with.
        if (comments != null) {
            adapter?.setData(comments)
        }
        adapter?.notifyDataSetChanged()
        binding.recyclerview.adapter = adapter
    }
}
