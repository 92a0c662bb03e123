/*
 * Shows a paid-column article's title and relative publish time, and opens the article's content
 * page when the row is tapped. bind stores the article as the item view tag under R.id.root, and
 * the single click listener set in init reads it back.
 */
package com.evmerel.android.app.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.ItemRecommendPaySpecialColumnArticleBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.util.DateUtils
import kotlin.jvm.JvmStatic

class PaySpecialColumnArticleViewHolder(val binding: ItemRecommendPaySpecialColumnArticleBinding) : LifecycleViewHolder(binding.root) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): PaySpecialColumnArticleViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_pay_special_column_article, parent, false)
            return PaySpecialColumnArticleViewHolder(ItemRecommendPaySpecialColumnArticleBinding.bind(view))
        }

        private fun openArticle(view: View){
            // Reads the tag set by bind; anything that is not an Article, such as the tag of a row
            // not yet bound, is ignored.
            val article = view.getTag(R.id.root);
            if(article is Article){
                ArticleContentFragment.newInstance(article.postGuid).start(view.context)
            }
        }
    }

    init {
        itemView.setOnClickListener { view ->
            openArticle(view)
        }
    }

    fun bind(article: Article) {
        binding.title.text = article.title;
        // timePublished is multiplied by 1000, so it is treated as seconds and passed on as
        // milliseconds.
        binding.time.text = DateUtils.formatRelativeTime(article.timePublished * 1000)
        // Stored so the one listener from init always opens the article bound last.
        itemView.setTag(R.id.root, article)
    }
}
