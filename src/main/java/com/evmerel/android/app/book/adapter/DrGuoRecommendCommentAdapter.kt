/*
 * Shows a list of comments, each with its text and, when a user is attached, the username and an
 * avatar loaded through AvatarLoader. The adapter keeps its own MutableList, which is filled by
 * copying elements from the constructor argument and from setList. Later changes to the caller's
 * list therefore do not reach it, and setList replaces all contents and redraws every row.
 */
package com.evmerel.android.app.book.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.databinding.ItemCommentDrGuoBinding
import com.evmerel.android.app.util.AvatarLoader

class DrGuoRecommendCommentAdapter(list: List<Comment>) :
    RecyclerView.Adapter<DrGuoRecommendCommentAdapter.RecommendCommentViewHolder>() {

    var mList: MutableList<Comment> = mutableListOf()

    /**
     * The elements are copied instead of keeping the passed list; here clear runs on a fresh,
     * empty list.
     */
    init {
        mList.apply {
            clear()
            addAll(list)
        }
    }

    override fun onBindViewHolder(holder: RecommendCommentViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendCommentViewHolder {
        val binding = ItemCommentDrGuoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecommendCommentViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setList(list: List<Comment>) {
        mList.apply {
            clear()
            addAll(list)
        }
        // Every row is redrawn because no difference between the old and new contents is computed.
        notifyDataSetChanged()
    }

    inner class RecommendCommentViewHolder(val binding: ItemCommentDrGuoBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Comment) {
            binding.comment.text = item.comment
            // A comment without a user shows no author name and no avatar.
            val user = item.user
            if (user != null) {
                binding.author.text = user.username
                AvatarLoader.loadUserAvatar(binding.avatar, user, binding.root.context)
            } else {
                // Both views are cleared because holders are recycled; otherwise a row without a
                // user would show the previous row's author and avatar.
                binding.author.text = ""
                binding.avatar.setImageDrawable(null)
            }
        }
    }

}
