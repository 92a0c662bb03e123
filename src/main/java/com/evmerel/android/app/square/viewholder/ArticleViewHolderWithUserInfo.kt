/*
 * Shows an article feed card beneath its author's info row. bind hands the same item to both
 * views. The click listener is set once, in init, and opens the Article stored in the feed view's
 * R.id.feed_view tag.
 */
package com.evmerel.android.app.square.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.base.IUser
import com.evmerel.android.app.databinding.ItemFeedArticleWithUserInfoBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment

class ArticleViewHolderWithUserInfo(private val binding: ItemFeedArticleWithUserInfoBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): ArticleViewHolderWithUserInfo {
            val binding = ItemFeedArticleWithUserInfoBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_feed_article_with_user_info, parent, false)
            )
            return ArticleViewHolderWithUserInfo(binding)
        }

        private fun openArticle(view: View) {
            val any = view.getTag(R.id.feed_view)
            // Anything other than an Article in the tag makes a tap do nothing.
            if (any is Article) {
                ArticleContentFragment.newInstance(any.postGuid)
                    .start(view.context);
            }
        }
    }

    init {
        binding.feedView.setOnClickListener { view: View ->
            openArticle(
                view
            )
        }
    }


    fun bind(any: Any) {
        // Items that do not implement IUser leave both views as they were.
        if (any is IUser) {
            binding.userInfo.setUserWithFocus(any.authorUser, null, true)
            binding.feedView.setData(any)
        }
    }
}
