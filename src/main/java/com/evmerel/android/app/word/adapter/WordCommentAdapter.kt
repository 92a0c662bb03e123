/*
 * Shows at most the first two comments in its list, using one view type and one
 * WordCommentViewHolder per row.
 */
package com.evmerel.android.app.word.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.word.viewholder.WordCommentViewHolder

class WordCommentAdapter : RecyclerView.Adapter<WordCommentViewHolder>() {

    var list: MutableList<Comment> = mutableListOf()

    override fun onBindViewHolder(holder: WordCommentViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordCommentViewHolder {
        return WordCommentViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        // Caps the row count, so extra comments are kept but never shown. Five comments give 2
        // rows that bind list[0] and list[1], and one comment gives 1 row.
        return if (list.size >= 2) {
            2
        } else {
            list.size
        }
    }
}
