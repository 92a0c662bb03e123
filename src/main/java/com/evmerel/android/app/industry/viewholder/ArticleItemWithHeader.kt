/*
 * A list row with a fixed industry-information header above an article view. The article rendering
 * is delegated to an ArticleViewHolder built on the included main layout.
 */
package com.evmerel.android.app.industry.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.databinding.ItemArticleItemWithHeaderBinding

class ArticleItemWithHeader(val binding: ItemArticleItemWithHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): ArticleItemWithHeader {
            return ItemArticleItemWithHeaderBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_article_item_with_header, parent, false)
            ).let {
                ArticleItemWithHeader(it)
            }
        }
    }

    private val context = binding.root.context

    /**
     * bind forwards its data to this holder, which renders into binding.main.
     */
    private val articleHolder = ArticleViewHolder(binding.main)

    init {
        // The header text never depends on the bound data, so it is set once per holder rather
        // than on each bind.
        binding.headerTitle.text = context.resources.getString(R.string.industry_information)
    }

    /**
     * data is untyped and passed straight through to bindRecommendData.
     */
    fun bind(data: Any) {
        articleHolder.bindRecommendData(data)
    }
}
