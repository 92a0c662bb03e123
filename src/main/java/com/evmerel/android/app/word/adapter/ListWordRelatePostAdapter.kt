/*
 * Shows related articles as a list of titles and opens the tapped one. Each holder stores its
 * bound Article as a view tag, and the click listener set up at creation reads that tag back to
 * pass the article's postGuid to ArticleNavigator. Rows come from the base class's list by
 * position.
 */
package com.evmerel.android.app.word.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.ItemWordRelateArticleBinding
import com.evmerel.android.app.fragment.article.ArticleNavigator

class ListWordRelatePostAdapter :
    BaseRecyclerAdapterWithoutProgress<Article, ListWordRelatePostAdapter.WordRelatePostViewHolder>() {


    class WordRelatePostViewHolder(val binding: ItemWordRelateArticleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener is set once per holder, so it reads the tag at click time and follows
         * whichever article the recycled holder was last bound to.
         */
        init {
            itemView.setOnClickListener {
                onItemClick(this, it)
            }
        }

        fun bindData(post: Article) {
            binding.postTitle.text = post.title
            // Stored under R.id.root, the key onItemClick reads back.
            itemView.setTag(R.id.root, post)
        }

        companion object {
            fun newInstance(parent: ViewGroup): WordRelatePostViewHolder {
                // Passing false leaves attaching the row to RecyclerView.
                val binding = ItemWordRelateArticleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return WordRelatePostViewHolder(binding)
            }

            private fun onItemClick(holder: WordRelatePostViewHolder, view: View) {
                val post = holder.itemView.getTag(R.id.root)
                // A click before any bind finds no tag, so nothing opens.
                if (post is Article) {
                    ArticleNavigator.openArticleContent(view.context, post.postGuid)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordRelatePostViewHolder {
        return WordRelatePostViewHolder.newInstance(parent)
    }

    override fun onBindViewHolder(holder: WordRelatePostViewHolder, position: Int) {
        holder.bindData(list[position])
    }
}
